package com.rallatia.liom._Core.respons.Quest;

/**
 * A question of the questionnaire.
 */
public class quest_item {
    int id;
    String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
