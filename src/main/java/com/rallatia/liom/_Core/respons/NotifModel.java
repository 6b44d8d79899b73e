/*
 * Holds one notification as mutable data. The no-argument constructor leaves everything unset, the
 * (name, text) form gives a minimal notice, and the ten-argument form fills every field for a
 * stored row.
 */
package com.rallatia.liom._Core.respons;

/**
 * A cycle notification kept in tbl_Notif: its key name (PR, FR, PMS...), time, text and colours.
 */
public class NotifModel {
    /**
     * smallIcon and largeIcon are ints, so an unset icon reads 0 rather than null.
     */
    int notifId, smallIcon, largeIcon;
    String name, time, text, date, bgColor, txtDescColor, txtHeadColor;

    public NotifModel() {
    }

    /**
     * Only name and text are set. notifId and the icons stay 0, and time, date and the three
     * colours stay null, so code reading the colours must handle null.
     */
    public NotifModel(String name, String text) {
        this.name = name;
        this.text = text;
    }

    /**
     * The argument order differs from the field declarations: the three colour strings come before
     * the two icon ints. The compiler catches an icon swapped with a colour, but not two colours
     * or the two icons swapped with each other.
     */
    public NotifModel(int notifId, String name, String time, String text, String date, String bgColor,
                      String txtDescColor, String txtHeadColor, int smallIcon, int largeIcon) {
        this.notifId = notifId;
        this.name = name;
        this.time = time;
        this.text = text;
        this.date = date;
        this.bgColor = bgColor;
        this.txtDescColor = txtDescColor;
        this.txtHeadColor = txtHeadColor;
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
    }

    public int getNotifId() {
        return notifId;
    }

    public void setNotifId(int notifId) {
        this.notifId = notifId;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTxtDescColor() {
        return txtDescColor;
    }

    public void setTxtDescColor(String txtDescColor) {
        this.txtDescColor = txtDescColor;
    }

    public String getTxtHeadColor() {
        return txtHeadColor;
    }

    public void setTxtHeadColor(String txtHeadColor) {
        this.txtHeadColor = txtHeadColor;
    }
}
