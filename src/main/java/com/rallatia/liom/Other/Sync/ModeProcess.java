package com.rallatia.liom.Other.Sync;

/**
 * One sync step row: its label, the tag that picks the step and its state (0 running, 1 done,
 * 2 waiting).
 */
public class ModeProcess {
    String txt, tag;
    int changeState;

    public ModeProcess(String txt, String tag, int changeState) {
        this.txt = txt;
        this.tag = tag;
        this.changeState = changeState;
    }

    public String getTxt() {
        return txt;
    }

    public String getTag() {
        return tag;
    }

    public int getChangeState() {
        return changeState;
    }

    public void setChangeState(int changeState) {
        this.changeState = changeState;
    }
}
