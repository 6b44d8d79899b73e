package com.rallatia.liom.Main.Tools.Diagnosis;

/**
 * One answer of a quiz question: its text, the advice shown when picked, whether it is picked, the
 * pregnancy percent it gives and, in the prevent quiz, the methods it earns a point ({-1}: all).
 */
public class modelAnswer {
    String answers, advice;
    boolean trueAns, falseAns;
    int percent;
    int[] suggests;

    public modelAnswer(String answers, String advice, boolean trueAns, int percent, boolean falseAns) {
        this(answers, advice, trueAns, percent, falseAns, new int[0]);
    }

    public modelAnswer(String answers, String advice, boolean trueAns, int percent, boolean falseAns, int[] suggests) {
        this.answers = answers;
        this.advice = advice;
        this.trueAns = trueAns;
        this.percent = percent;
        this.falseAns = falseAns;
        this.suggests = suggests;
    }

    public String getAnswers() {
        return answers;
    }

    public String getAdvice() {
        return advice;
    }

    public boolean isTrueAns() {
        return trueAns;
    }

    public void setTrueAns(boolean trueAns) {
        this.trueAns = trueAns;
    }

    public int getPercent() {
        return percent;
    }

    public int[] getSuggests() {
        return suggests;
    }
}
