package com.rallatia.liom._Core.requset.Form;

/**
 * The answer to one question of the questionnaire.
 */
public class form_item {
    int id;
    String answer;

    public form_item(int id, String answer) {
        this.id = id;
        this.answer = answer;
    }

    public int getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }
}
