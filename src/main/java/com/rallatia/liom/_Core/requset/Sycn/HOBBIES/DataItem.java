/*
 * Groups six lists of HobbiesItem entries, one list per category field, each filled by its own
 * setter after the no-argument constructor.
 */
package com.rallatia.liom._Core.requset.Sycn.HOBBIES;

import java.util.List;

public class DataItem {

    /**
     * All six lists start null and stay null until their setter runs; there are no getters, so
     * only same-package code or reflection can read them.
     */
    List<HobbiesItem> game,music,video,walk,article,podcast;

    public DataItem() {
    }

    public void setGame(List<HobbiesItem> game) {
        this.game = game;
    }

    public void setMusic(List<HobbiesItem> music) {
        this.music = music;
    }

    public void setVideo(List<HobbiesItem> video) {
        this.video = video;
    }

    public void setWalk(List<HobbiesItem> walk) {
        this.walk = walk;
    }

    public void setArticle(List<HobbiesItem> article) {
        this.article = article;
    }

    public void setPodcast(List<HobbiesItem> podcast) {
        this.podcast = podcast;
    }


}
