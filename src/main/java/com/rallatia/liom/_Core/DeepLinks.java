/*
 * Turns a deep-link string into a screen change in MainActivity. onStart strips an optional
 * numeric id after a dash, then switches on the tag. Most tags replace the current fragment at
 * once. "#post" and "#hobbies" first fetch an item through Presenter and open the screen in the
 * success callback. Hobby items fetched that way are saved to the local database and collected
 * into modelParent, which the music, video and game screens receive as their list. onSuggests
 * reads deepLink differently, as a content type, to open an item picked from a suggestion list.
 */
package com.rallatia.liom._Core;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Calander.FragCalendar;
import com.rallatia.liom.Main.Data.Entertaiment.Game.GameAssets;
import com.rallatia.liom.Main.Data.Entertaiment.Music.FragMusic;
import com.rallatia.liom.Main.Data.Entertaiment.Music.FragPodcast;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayerTraining;
import com.rallatia.liom.Main.Data.EntertainmentNew.FragSelfCare;
import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Forum.Post.FragPost;
import com.rallatia.liom.Main.Forum.ProfileForum.FragProfileTalar;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Main.PDFArticle.FragListArticleWithPDF;
import com.rallatia.liom.Main.Moshavere.MoshavereDoctor.FragMoshavereDoctor;
import com.rallatia.liom.Main.Moshavere.MoshavereList.FragMoshavere;
import com.rallatia.liom.Main.Moshavere.MoshavereSingleton;
import com.rallatia.liom.Main.Moshavere.Ticket.FragTicketList;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.AboutUs.FragAboutUs;
import com.rallatia.liom.Other.FragSaves.FragSaves;
import com.rallatia.liom.Other.InviteFriend.FragInviteFriend;
import com.rallatia.liom.Other.Lift.FragLift;
import com.rallatia.liom.Other.Partner.FragPartner2;
import com.rallatia.liom.Other.Password.FragPassword;
import com.rallatia.liom.Other.Reminders.FragReminder;
import com.rallatia.liom.Other.Statistic.FragStatistics;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.dbResults;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.requset.Forum.reqPost;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom.tools.DayEntity;
import com.rallatia.liom.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class DeepLinks {


    String backHobbies = "Entertaiment";

    String deepLink;
    /**
     * Set only by the third constructor. getPostData checks it to open the post with the caller's
     * position, back flag and category flag instead of the defaults 0, true and false.
     */
    boolean isSmapleData;
    String deepLinkNew;
    String[] splitText;
    /**
     * Stays 0 when the link has no dash, so "#pdfArticle" alone opens the whole list and
     * "#helpCat" stores id 0.
     */
    int IdP;

    Forum_Item item;
    /**
     * Defaults to 0. onSuggests sets it to the index of the matching item in hobbies_v2s, and
     * getPostData reads it as the index into the returned post list.
     */
    int position;
    /**
     * Filled from the database by checkInDB and handed to the media screens as their playlist.
     * InsertInDB's success callback appends the fetched item to it.
     */
    List<Hobbies_V2> modelParent = new ArrayList<>();
    Hobbies_V2 hobbies_v2;

    int positionSmaple;
    boolean isback;
    Forum_Item itemSample;
    boolean isFromCategoryy;


    public DeepLinks(String deepLink) {
        this.deepLink = deepLink;
    }

    public DeepLinks(String deepLink, String backHobbies) {
        this.deepLink = deepLink;
        this.backHobbies = backHobbies;

    }

    /**
     * Used for posts opened from a sample item; the extra values are passed straight to
     * FragPost.getInstance when the post arrives.
     */
    public DeepLinks(String deepLink, int positionSmaple, boolean isback, Forum_Item itemSample, boolean isFromCategoryy) {
        this.deepLink = deepLink;
        this.positionSmaple = positionSmaple;
        this.isback = isback;
        this.itemSample = itemSample;
        this.isFromCategoryy = isFromCategoryy;
        this.isSmapleData = true;
    }

    /**
     * A null link opens FragMain. Tags that need server data (#post, #hobbies) return before any
     * screen change and switch screens later from their callbacks.
     */
    public void onStart() {

        if (this.deepLink == null) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
            return;
        } else if (this.deepLink.contains("-")) {
            // Links of the form "#name-id" carry an item id after the dash
            this.splitText = this.deepLink.split("-");
            this.deepLinkNew = this.splitText[0];
            // Only the first two pieces are used, so "#pdfArticle-12" gives tag "#pdfArticle" and
            // IdP 12. A non-numeric second piece makes parseInt throw NumberFormatException.
            this.IdP = Integer.parseInt(this.splitText[1]);
        } else {
            this.deepLinkNew = this.deepLink;
        }
        boolean isEn = false;
        switch (this.deepLinkNew) {
            case "#article":
            case "#entertainment":
            case "#tools":
                MainActivity.getGlobal().FinishFragStartFrag(new FragSelfCare());
                return;
            case "#calendar":
                MainActivity.getGlobal().FinishFragStartFrag(new FragCalendar());
                return;
            case "#forum":
                // When Setting.isEnLang() is true, the forum, post and consultation tags all fall
                // back to FragMain.
                MainActivity.getGlobal().FinishFragStartFrag(Setting.isEnLang() ? new FragMain() : new FragForum());
                return;
            case "#post":
                if (Setting.isEnLang()) {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                    return;
                } else {
                    // checkData confirms the network and a token before the post is requested.
                    checkData();
                    return;
                }
            case "#profile":
                MainActivity.getGlobal().FinishFragStartFrag(new FragProfileTalar());
                return;
            case "#moshavere":
                MainActivity.getGlobal().FinishFragStartFrag(Setting.isEnLang() ? new FragMain() : new FragMoshavere());
                return;
            case "#helps":
                MainActivity.getGlobal().FinishFragStartFrag(new FragTicketList());
                return;
            case "#helpCat":
                // The id is stored in the singleton before the English check, so it is set even
                // when FragMain opens instead.
                MoshavereSingleton.getGlobal().setItemID(this.IdP);
                if (Setting.isEnLang()) {
                    isEn = true;
                }
                MainActivity.getGlobal().FinishFragStartFrag(isEn ? new FragMain() : new FragMoshavereDoctor());
                return;
            case "#hamyar":
                MainActivity.getGlobal().FinishFragStartFrag(new FragPartner2());
                return;
            case "#hobbies":
                getDataHobbies();
                return;
            case "#faal":
                MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                // FragMain is shown first, then the dialog is opened over it with an empty list.
                MainActivity.getGlobal().fallMainDialog(new ArrayList<>());
                return;
            case "#password":
                MainActivity.getGlobal().FinishFragStartFrag(new FragPassword());
                return;
            case "#ref":
                MainActivity.getGlobal().FinishFragStartFrag(new FragInviteFriend());
                return;
            case "#about":
                MainActivity.getGlobal().FinishFragStartFrag(new FragAboutUs());
                return;
            case "#saved":
                MainActivity.getGlobal().FinishFragStartFrag(new FragSaves());
                return;
            case "#reminder":
                MainActivity.getGlobal().FinishFragStartFrag(new FragReminder());
                return;
            case "#vote":
                // No fragment is replaced for this tag. The dialog is posted 500 ms later on the
                // Looper of the calling thread.
                new Handler().postDelayed(() -> {
                    MainActivity.getGlobal().MainDiallog("point", -1, null, false, -1);
                }, 500);
                return;
            case "#faceYouga":
                MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragLift<>().setBack("tools", 1), R.anim.slide_in_up, R.anim.slide_in_down);
                return;
            case "#buyMoshavere":
                // The main screen is installed now, and the server request for consultation ads
                // runs 500 ms later.
                MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                new Handler().postDelayed(() -> {
                    MainActivity.getGlobal().getAdsMoshavereFromServer(false);
                }, 500L);
                return;
            case "#pdfArticle":
                // IdP below 1 means the link carried no usable id, so the full article list opens
                // instead of one article.
                if (IdP < 1) {
                    MainActivity.getGlobal().FinishFragStartFrag(new FragListArticleWithPDF());
                } else {
                    MainActivity.getGlobal().FinishFragStartFrag(FragListArticleWithPDF.getInstance(IdP));
                }
                return;
            case "#statistics":
                // The day list from Utils is built with argument 0 and passed to FragStatistics
                // together with the fixed values true, 0, 0, 0.
                List<DayEntity> list = Utils.getInstance(nValue.getGlobal().getContext()).getDays(0);
                MainActivity.getGlobal().FinishFragStartFrag(new FragStatistics().statistics(list, true, 0, 0, 0));
                return;
            default:
                // Any unrecognised tag, including an empty one, lands on the main screen.
                MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                return;
        }
    }

    /**
     * Fills modelParent with the stored items of this type, then calls InsertInDB once per element
     * with the same item. After the first insert the existence check turns the later calls into
     * no-ops. If the list comes back empty, the item is inserted once.
     */
    private void checkInDB(Context context, String type, Hobbies_V2 hobies) {
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        dataBaseAccess.setHobbiesV2(context, this.modelParent, type, false);
        if (this.modelParent.isEmpty()) {
            InsertInDB(context, hobies);
        }
        for (int i = 0; i < this.modelParent.size(); i++) {
            InsertInDB(context, hobies);
        }
    }

    /**
     * Writes the same row to tbl_hobby_save and tbl_hobby_v2 only when tbl_hobby_v2 has no row
     * with this id; the database is closed in both cases. If the first insert succeeds, its
     * callback appends the field hobbies_v2, not the parameter, to modelParent. In getDataHobbies
     * these are the same object. After that append, checkInDB's loop sees one more element, and
     * that extra call finds the row already present.
     */
    private void InsertInDB(Context context, Hobbies_V2 hobies) {
        mDataBase dataBase = new mDataBase(context);
        // createDB runs before checkIfExists so the existence query has a database to read.
        dataBase.createDB();

        if (!dataBase.checkIfExists("tbl_hobby_v2", mDataBase.ColID, String.valueOf(hobies.getId()), -1)) {
            ContentValues values = new ContentValues();
            values.put(mDataBase.ColID, hobies.getId());
            values.put(mDataBase.ColIimg, hobies.getImg());
            values.put(mDataBase.ColBookmark, hobies.getBookmark());
            values.put(mDataBase.ColPrice, hobies.getPrice());
            values.put(mDataBase.ColIsNew, hobies.getIsNew());
            values.put(mDataBase.ColIS_Buy, hobies.getBought());
            values.put(mDataBase.ColVip, hobies.getVip());
            values.put(mDataBase.ColTitle, hobies.getTitle());
            values.put(mDataBase.ColDesc, hobies.getText());
            values.put(mDataBase.ColLink, hobies.getLink());
            values.put(mDataBase.ColSImage, hobies.getImage());
            values.put(mDataBase.ColShare, hobies.getTextShare());
            values.put(mDataBase.ColType, hobies.getType());
            values.put(mDataBase.ColTag, hobies.getTab());
            values.put(mDataBase.ColNameOwner, hobies.getNameOwner());
            values.put(mDataBase.ColImgOwner, hobies.getImgOwner());
            values.put(mDataBase.ColPreview, hobies.getPreview());
            dataBase.insert("tbl_hobby_save", values, new dbResults() {
                @Override
                public void onSuccessed() {
                    modelParent.add(hobbies_v2);
                }

                @Override
                public void onError() {

                }
            });
            dataBase.insert("tbl_hobby_v2", values, new dbResults() {
                @Override
                public void onSuccessed() {

                }

                @Override
                public void onError() {

                }
            });
        }
        dataBase.close();
    }


    /**
     * Requests forum/getPostByID with IdP and takes the element at position from the returned
     * list. Non-sample links clear the shared comment list and open the post with start 0 and back
     * enabled. A null element opens the forum list instead. On failure the main screen is shown
     * with a connection-error box.
     */
    private void getPostData() {
        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(DataModelResponse model) {
                item = model.getList().get(position);
                if (isSmapleData) {
                    MainActivity.getGlobal().FinishFragStartFrag(FragPost.getInstance(positionSmaple, isback, item, isFromCategoryy));
                } else {
                    if (item != null) {
                        forumSingleton.getGlobal().getCommentList().clear();
                        MainActivity.getGlobal().FinishFragStartFrag(FragPost.getInstance(0, true, item, false));
                    } else {
                        MainActivity.getGlobal().FinishFragStartFrag(new FragForum());
                    }
                }
            }

            @Override
            public void OnError(String error, int tag) {
                MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(MainActivity.getGlobal()).ExitButton("connectionError", "\u0628\u0631\u0627\u06cc \u0648\u0631\u0648\u062f \u0628\u0647 \u062a\u0648\u06cc\u06cc\u062a\u0631 \u062f\u062e\u062a\u0631\u0648\u0646\u0647 \u0644\u0637\u0641\u0627 \u0627\u0632 \u0645\u062a\u0635\u0644 \u0628\u0648\u062f\u0646 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a\u062a \u0645\u0637\u0645\u0626\u0646 \u0634\u0648 "));
            }
        },"forum","getPostByID","",  new reqPost(IdP),DataModelResponse.class);
    }

    /**
     * With no network the main screen opens at once. An empty stored token is fetched first, then
     * the token and user IP are saved, then the post is requested. A token error of the
     * no-argument kind opens FragMain. The tagged onError does nothing, so that path leaves the
     * screen unchanged.
     */
    private void checkData() {
        if (new Setting().isNetworkConnect()){
            if (mLocalData.getToken(MainActivity.getGlobal()).equals("")) {
                new RequestManager(MainActivity.getGlobal()).getToken(new ReqResult() {
                    @Override
                    public void onSucceed(DataModelResponse model) {
                        mLocalData.SetToken(MainActivity.getGlobal(), model.getData().getToken());
                        mLocalData.SetUserIP(MainActivity.getGlobal(), model.getData().getUserIP());
                        getPostData();
                    }

                    @Override
                    public void onError() {
                        MainActivity.getGlobal().FinishFragStartFrag(new FragMain());

                    }

                    @Override
                    public void onError(int tag) {

                    }


                });
            } else {
                getPostData();
            }
        }
        else {
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());

        }

    }

    /**
     * Loaded per call by onSuggests for the chosen item's type and passed to the opened screen as
     * its list.
     */
    List<Hobbies_V2> hobbies_v2s=new ArrayList<>();
    /**
     * Here deepLink holds a content type such as "game" or "video", not a "#" tag. The loop finds
     * the index of the item with the same id: for ids [4, 9, 7] and id 9, position becomes 1. With
     * no match, position keeps its previous value, 0 by default. The music and video branches read
     * hobbies_v2s.get(position), so they need a non-empty list. For music, tab 0 opens FragPodcast
     * and any other tab opens FragMusic.
     */
    public void onSuggests(Hobbies_V2 hobies){
        DataBaseAccess dataBaseAccess = new DataBaseAccess();
        dataBaseAccess.setHobbiesV2(MainActivity.getGlobal(), this.hobbies_v2s, hobies.getType(), false);

        for (int i = 0; i < this.hobbies_v2s.size(); i++) {
            if (hobies.getId() == this.hobbies_v2s.get(i).getId()) {
                this.position = i;
            }
        }
        switch (deepLink) {
            case "tools":
                new GameAssets(nValue.getGlobal().getContext()).startTools(hobies.getLink());
                break;
            case "game":
                new GameAssets(nValue.getGlobal().getContext()).startGame(hobies.getLink(), hobbies_v2s, "Main", position);
                break;

            case "music":
                MainActivity.getGlobal().FinishFragStartFrag(hobies.getTab() == 0 ? new FragPodcast().setModel(hobbies_v2s, hobbies_v2s.get(position), hobies.getLink(), false).setBack("Main")
                        : new FragMusic().setModel(hobbies_v2s, hobbies_v2s.get(position), hobies.getLink(), false).setBack("Main")
                );
                break;
            case "video":
                MainActivity.getGlobal().FinishFragStartFrag(new FragVideoPlayerTraining().setModel(hobbies_v2s, hobbies_v2s.get(position)).setBack("Main"));
                break;
            default:
                MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                break;
        }
    }

    /**
     * Requests hobbies/getHobbiesItem with IdP and uses only the first returned item. The item is
     * stored through checkInDB before the switch, so modelParent already holds the saved list when
     * it is passed on. Music and video open with back target "Entertaiment"; a game starts at
     * index 0. Any other type opens no screen.
     */
    private void getDataHobbies() {

        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void SendRequest() {

            }

            @Override
            public void OnSucceed(DataModelResponse model) {

                hobbies_v2=model.getItem().get(0);
                    checkInDB(MainActivity.getGlobal(), hobbies_v2.getType(), hobbies_v2);
                    switch (hobbies_v2.getType()) {
                        case "music":
                            MainActivity.getGlobal().FinishFragStartFrag(hobbies_v2.getTab() == 0 ? new FragPodcast().setModel(modelParent, hobbies_v2, hobbies_v2.getLink(), false).setBack("Entertaiment")
                                    : new FragMusic().setModel(modelParent, hobbies_v2, hobbies_v2.getLink(), false).setBack("Entertaiment"));
                            break;

                        case "video":
                            MainActivity.getGlobal().FinishFragStartFrag(new FragVideoPlayerTraining().setModel(modelParent, hobbies_v2).setBack("Entertaiment"));
                            break;
                        case "game":
                            new GameAssets(MainActivity.getGlobal()).startGame(hobbies_v2.getLink(), modelParent, "Entertaiment", 0);
                            break;
                    }


            }

            @Override
            public void OnError(String error, int tag) {
                MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(MainActivity.getGlobal()).ExitButton("connectionError", !Setting.isEnLang() ? "\u0644\u0637\u0641\u0627 \u0627\u0632 \u0645\u062a\u0635\u0644 \u0628\u0648\u062f\u0646 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a\u062a \u0645\u0637\u0645\u0626\u0646 \u0634\u0648 " : MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }
        }, "hobbies", "getHobbiesItem","", new reqPost(IdP), DataModelResponse.class);



    }
}
