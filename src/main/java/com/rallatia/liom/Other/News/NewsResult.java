/*
 * Holds a single ModelNews and a list of them; the fields are package-private and read only
 * through the two getters.
 */
package com.rallatia.liom.Other.News;

import com.rallatia.liom._Core.requset.News.ModelNews;
import java.util.List;

public class NewsResult {
     ModelNews news;
     List<ModelNews> list;

    public ModelNews getNews() {
        return news;
    }

    public List<ModelNews> getList() {
        return list;
    }
}
