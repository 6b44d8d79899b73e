package com.rallatia.liom._Core.respons.fall;

/**
 * The suggestion shown on the main page: text, badge, icon (avatar number, path or address),
 * colours, and the action (a deep link or an address) it opens.
 */
public class SuggestItem {
    String text, bage, icon, color, titleColor, action;

    public String getText() {
        return text;
    }

    public String getBage() {
        return bage;
    }

    public String getIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getAction() {
        return action;
    }
}
