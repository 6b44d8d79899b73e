/*
 * Keeps the forum pages' shared state in one process-wide instance: the post, comment, reply and
 * search lists, scroll positions and ids, search text, navigation flags, and references to the
 * current forum fragment and item. getGlobal() returns the stored instance, or builds one on first
 * use; the private constructor stores itself, so later calls get that same object. After
 * setGlobal(null), the next getGlobal() starts over with default values. List getters return the
 * live lists, so pages see each other's edits, and the list and string setters turn null into an
 * empty list or "".
 */
package com.rallatia.liom.Main.Forum;

import com.rallatia.liom.Main.Forum.ViewPager._FragForumClasses;
import com.rallatia.liom._Core.requset.userRole;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._Core.respons.Forum.SearchUsers;

import java.util.ArrayList;
import java.util.List;

/**
 * The forum's shared state between its pages (lists, positions, search and flags), reached
 * through getGlobal(); setGlobal(null) starts it afresh.
 */
public class forumSingleton {

    /**
     * Each list starts empty and is shared by reference through its getter. repliesList,
     * repliesListTemp, searchList and userSearchList have no setter, so they change only when
     * callers edit the returned list or the whole instance is reset.
     */
    List<Forum_Item> list = new ArrayList<>(), commentList = new ArrayList<>(), repliesList = new ArrayList<>(),
            repliesListTemp = new ArrayList<>(), searchList = new ArrayList<>();
    List<SearchUsers> userSearchList = new ArrayList<>();
    /**
     * Counters, positions and ids all start at 0 in a new instance. replyCounter and nestedHeight
     * have setters only, so nothing in this class reads them back.
     */
    int counter, commentCounter, commentPos, postPos, position, vPosition, hotPos, idP, idC, cReply, deletePos,
            addID, searchCounter, replyCounter, nestedHeight;
    // No page switches polls off, so the poll editor is always offered.
    int pollActive = 1;
    /**
     * Strings start non-null. The setters for searchKey, searchType and startPageType keep that by
     * storing "" for null, while setInnerAction stores its argument as given.
     */
    String searchKey = "", searchType = "", startPageType = "", innerAction = "jiz";
    /**
     * canSendComment starts true and every other flag starts false; dontCheck, admin, back,
     * fromUserPage, inFragSearch and search have setters only.
     */
    boolean canSendComment = true, backFromSearch, fromHashTag, firstPost, takingScreenshot, dontCheck, admin,
            back, fromUserPage, inFragSearch, search;
    /**
     * These references, and userRole below, stay null until their setters are called.
     */
    Forum_Item forumItem;
    FragForum fragForum;
    _FragForumClasses fragForumClasses;
    List<userRole> userRole;

    //Singleton-----------------------------------------------------------
    private static forumSingleton global;

    /**
     * Replaces the shared instance; passing null makes the next getGlobal() build a fresh one with
     * default values.
     */
    public static void setGlobal(forumSingleton global) {
        forumSingleton.global = global;
    }

    /**
     * When no instance is stored, the new one registers itself in the constructor, so it is not
     * thrown away after this call.
     */
    public static forumSingleton getGlobal() {
        return (global == null ? new forumSingleton() : global);
    }

    /**
     * Storing this here is what lets getGlobal() keep the instance it creates.
     */
    private forumSingleton() {
        forumSingleton.global = this;
    }

    public List<Forum_Item> getList() { return list; }
    /**
     * Null becomes a new empty list, so getList() never returns null after this call.
     */
    public void setList(List<Forum_Item> list) { this.list = list == null ? new ArrayList<>() : list; }
    /**
     * Starts a new empty list; a list returned earlier by getList() keeps its items but is no
     * longer the shared one.
     */
    public void setList() { this.list = new ArrayList<>(); }
    public List<Forum_Item> getCommentList() { return commentList; }
    public void setCommentList(List<Forum_Item> commentList) { this.commentList = commentList == null ? new ArrayList<>() : commentList; }
    public List<Forum_Item> getRepliesList() { return repliesList; }
    public List<Forum_Item> getRepliesListTemp() { return repliesListTemp; }
    public List<Forum_Item> getSearchList() { return searchList; }
    public List<SearchUsers> getUserSearchList() { return userSearchList; }

