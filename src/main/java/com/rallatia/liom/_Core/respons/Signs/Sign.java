/*
 * Holds one question-style sign with an id, its question text, the advice ids linked to it and an
 * int answer. The full constructor sets all four fields at once. The empty constructor leaves them
 * at Java defaults, with no list and answer 0, until the setters fill them in.
 */
package com.rallatia.liom._Core.respons.Signs;

import com.rallatia.liom._Core.respons.Advice.Advise_ID;

import java.util.List;

public class Sign {
    int id;
    String question;
    List<Advise_ID> advice_ids;
    int answer;

    public Sign(int id, String question, List<Advise_ID> advice_ids, int answer) {
        this.id = id;
        this.question = question;
        this.advice_ids = advice_ids;
        this.answer = answer;
    }

    public Sign() {
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<Advise_ID> getAdvice_ids() {
        return advice_ids;
    }

    public int getAnswer() {
        return answer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAdvice_ids(List<Advise_ID> advice_ids) {
        this.advice_ids = advice_ids;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }
}
