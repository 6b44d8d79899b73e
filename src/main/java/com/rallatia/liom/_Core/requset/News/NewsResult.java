/*
 * Holds a single ModelNews plus a list of ModelNews, each exposed through a getter only.
 */
package com.rallatia.liom._Core.requset.News;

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