    public int getCounter() { return counter; }
    public void setCounter(int counter) { this.counter = counter; }
    public int getCommentCounter() { return commentCounter; }
    public void setCommentCounter(int commentCounter) { this.commentCounter = commentCounter; }
    public int getCommentPos() { return commentPos; }
    public void setCommentPos(int commentPos) { this.commentPos = commentPos; }
    public int getPostPos() { return postPos; }
    public void setPostPos(int postPos) { this.postPos = postPos; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getvPosition() { return vPosition; }
    public void setvPosition(int vPosition) { this.vPosition = vPosition; }
    public int getHotPos() { return hotPos; }
    public void setHotPos(int hotPos) { this.hotPos = hotPos; }
    public int getIdP() { return idP; }
    public void setIdP(int idP) { this.idP = idP; }
    public int getIdC() { return idC; }
    public void setIdC(int idC) { this.idC = idC; }
    public int getcReply() { return cReply; }
    public void setcReply(int cReply) { this.cReply = cReply; }
    public int getDeletePos() { return deletePos; }
    public void setDeletePos(int deletePos) { this.deletePos = deletePos; }
    public int getAddID() { return addID; }
    public void setAddID(int addID) { this.addID = addID; }
    public int getSearchCounter() { return searchCounter; }
    public void setSearchCounter(int searchCounter) { this.searchCounter = searchCounter; }
    public void setReplyCounter(int replyCounter) { this.replyCounter = replyCounter; }
    public void setNestedHeight(int nestedHeight) { this.nestedHeight = nestedHeight; }
    public int getPollActive() { return pollActive; }

    public String getSearchKey() { return searchKey; }
    public void setSearchKey(String searchKey) { this.searchKey = searchKey == null ? "" : searchKey; }
    public String getSearchType() { return searchType; }
    public void setSearchType(String searchType) { this.searchType = searchType == null ? "" : searchType; }
    public String getStartPageType() { return startPageType; }
    public void setStartPageType(String startPageType) { this.startPageType = startPageType == null ? "" : startPageType; }
    public String getInnerAction() { return innerAction; }
    public void setInnerAction(String innerAction) { this.innerAction = innerAction; }

    public boolean isCanSendComment() { return canSendComment; }
    public void setCanSendComment(boolean canSendComment) { this.canSendComment = canSendComment; }
    public boolean isBackFromSearch() { return backFromSearch; }
    public void setBackFromSearch(boolean backFromSearch) { this.backFromSearch = backFromSearch; }
    public boolean isFromHashTag() { return fromHashTag; }
    public void setFromHashTag(boolean fromHashTag) { this.fromHashTag = fromHashTag; }
    public boolean isFirstPost() { return firstPost; }
    public void setFirstPost(boolean firstPost) { this.firstPost = firstPost; }
    public boolean isTakingScreenshot() { return takingScreenshot; }
    public void setTakingScreenshot(boolean takingScreenshot) { this.takingScreenshot = takingScreenshot; }
    public void setDontCheck(boolean dontCheck) { this.dontCheck = dontCheck; }
    public void setAdmin(boolean admin) { this.admin = admin; }
    public void setBack(boolean back) { this.back = back; }
    public void setFromUserPage(boolean fromUserPage) { this.fromUserPage = fromUserPage; }
    public void setInFragSearch(boolean inFragSearch) { this.inFragSearch = inFragSearch; }
    public void setSearch(boolean search) { this.search = search; }

    public Forum_Item getForumItem() { return forumItem; }
    public void setForumItem(Forum_Item forumItem) { this.forumItem = forumItem; }
    public FragForum getFragForum() { return fragForum; }
    public void setFragForum(FragForum fragForum) { this.fragForum = fragForum; }
    public _FragForumClasses getFragForumClasses() { return fragForumClasses; }
    public void setFragForumClasses(_FragForumClasses fragForumClasses) { this.fragForumClasses = fragForumClasses; }
    public List<userRole> getUserRole() { return userRole; }
    public void setUserRole(List<userRole> userRole) { this.userRole = userRole; }
}
