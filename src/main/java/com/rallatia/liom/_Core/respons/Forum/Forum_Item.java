/*
 * Models one forum entry with numeric ids, counters, display strings, boolean flags, a poll
 * result, owner info for the author and for a reply, and ads. Three constructors build an item
 * from locally known text, owner, timestamp and flags, the same with an ignored extra int, or from
 * only an owner and owner id. compareTo acts as a same-or-different test over a fixed set of
 * fields rather than an ordering. clone makes a shallow copy, so nested objects are shared between
 * copies. status starts at -2, and action and pic start as empty strings.
 */
package com.rallatia.liom._Core.respons.Forum;

import com.rallatia.liom._Core.requset.pollResult;

import java.io.Serializable;

public class Forum_Item implements Cloneable, Comparable, Serializable {


    /**
     * Ints not supplied by a constructor or setter read as 0, and strings not supplied read as
     * null.
     */
    int count, idC, userId, ownerId, cReply, idP, catId, id, checker, cLike, cComments, cShow, socialAvatar, pin;
    String title, typeTabs, poll_text, question, type, timestamp, name, text, icon, cat, icon_cat, banner, userNameAnswer, txtAction;
    /**
     * No setters exist for action and pic, so getAction and getPic return an empty string unless
     * the field is assigned elsewhere in the package.
     */
    String action = "";
    String pic = "";
    boolean isAdmin, isSelf, isFromComment, setLike, setComment, isBookmark, isAddOffline;
    /**
     * status defaults to -2, so an unset status is told apart from 0. anonymous is written as 0
     * explicitly, which equals the int default.
     */
    int answered, userIdAnswer, status = -2, timeFinish, rePost, isAdminOffline, isSelfOffline, _members, anonymous = 0, cFollower, idR, replyCount;
    pollResult poll;
    /**
     * ownerInfoReply has a getter but no setter in this class.
     */
    owner_info ownerInfo, ownerInfoReply;

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public owner_info getOwnerInfoReply() {
        return ownerInfoReply;
    }


    Ads ads;

    public int getRePost() {
        return rePost;
    }

    public Ads getAds() {
        return ads;
    }

    public int getIdP() {
        return idP;
    }

    public Forum_Item() {

    }

    /**
     * Fills only these seven fields; ids, counters and poll stay at their defaults and status
     * stays -2.
     */
    public Forum_Item(String text, owner_info ownerInfo, String timestamp, boolean isFromComment, boolean isSelf, int cReply, boolean isAddOffline) {
        this.text = text;
        this.ownerInfo = ownerInfo;
        this.timestamp = timestamp;
        this.isFromComment = isFromComment;
        this.isSelf = isSelf;
        this.cReply = cReply;
        this.isAddOffline = isAddOffline;//offline
    }

    // The last argument is not used.
    public Forum_Item(String text, owner_info ownerInfo, String timestamp, boolean isFromComment, boolean isSelf, int cReply, boolean isAddOffline, int ignored) {
        this.text = text;
        this.ownerInfo = ownerInfo;
        this.timestamp = timestamp;
        this.isFromComment = isFromComment;
        this.isSelf = isSelf;
        this.cReply = cReply;
        this.isAddOffline = isAddOffline;
    }

    /**
     * Only owner data is set; text and timestamp stay null, which matters if this item is passed
     * as the argument to compareTo.
     */
    public Forum_Item(owner_info ownerInfo, int ownerId) {
        this.ownerInfo = ownerInfo;
        this.ownerId = ownerId;
    }


    public void setcComments(int cComments) {
        this.cComments = cComments;
    }

    public int getcComments() {
        return cComments;
    }

    public int getcLike() {
        return cLike;
    }

    public String getName() {
        return name;
    }

    public String getCat() {
        return cat;
    }

    public String getIcon_cat() {
        return icon_cat;
    }

    public int getTimeFinish() {
        return timeFinish;
    }

