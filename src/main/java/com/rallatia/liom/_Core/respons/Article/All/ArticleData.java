/*
 * Splits articles into two ArticleModel lists, free and purchases, reachable as public fields or
 * through getters that return the same references.
 */
package com.rallatia.liom._Core.respons.Article.All;

import com.rallatia.liom._Core.respons.Article.ArticleModel;

import java.util.List;

public class ArticleData {
    public List<ArticleModel> free;
    public List<ArticleModel> purchases;

    public List<ArticleModel> getFree() {
        return free;
    }

    public List<ArticleModel> getPurchases() {
        return purchases;
    }
}
