package com.rallatia.liom._Core.requset;

/**
 * A promotion shown over the search results: picture, music, text and an action button (link or
 * deep link). Empty strings mean "not set".
 */
public class superSearch {
    int id;
    String pic = "", music = "", descc = "", action = "", actionText = "", actionTextColor = "#ffffff", actionBackColor = "#000000";

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getMusic() {
        return music;
    }

    public String getDescc() {
        return descc;
    }

    public String getAction() {
        return action;
    }

    public String getActionText() {
        return actionText;
    }

    public String getActionTextColor() {
        return actionTextColor;
    }

    public String getActionBackColor() {
        return actionBackColor;
    }
}
