/*
 * Mutable holder that keeps a text view, a relative layout, a radio button and a click flag
 * together. It has no logic beyond paired getters and setters, so nothing is checked or derived.
 * Callers read and replace each part on their own.
 */
package com.rallatia.liom.Main.Tools.Diagnosis;

import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ModelColors {
    TextView answers;
    RelativeLayout questions;
    boolean click;
    RadioButton radioButton;

    /**
     * Stores the given references as they are, so this object keeps those views reachable for as
     * long as it is itself referenced.
     */
    public ModelColors(TextView answers, RelativeLayout questions, boolean click, RadioButton radioButton) {
        this.answers = answers;
        this.questions = questions;
        this.click = click;
        this.radioButton = radioButton;
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public void setRadioButton(RadioButton radioButton) {
        this.radioButton = radioButton;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public TextView getAnswers() {
        return answers;
    }

    public void setAnswers(TextView answers) {
        this.answers = answers;
    }

    public RelativeLayout getQuestions() {
        return questions;
    }

    public void setQuestions(RelativeLayout questions) {
        this.questions = questions;
    }
}
