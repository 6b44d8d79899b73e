package com.rallatia.liom._Core.requset;

/**
 * One hashtag of a text, with its "#".
 */
public class keyWord_item {
    String keyWord;

    public keyWord_item(String keyWord) {
        this.keyWord = keyWord;
    }
}