    public String getQuestion() {
        return question;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public int getUserId() {
        return userId;
    }

    public int getSocialAvatar() {
        return socialAvatar;
    }

    public int getAnswered() {
        return answered;
    }

    public void setAnswered(int answered) {
        this.answered = answered;
    }


    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public boolean isSetLike() {
        return setLike;
    }

    public boolean isSetComment() {
        return setComment;
    }

    public void setSetComment(boolean setComment) {
        this.setComment = setComment;
    }

    public boolean isBookmark() {
        return isBookmark;
    }

    public void setBookmark(boolean bookmark) {
        isBookmark = bookmark;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public int getCount() {
        return count;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getIdC() {
        return idC;
    }

    public owner_info getOwnerInfo() {
        return ownerInfo;
    }

    public int getcReply() {
        return cReply;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getBanner() {
        return banner;
    }

    public boolean isFromComment() {
        return isFromComment;
    }

    public void setFromComment(boolean fromComment) {
        isFromComment = fromComment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserIdAnswer() {
        return userIdAnswer;
    }

    public String getUserNameAnswer() {
        return userNameAnswer;
    }

    public int getcShow() {
        return cShow;
    }

    public void setcShow(int cShow) {
        this.cShow = cShow;
    }


    public boolean isAddOffline() {
        return isAddOffline;
    }

    public void setAddOffline(boolean addOffline) {
        isAddOffline = addOffline;
    }

    public void setSetLike(boolean setLike) {
        this.setLike = setLike;
    }

    public void setcLike(int cLike) {
        this.cLike = cLike;
    }

    public String getPoll_text() {
        return poll_text;
    }

    public pollResult getPoll() {
        return poll;
    }

    public void setPoll_text(String poll_text) {
        this.poll_text = poll_text;
    }

    public void setPoll(pollResult poll) {
        this.poll = poll;
    }

    public String getTitle() {
        return title;
    }

    public void setIdP(int idP) {
        this.idP = idP;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public void setText(String text) {
        this.text = text;
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOwnerInfo(owner_info ownerInfo) {
        this.ownerInfo = ownerInfo;
    }


    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTypeTabs() {
        return typeTabs;
    }

    public void setTypeTabs(String typeTabs) {
        this.typeTabs = typeTabs;
    }

    public void setQuestion(String question) {
        this.question = question;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public int getIsAdminOffline() {
        return isAdminOffline;
    }

    public void setIsAdminOffline(int isAdminOffline) {
        this.isAdminOffline = isAdminOffline;
    }

    public int getIsSelfOffline() {
        return isSelfOffline;
    }

    public int getIdR() {
        return idR;
    }

    public int get_members() {
        return _members;
    }

    public void setIsSelfOffline(int isSelfOffline) {
        this.isSelfOffline = isSelfOffline;
    }

    public void setcReply(int cReply) {
        this.cReply = cReply;
    }

    public int getChecker() {
        return checker;
    }

    /**
     * Reads cFollower even though the getter name has no c.
     */
    public int getFollower() {
        return cFollower;
    }

    public void setChecker(int checker) {
        this.checker = checker;
    }

    public String getAction() {
        return action;
    }

    public String getTxtAction() {
        return txtAction;
    }

    public String getPic() {
        return pic;
    }


    /**
     * Returns only 0 for same or 1 for different, never a negative value. Swapping the receiver
     * and the argument gives the same answer, so sorting with it cannot order items.
     */
    @Override
    public int compareTo(Object o) {
        // The raw Comparable signature takes Object; an argument that is not a Forum_Item throws
        // ClassCastException here.
        Forum_Item item_forum = (Forum_Item) o;
        // equals is called on the argument's text and timestamp, so those must be non-null on the
        // argument. ownerInfo is compared by reference, so two separate but equal-looking owner
        // objects count as different. Example: two items that match on every listed field but
        // differ in cLike (5 vs 9) return 0, because cLike is not checked.
        if (item_forum.idC != idC || (item_forum.ownerId != ownerId) || (!item_forum.text.equals(text)) || (!item_forum.timestamp.equals(timestamp)) || (item_forum.answered != answered) || (item_forum.idP != idP) || (item_forum.cReply != cReply) || (item_forum.ownerInfo != ownerInfo) || (item_forum.isAdmin != isAdmin) || (item_forum.isSelf != isSelf))
            return 1;

        return 0;
    }

    /**
     * super.clone copies fields one by one, so poll, ownerInfo, ownerInfoReply and ads point to
     * the same objects in the original and the copy; changing a nested object through one is seen
     * by the other.
     */
    @Override
    public Forum_Item clone() {
        try {
            return (Forum_Item) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public int getPin() {
        return pin;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
}
