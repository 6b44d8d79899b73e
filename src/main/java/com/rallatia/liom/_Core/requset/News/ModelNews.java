package com.rallatia.liom._Core.requset.News;

/**
 * One announcement of news/getMessage or news/getBroadcast: icon is a drawable id (0 = none),
 * btnAction a URL or an app deep link.
 */
public class ModelNews {
    String title, text, date, btnText, btnAction;
    int icon;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public int getIcon() {
        return icon;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnAction() {
        return btnAction;
    }
}
