/*
 * Holds one item of the hobbies content list as a mutable, Serializable bean. Its three
 * constructors each fill a different subset of fields, and every other field keeps its Java
 * default or its initialiser until a setter runs. Getters return fields unchanged except
 * getIconType and getAction, which replace null with a fixed string, so callers of those two never
 * see null. No method reads another field or checks a value, so constructors and setters can be
 * called in any mix and order.
 */
package com.rallatia.liom._Core.respons.HobbiesV2;

import java.io.Serializable;

public class Hobbies_V2 implements Serializable {

    /**
     * img and preview start as empty strings, but every constructor with parameters assigns both
     * of them. A null argument there replaces the empty default, so only the no-argument
     * constructor keeps it.
     */
    String  img        = "";
    String  preview    = "";
    /**
     * action, cat, cLike, cComments, shareText and isSeen have no constructor parameter, so only
     * their setters change them.
     */
    String  action;
    int     cat;
    int     id;
    int     bookmark;
    int     price;
    int     isNew;
    int     bought;
    int     downloaded;
    int     vip;
    int     tab;
    String  title;
    String  text;
    String  link;
    String  image;
    String  time;
    String  type;
    String  imgOwner;
    String  nameOwner;
    String  textReadMore;
    String  linkReadMore;
    String  textShare;
    /**
     * shareText is a separate field from textShare. Constructors fill only textShare, so
     * getShareText returns null until setShareText is called.
     */
    String  shareText;
    int     cLike;
    int     cComments;
    String  iconType;
    /**
     * isSeen and order are private, while the other fields are package-private. Code in the same
     * package can therefore reach every field directly except these two.
     */
    private boolean isSeen;
    private int order;

    public Hobbies_V2() {
    }

    /**
     * Fills order and tab along with the shared fields. iconType, time and the owner and read-more
     * fields stay null, so getIconType returns "0" for an item built here.
     */
    public Hobbies_V2(int order,int id, String img_profile, int bookmark,
                      int price, int isNew, int bought, int vip,
                      String title, String text, String link,
                      String image, String textShare, String type,
                      int downloaded, String preview, int tab) {
        this.id = id;
        this.img = img_profile;
        this.bookmark = bookmark;
        this.price = price;
        this.isNew = isNew;
        this.bought = bought;
        this.vip = vip;
        this.title = title;
        this.text = text;
        this.link = link;
        this.image = image;
        this.textShare = textShare;
        this.type = type;
        this.downloaded = downloaded;
        this.preview = preview;
        this.tab = tab;
        this.order=order;

    }

    /**
     * Fills iconType instead of tab and order, which both stay 0. getIconType then returns the
     * given value, unless that value is null.
     */
    public Hobbies_V2(int id, String img_profile, int bookmark,
                      int price, int isNew, int bought, int vip,
                      String title, String text, String link,
                      String image, String textShare, String type,
                      int downloaded, String preview, String iconType) {
        this.id = id;
        this.img = img_profile;
        this.bookmark = bookmark;
        this.price = price;
        this.isNew = isNew;
        this.bought = bought;
        this.vip = vip;
        this.title = title;
        this.text = text;
        this.link = link;
        this.image = image;
        this.textShare = textShare;
        this.type = type;
        this.downloaded = downloaded;
        this.preview = preview;
        this.iconType = iconType;
    }

    /**
     * Fills time, the owner texts, the read-more texts and tab. downloaded, iconType and order are
     * not set, so they keep 0, null and 0. The parameter order differs from the other
     * constructors: preview comes last, after tab.
     */
    public Hobbies_V2(int id, String img, int bookmark,
                      int price, int isNew, int bought, int vip, String title,
                      String text, String link, String image, String time, String textShare, String type,
                      String imgOwner, String nameOwner, String textReadMore,
                      String linkReadMore, int tab,String preview) {
        this.id = id;
        this.img = img;
        this.bookmark = bookmark;
        this.price = price;
        this.isNew = isNew;
        this.bought = bought;
        this.vip = vip;
        this.title = title;
        this.text = text;
        this.link = link;
        this.image = image;
        this.time = time;
        this.textShare = textShare;
        this.type = type;
        this.imgOwner = imgOwner;
        this.nameOwner = nameOwner;
        this.textReadMore = textReadMore;
        this.linkReadMore = linkReadMore;
        this.tab=tab;
        this.preview=preview;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getBought() {
        return bought;
    }

    public void setBought(int bought) {
        this.bought = bought;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTextShare() {
        return textShare;
    }

    public void setTextShare(String textShare) {
        this.textShare = textShare;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgOwner() {
        return imgOwner;
    }

    public void setImgOwner(String imgOwner) {
        this.imgOwner = imgOwner;
    }

    public String getNameOwner() {
        return nameOwner;
    }

    public void setNameOwner(String nameOwner) {
        this.nameOwner = nameOwner;
    }

    public String getTextReadMore() {
        return textReadMore;
    }

    public void setTextReadMore(String textReadMore) {
        this.textReadMore = textReadMore;
    }

    public String getLinkReadMore() {
        return linkReadMore;
    }

    public void setLinkReadMore(String linkReadMore) {
        this.linkReadMore = linkReadMore;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public int getcLike() {
        return cLike;
    }

    public void setcLike(int cLike) {
        this.cLike = cLike;
    }

    public int getcComments() {
        return cComments;
    }

    public void setcComments(int cComments) {
        this.cComments = cComments;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    /**
     * Falls back to "0" when iconType is null, as for items built with the first or third
     * constructor. Callers can use the result without a null check.
     */
    public String getIconType() {
        return iconType == null ? "0" : iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public int getCat() {
        return cat;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public boolean isSeen() {
        return isSeen;
    }

    /**
     * The field starts false, and no constructor changes it.
     */
    public void setSeen(boolean seen) {
        isSeen = seen;
    }

    public int getOrder() {
        return order;
    }

    /**
     * order is set only by the first constructor or by this setter; otherwise it stays 0.
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Returns "" instead of null, because no constructor sets action. The result stays empty until
     * setAction receives a non-null value.
     */
    public String getAction() {
        return action == null ? "": action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
