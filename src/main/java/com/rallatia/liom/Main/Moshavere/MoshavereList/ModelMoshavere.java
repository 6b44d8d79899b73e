package com.rallatia.liom.Main.Moshavere.MoshavereList;

/**
 * A counselling topic of the grid: id, title, title colour, background colour (hex strings) and
 * icon drawable.
 */
public class ModelMoshavere {
    int id, icon;
    String title, tColor, bgColor;

    public ModelMoshavere(int id, String title, String tColor, String bgColor, int icon) {
        this.id = id;
        this.title = title;
        this.tColor = tColor;
        this.bgColor = bgColor;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String gettColor() {
        return tColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getIcon() {
        return icon;
    }
}
