/*
 * Holds one question's text with its list of modelAnswer entries, plus a percent and a suggest
 * flag. The two extra fields are not set by the constructor.
 */
package com.rallatia.liom.Main.Tools.Diagnosis;

import java.util.List;

public class ModelQuestions {
    List<modelAnswer> modelAnswers;
    String questions;
    /**
     * Starts at 0 and changes only through setPercent, which has no range check, so any int is
     * accepted.
     */
    int percent=0;

    /**
     * Stays false until setSuggest is called.
     */
    boolean suggest=false;

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getModelAnswers.
     */
    public ModelQuestions(String questions, List<modelAnswer> modelAnswers) {
        this.questions = questions;
        this.modelAnswers = modelAnswers;
    }

    public List<modelAnswer> getModelAnswers() {
        return modelAnswers;
    }

    public void setModelAnswers(List<modelAnswer> modelAnswers) {
        this.modelAnswers = modelAnswers;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isSuggest() {
        return suggest;
    }

    public void setSuggest(boolean suggest) {
        this.suggest = suggest;
    }
}
