/*
 * Collects many possible response payloads in one object. These are a user id, token, port, IP,
 * message and version strings, user info, signs, six hobby category lists plus banners, avatars,
 * pills, update data, two reminder lists, category objects, advice, and both grouped and single
 * article data. Only some fields have setters. The rest can only be read here and stay null, 0 or
 * false unless filled from outside.
 */
package com.rallatia.liom._Core.respons.DR1;

import com.rallatia.liom._Core.respons.Advice.Advices;
import com.rallatia.liom._Core.respons.Article.All.ArticleData;
import com.rallatia.liom._Core.respons.Article.ArticleModel;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.Events.Pill;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._Core.respons.Reminders.ReminderData;
import com.rallatia.liom._Core.respons.Signs.Sign;
import com.rallatia.liom._Core.respons.UserData;
import com.rallatia.liom._Core.respons.updateData;

import java.util.List;

public class Data {

    int userID;
    List<Sign> signs;
    /**
     * banners shares the Hobbies_V2 type with the six category lists; banners, video, article,
     * game, music and walk have setters, while podcast only has a getter.
     */
    List<Hobbies_V2> game,music,video,walk,article,podcast,banners;
    List<avatar_list> avatar_model;
    List<Pill> pill;
    List<updateData> data;
    /**
     * costume and general are two separate ReminderData lists, read through getCostume and
     * getGeneral.
     */
    List<ReminderData> costume , general;
    List<CatObject> list;
    List<Advices> advice;
    /**
     * articles holds the grouped free and purchased lists, while articleModel holds a single
     * article.
     */
    ArticleData articles ;
    ArticleModel articleModel;
    String userIP;
    String message;
    String version;
    /**
     * Read through getUser rather than a getter named after the field.
     */
    UserData userInfo ;
    String token;
    /**
     * Reads 0 when never assigned.
     */
    int port;
    /**
     * Read through isWelcomeGift, whose name is spelled differently from this field, so a text
     * search for one name will not find the other.
     */
    boolean wellcomeGift;



    public int getUserID() {
        return userID;
    }

    public List<Advices> getAdvice() {
        return advice;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns the updateData list held in the field data, not this whole object.
     */
    public List<updateData> getData() {
        return data;
    }
    public List<Pill> getPill() {
        return pill;
    }

    public List<ReminderData> getGeneral() {
        return general;
    }

    public List<ReminderData> getCostume() {
        return costume;
    }

    public List<Sign> getSigns() {
        return signs;
    }

    public List<Hobbies_V2> getGame() {
        return game;
    }

    public List<Hobbies_V2> getMusic() {
        return music;
    }

    public List<Hobbies_V2> getWalk() {
        return walk;
    }

    /**
     * Returns the same articles field as getArticles.
     */
    public  ArticleData getArticleData(){
        return articles ;
    }

    public ArticleData getArticles() {
        return articles;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public int getPort() {
        return port;
    }

    public ArticleModel getArticleModel() {
        return articleModel;
    }


    public UserData getUser() {
        return userInfo;
    }

    public List<Hobbies_V2> getBanners() {
        return banners;
    }

    public void setBanners(List<Hobbies_V2> banners) {
        this.banners = banners;
    }

    public List<avatar_list> getAvatar_model() {
        return avatar_model;
    }

    public void setAvatar_model(List<avatar_list> avatar_model) {
        this.avatar_model = avatar_model;
    }

    public List<Hobbies_V2> getVideo() {
        return video;
    }

    public void setVideo(List<Hobbies_V2> video) {
        this.video = video;
    }

    public List<Hobbies_V2> getArticle() {
        return article;
    }

    public void setArticle(List<Hobbies_V2> article) {
        this.article = article;
    }

    public void setGame(List<Hobbies_V2> game) {
        this.game = game;
    }

    public void setMusic(List<Hobbies_V2> music) {
        this.music = music;
    }

    public void setWalk(List<Hobbies_V2> walk) {
        this.walk = walk;
    }

    public List<Hobbies_V2> getPodcast() {
        return podcast;
    }

    public List<CatObject> getList() {
        return list;
    }
    public String getUserIP() {
        return userIP;
    }

    public boolean isWelcomeGift() {
        return wellcomeGift;
    }
}
