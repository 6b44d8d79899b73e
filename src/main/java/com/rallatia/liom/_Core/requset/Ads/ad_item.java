package com.rallatia.liom._Core.requset.Ads;

/**
 * An ad: where it shows (target, type), its texts, colours, picture or video (img, isVideo 1),
 * the action of a click and the wait before it can be closed.
 */
public class ad_item {
    int id, bannerSize, waitTime, isVideo;
    String target, type, action, title, text, btnText, img, pic, backColor, textColor, titleColor, btnColor;

    public int getId() {
        return id;
    }

    public int getBannerSize() {
        return bannerSize;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getImg() {
        return img;
    }

    public String getPic() {
        return pic;
    }

    public String getBackColor() {
        return backColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getBtnColor() {
        return btnColor;
    }
}
