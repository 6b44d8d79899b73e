/*
 * Pairs an int code with the ArticleData payload; both fields are public and are also returned by
 * getters.
 */
package com.rallatia.liom._Core.respons.Article.All;

public class AllResult {
   public int code;
   public ArticleData data;

    public ArticleData getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
