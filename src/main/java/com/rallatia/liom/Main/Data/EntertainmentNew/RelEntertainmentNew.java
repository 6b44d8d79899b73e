/*
 * Binds several kinds of entertainment data into one reusable row view and sends taps to the
 * matching screen through MainActivity.getGlobal().FinishFragStartFrag. Each onStart... method is
 * a separate binding for a different list: it fills images, text and badges, then replaces the
 * row's click listener, so only the last binding called on an instance takes effect. Before a
 * screen opens, clicks check Setting.isNetworkConnect(), stored database rows, a downloaded file
 * or purchase flags, and otherwise show a connection-error message box. Article rows share
 * purchase state through nValue.getGlobal() and report the chosen category through the ISendOBJECT
 * callback, which only the two-argument constructor sets.
 */
package com.rallatia.liom.Main.Data.EntertainmentNew;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Data.Article.StoreParent;
import com.rallatia.liom.Main.Data.Entertaiment.All.FragEntertainmentList;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayer;
import com.rallatia.liom.Main.Data.Entertaiment.VideoPlayer.FragVideoPlayerTraining;
import com.rallatia.liom.Main.Data.EntertainmentNew.Category.FragCategoryEntertainment;
import com.rallatia.liom.Main.Data.EntertainmentNew.Category.FragChildCategoryEntertainment;
import com.rallatia.liom.Main.Data.EntertainmentNew.onlineClass.FragOnlineClassCategory;
import com.rallatia.liom.Main.Data.EntertainmentNew.onlineClass.FragOnlineClasses;
import com.rallatia.liom.Main.Main.PDFArticle.FragListArticleWithPDF;
import com.rallatia.liom.Main.Moshavere.Dialog.RelDialogMoshavere;
import com.rallatia.liom.Main.Shop.BuyWithLiliom;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Lift.FragLift;
import com.rallatia.liom.Other.Lift.FragVideoLift;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Ads.AdManager;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.ISendOBJECT;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.DB.DataBaseAccess;
import com.rallatia.liom._Core.DB.mDataBase;
import com.rallatia.liom._Core.respons.EntertainmentNew.CatObject;
import com.rallatia.liom._Core.respons.HobbiesV2.Hobbies_V2;
import com.rallatia.liom._Core.respons.shop.shop_item;
import com.rallatia.liom._Core.updateMyData;

import java.util.List;

/**
 * Row view built on CustomRel; the constructor picks the layout, and each binding method then
 * looks up views by id in that layout.
 */
public class RelEntertainmentNew extends CustomRel {
    /**
     * Shared helper for rendering work such as image loading, typefaces and gradients; click
     * handlers build their own Setting instance instead.
     */
    Setting setting = new Setting();
    /**
     * Receives the category picked in onStartArticle. It stays null when the one-argument
     * constructor is used, so an article row must come from the two-argument constructor before
     * its click can deliver a result.
     */
    ISendOBJECT<CatObject> iSendOBJECT;
    /**
     * Per-instance latch so the automatic click in onStartArticle fires at most once, even if the
     * same row is bound again.
     */
    private boolean autoClicked;

    /**
     * Inflates the rel_entertainment_new layout; no callback is stored, so iSendOBJECT stays null.
     */
    public RelEntertainmentNew(Context context) {
        super(context,R.layout.rel_entertainment_new);
    }

    /**
     * Inflates the image_item layout and keeps the callback that onStartArticle uses to hand back
     * the selected category.
     */
    public RelEntertainmentNew(Context context, ISendOBJECT<CatObject> iSendOBJECT) {
        super(context,R.layout.image_item);
        this.iSendOBJECT=iSendOBJECT;


    }

    /**
     * Binds a top-level hobby tile. The click picks the next screen from the item's type and the
     * data already stored locally. The last row in the list hides its content and hosts a banner
     * instead.
     */
    public void onStart(Hobbies_V2 item,int position, int itemCount) {
        // Only the "online_class" image gets the orange background; other items keep the layout's
        // default.
        if (item.getImg().equals("online_class")){
            ((ImageView) findViewById(R.id.imgBack)).setImageResource(R.drawable.orange_shape);
        }

        ((ImageView)findViewById(R.id.imgPlay)).setImageResource(setting.getImageId(item.getIconType(),getContext()));

        ((ImageView) findViewById(R.id.card)).setImageResource(setting.getImageId(item.getImg(),getContext()));

        ((TextView)findViewById(R.id.txtDescBottom)).setText(item.getTitle());

        // The play icon is tinted gray after its image is set, so the tint applies to the new
        // drawable.
        setting.changeSvgColor(getContext(),findViewById(R.id.imgPlay), R.color.colorGray2);


        // The database is checked at tap time rather than at bind time, so data saved after the
        // row was drawn still counts.
        setOnClickListener(view1 -> {
            Setting.HideKeyBoard();
            mDataBase dataBase=new mDataBase(getContext());
            // A "video_entertainment" tile looks for rows stored with type "video" in
            // tbl_hobby_v2; every other type is looked up under its own name.
            boolean haveData=dataBase.checkIfExists("tbl_hobby_v2",mDataBase.ColType,item.getType().equals("video_entertainment") ? "video" : item.getType(),-1);
            // Category data lives in a separate table; haveDataCat gates the category screens,
            // while haveData gates the list screens.
            boolean haveDataCat=dataBase.checkIfExists(mDataBase.tblCatEntertainment,mDataBase.ColType,item.getType(),-1);
            // Both lookups finish before the connection is closed, and the branches below read
            // only the two booleans.
            dataBase.close();

            // pick the screen by type; offline only if the data is already stored
            if ((haveDataCat || Setting.isNetworkConnect())  && item.getType().equals("package") ){
                // For "package" with category data or a connection. Example: a package tile while
                // offline with no stored category rows falls through to the next tests.
                MainActivity.getGlobal().FinishFragStartFrag(
                        new FragOnlineClassCategory()
                                .setType(item.getType())
                );
            }

            else if ((  haveData || Setting.isNetworkConnect())  && !item.getType().equals("video") && !item.getType().equals("podcast") && !item.getType().equals("video_entertainment") ){
                // Covers every type other than video, podcast and video_entertainment that has
                // stored rows or a connection, such as "game" or "music".
                MainActivity.getGlobal().FinishFragStartFrag(
                        new FragEntertainmentList()
                                .setType(item.getType())
                );
            }

          else if ((haveDataCat|| Setting.isNetworkConnect()) && !item.getType().equals("video_entertainment")){
                // Reached by video and podcast (and by types that failed the tests above) when
                // category data is stored or a connection exists; the category screen uses the
                // shared type.
                MainActivity.getGlobal().FinishFragStartFrag(
                        new FragCategoryEntertainment()
                                .setType(item.getType())
                );
            }

            else if ((haveData|| Setting.isNetworkConnect()) && item.getType().equals("video_entertainment")){
                // video_entertainment opens the child category screen directly, with a CatObject
                // of id 0 and type "video" instead of a real category.
                MainActivity.getGlobal().FinishFragStartFrag(
                        new FragChildCategoryEntertainment()
                                .setCatItem(new CatObject(0,"","video"))
                );
            }

            else {
                // No branch matched, which means the needed local data is missing and there is no
                // connection.
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }
        });

        // Example: with itemCount 5, the row at position 4 hides its content, and rows 0 to 3 show
        // it.
        findViewById(R.id.relParent).setVisibility(position == itemCount-1 ? GONE : VISIBLE);


        // Only the last row sets up the ad views; AdManager gets the custom and AdMob containers
        // before the count request is made.
        if (position == itemCount-1){
            AdManager adMan=new AdManager();
            adMan.setCustomAdView((RelativeLayout) findViewById(R.id.relAd));
            adMan.setAdmobView(findViewById(R.id.adView),AdManager.ADMOB_BANNER);
            // The "entertainment" and "banner" keys select which ad placement the count request is
            // for.
            adMan.getCount("entertainment","banner");
        }




    }

    /**
     * Binds a tile on the saved screen. The six lists arrive ready from the caller, and the click
     * passes only the list that matches the item's type.
     */
    public void onSavedStart(Hobbies_V2 item, List<Hobbies_V2> articleList, List<Hobbies_V2> gameList, List<Hobbies_V2> musicList, List<Hobbies_V2> videoEntertainmentList, List<Hobbies_V2> videoList, List<Hobbies_V2> podcastList) {
        ((ImageView)findViewById(R.id.imgPlay)).setImageResource(setting.getImageId(item.getIconType(),getContext()));

        ((ImageView) findViewById(R.id.card)).setImageResource(setting.getImageId(item.getImg(),getContext()));

        // The saved tile shows only its card image; the caption, card frame and play icon are
        // hidden.
        findViewById(R.id.txtDescBottom).setVisibility(GONE);
        findViewById(R.id.relCard).setVisibility(GONE);
        findViewById(R.id.imgPlay).setVisibility(GONE);



        // Every branch passes the item's tab and category, plus back tag "save", so the child
        // screen opens on the saved tab and returns to the saved screen.
        setOnClickListener(view -> {
            Setting.HideKeyBoard();
            mDataBase mDataBase=new mDataBase(getContext());
            mDataBase.close();

            // Each saved type opens its own list. A type outside these six makes the click do
            // nothing.
            if (item.getType().equals("video_entertainment") ){

                // Each branch differs only in which saved list goes to modelSave. Adding a type
                // means adding a branch here and a list parameter to the method.
                MainActivity.getGlobal().FinishFragStartFrag(
                        new FragChildCategoryEntertainment()
                                .modelSave(videoEntertainmentList)
                                .setTab(item.getTab())
                                .setCatItem(new CatObject(item.getCat(),"",item.getType()))
                                .setBack("save")
                );

            }

            else if (item.getType().equals("video")) {
                MainActivity.getGlobal().FinishFragStartFrag(
                        new FragChildCategoryEntertainment()
                                .modelSave(videoList)
                                .setTab(item.getTab())
                                .setCatItem(new CatObject(item.getCat(),"",item.getType()))
                                .setBack("save")
                );
            }

            else if (item.getType().equals("game")) {
                MainActivity.getGlobal().FinishFragStartFrag(
                        new FragChildCategoryEntertainment()
                                .modelSave(gameList)
                                .setTab(item.getTab())
                                .setCatItem(new CatObject(item.getCat(),"",item.getType()))
                                .setBack("save")
                );
            }

            else if (item.getType().equals("article")) {
                MainActivity.getGlobal().FinishFragStartFrag(
                        new FragChildCategoryEntertainment()
                                .modelSave(articleList)
                                .setTab(item.getTab())
                                .setCatItem(new CatObject(item.getCat(),"",item.getType()))
                                .setBack("save")
                );
            }

            else if (item.getType().equals("music")) {
                MainActivity.getGlobal().FinishFragStartFrag(
                        new FragChildCategoryEntertainment()
                                .modelSave(musicList)
                                .setTab(item.getTab())
                                .setCatItem(new CatObject(item.getCat(),"",item.getType()))
                                .setBack("save")
                );
            }

            else if (item.getType().equals("podcast")) {
                MainActivity.getGlobal().FinishFragStartFrag(
                        new FragChildCategoryEntertainment()
                                .modelSave(podcastList)
                                .setTab(item.getTab())
                                .setCatItem(new CatObject(item.getCat(),"",item.getType()))
                                .setBack("save")
                );
            }

        });

    }

    /**
     * Binds a category tile in the category list, with optional search highlighting, a count badge
     * and a loaded icon.
     */
    public void onStartCat(CatObject item,String searchText) {

        // An empty search string shows the plain title; any other string switches to HTML
        // rendering.
        if (!searchText.equals("")) {
            String color = "<font color='#00FF00'>"+searchText+"</font>";
            // String.replace wraps every exact, case-sensitive match. Example: the text "Yoga for
            // kids" with search "Yoga" becomes "<font color='#00FF00'>Yoga</font> for kids", and
            // Html.fromHtml then renders it green.
            String normalString = item.getText().replace(searchText, color);

            ((TextView)findViewById(R.id.txtDescBottom)).setText(Html.fromHtml(normalString), TextView.BufferType.SPANNABLE);
        }
        else {
            ((TextView)findViewById(R.id.txtDescBottom)).setText(item.getText());
        }

        // The count badge is hidden in the layout by default, so it has to be made visible for
        // category tiles.
        findViewById(R.id.txtCountCat).setVisibility(VISIBLE);


        // The bookmark corner gets a pink gradient with two rounded corners, sized from the _15sdp
        // and _5sdp dimensions.
        findViewById(R.id.relBookmark).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#f66387"),0,0,MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),0,MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp),0));

        ((TextView)findViewById(R.id.txtCountCat)).setText(item.getCount()+"");


        setting.setTypeFace(findViewById(R.id.txtDescBottom));
        setting.setTypeFace(findViewById(R.id.txtCountCat));


        findViewById(R.id.imgPlay).setVisibility(GONE);




        // Loads the category icon from its URL or path, showing place_holder_b until the load
        // finishes.
        setting.LoadImageWhitoutSize(getContext(),findViewById(R.id.card),item.getIcon(),R.drawable.place_holder_b);

        // Opening a category needs either a connection or that category already stored in the
        // database for its type and id.
        setOnClickListener(view -> {
            Setting.HideKeyBoard();

            // Error only when both conditions fail. Offline with a stored category, or online
            // without one, both open the screen.
            if ( (!Setting.isNetworkConnect() && !new DataBaseAccess().CheckExistsCatInDB(getContext(),item.getType(),item.getId()) )) {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }
            else {

                // An empty back tag separates this entry path from the saved screen, which passes
                // "save".
                MainActivity.getGlobal().FinishFragStartFrag(
                        new FragChildCategoryEntertainment()
                                .setCatItem(item)
                                .setBack("")
                );

            }

        });

    }


    /**
     * Binds an online-class category. isForMajmuyeMaghalat switches the image to the banner and
     * the click target to FragLift.
     */
    public void onStartCatOnlineClass(CatObject item,String searchText,boolean isForMajmuyeMaghalat) {

        // Highlighting follows the same rules as onStartCat: exact, case-sensitive and applied to
        // every occurrence.
        if (!searchText.equals("")) {
            String color = "<font color='#00FF00'>"+searchText+"</font>";
            String normalString = item.getText().replace(searchText, color);

            ((TextView)findViewById(R.id.txtDescBottom)).setText(Html.fromHtml(normalString), TextView.BufferType.SPANNABLE);
        }
        else {
            ((TextView)findViewById(R.id.txtDescBottom)).setText(item.getText());
        }

        // This row uses txtCount with a fixed suffix after the number, not the txtCountCat badge
        // used by onStartCat.
        findViewById(R.id.txtCount).setVisibility(VISIBLE);
        ((TextView)findViewById(R.id.txtCount)).setText(item.getCount()+" نفر");


        findViewById(R.id.relBookmark).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#f66387"),0,0,MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),0,MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp),0));


        setting.setTypeFace(findViewById(R.id.txtDescBottom));


        findViewById(R.id.imgPlay).setVisibility(GONE);




        // The banner image is used only in the isForMajmuyeMaghalat mode; otherwise the icon is
        // used, as in onStartCat.
        setting.LoadImageWhitoutSize(getContext(),findViewById(R.id.card),isForMajmuyeMaghalat ? item.getBanner() : item.getIcon(),R.drawable.place_holder_b);

        // Unlike onStartCat, no stored data is checked here, so both targets need a connection.
        setOnClickListener(view -> {
            Setting.HideKeyBoard();
            Setting setting=new Setting();
            if (setting.isNetworkConnect()  ) {
                // In the isForMajmuyeMaghalat mode the lift screen gets the category, back tag
                // "tools" with value 2, and the category text as its name.
                if (isForMajmuyeMaghalat){
                    MainActivity.getGlobal().FinishFragStartFrag(
                            new FragLift<>()
                                    .setCatObject(item)
                                    .setBack("tools",2)
                                    .setName(item.getText()));
                }
                else {
                    MainActivity.getGlobal().FinishFragStartFrag(
                            new FragOnlineClasses()
                                    .setCatObject(item)
                    );
                }
            }
            else {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }

        });

        setting.setTypeFace(findViewById(R.id.txtCount));


        // The orange background marks a paid category that has not been bought. Example: price 5
        // and bought 0 shows orange; price 0 shows the theme background whatever the bought flag
        // is.
        if (item.getBought() == 0 && item.getPrice() > 0 ){
            findViewById(R.id.imgBack).setBackgroundResource(R.drawable.orange_shape);
        }
        else {
            findViewById(R.id.imgBack).setBackgroundResource(Setting.isDark() ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_cerv_light);
        }


    }

    /**
     * Binds one class video inside FragOnlineClasses. It shows counters, a bookmark and a lock,
     * and the click plays the video or offers the purchase.
     */
    public void onStartOnlineClass(Hobbies_V2 item, CatObject catObject,FragOnlineClasses onlineClasses) {

        setting.LoadImageWhitoutSize(getContext(),findViewById(R.id.card),item.getImage(),R.drawable.place_holder_b);



        findViewById(R.id.imgPlay).setVisibility(GONE);


        // The like/comment strip is hidden in the layout by default and is shown for class videos.
        findViewById(R.id.linLikeComment).setVisibility(VISIBLE);

        ((TextView)findViewById(R.id.txtCommentNum)).setText(String.valueOf(item.getcComments()));
        ((TextView)findViewById(R.id.txtLikeNum)).setText(String.valueOf(item.getcLike()));


        setting.changeSvgColor(getContext(),findViewById(R.id.imgCommentPost),R.color.lightGreen);

        ((ImageView) findViewById(R.id.imgCommentPost)).setImageResource(item.getcComments() > 0 ? R.drawable.ic_commented : R.drawable.ic_fi_rr_comment);
        ((ImageView) findViewById(R.id.imgLikePost)).setImageResource(item.getcLike() > 0 ? R.drawable.ic_liked : R.drawable.ic_fi_rr_heart);

        // The bookmark corner appears only when the item's bookmark flag equals 1 exactly; any
        // other value hides it.
        findViewById(R.id.relBookmark).setVisibility(item.getBookmark() == 1 ? VISIBLE : GONE );

        // Locked means VIP and not bought. Example: vip 1 and bought 0 locks; vip 1 and bought 1,
        // or vip 0, unlocks.
        if (item.getVip() != 0 && item.getBought() == 0){
            findViewById(R.id.imgLock).setVisibility(VISIBLE);
            findViewById(R.id.imgLock).setBackground(setting.setBackGradiantWithRadiuseTB(Color.parseColor("#aaaaaa"),Color.parseColor("#aaaaaa"),Color.parseColor("#aaaaaa"),0,MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp),0,MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
            findViewById(R.id.imgBack).setBackgroundResource(R.drawable.orange_shape);
        }
        else {
            findViewById(R.id.imgLock).setVisibility(GONE);
            findViewById(R.id.imgBack).setBackgroundResource(Setting.isDark() ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_cerv_light);
        }



        ((TextView)findViewById(R.id.txtDescBottom)).setText(item.getTitle());


        // handle click
        setOnClickListener(view -> {
            Setting.HideKeyBoard();
            Setting setting =new Setting();

            // Plays when online and the item is not locked, which is the same rule that set the
            // lock badge above.
            if (setting.isNetworkConnect() && ( item.getVip() == 0 || item.getBought() != 0 ) ) {

                MainActivity.getGlobal().FinishFragStartFrag(
                        new FragVideoPlayer()
                                .setModel(null,item)
                                .setCat(catObject)
                                .setBack("packageClassOnline")
                );

            }

            else if (setting.isNetworkConnect() && ( item.getVip() != 0 || item.getBought() == 0 ) ){
                // Reached only after the first test failed. With a connection, that means vip != 0
                // and bought == 0, so every locked item lands here. The confirm action clicks the
                // fragment's txtPayment view, so the FragOnlineClasses view must still exist when
                // the dialog is confirmed.
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).DialogNotIsBuyPackage(item, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.getGlobal().HideMessageBox();
                        // Starts the payment flow already wired on the parent screen instead of
                        // building a second one here.
                        onlineClasses.getView().findViewById(R.id.txtPayment).callOnClick();
                    }
                }));

            }

            else {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }
        });

    }

    /**
     * Binds one lift video. It follows onStartOnlineClass, but it opens FragVideoLift and routes
     * payment through the FragLift screen.
     */
    public void onStartLift(Hobbies_V2 item, FragLift liftClasses) {

        setting.LoadImageWhitoutSize(getContext(),findViewById(R.id.card),item.getImage(),R.drawable.place_holder_b);



        findViewById(R.id.imgPlay).setVisibility(GONE);


        findViewById(R.id.linLikeComment).setVisibility(VISIBLE);

        ((TextView)findViewById(R.id.txtCommentNum)).setText(String.valueOf(item.getcComments()));
        ((TextView)findViewById(R.id.txtLikeNum)).setText(String.valueOf(item.getcLike()));


        setting.changeSvgColor(getContext(),findViewById(R.id.imgCommentPost),R.color.lightGreen);

        ((ImageView) findViewById(R.id.imgCommentPost)).setImageResource(item.getcComments() > 0 ? R.drawable.ic_commented : R.drawable.ic_fi_rr_comment);
        ((ImageView) findViewById(R.id.imgLikePost)).setImageResource(item.getcLike() > 0 ? R.drawable.ic_liked : R.drawable.ic_fi_rr_heart);

        findViewById(R.id.relBookmark).setVisibility(item.getBookmark() == 1 ? VISIBLE : GONE );

        if (item.getVip() != 0 && item.getBought() == 0){
            findViewById(R.id.imgLock).setVisibility(VISIBLE);
            findViewById(R.id.imgLock).setBackground(setting.setBackGradiantWithRadiuseTB(Color.parseColor("#aaaaaa"),Color.parseColor("#aaaaaa"),Color.parseColor("#aaaaaa"),0,MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp),0,MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
            findViewById(R.id.imgBack).setBackgroundResource(R.drawable.orange_shape);
        }
        else {
            findViewById(R.id.imgLock).setVisibility(GONE);
            findViewById(R.id.imgBack).setBackgroundResource(Setting.isDark() ? R.drawable.shape_btn_light_sorme_15 : R.drawable.shape_cerv_light);
        }



        ((TextView)findViewById(R.id.txtDescBottom)).setText(item.getTitle());
        // The like/comment strip filled in above is hidden again, so lift rows show no counters.
        findViewById(R.id.linLikeComment).setVisibility(GONE);


        // handle click
        setOnClickListener(view -> {
            Setting.HideKeyBoard();
            Setting setting =new Setting();

            // An unlocked item opens the lift player with a connection. Unlike the class player,
            // no category or back tag is passed.
            if (setting.isNetworkConnect() && ( item.getVip() == 0 || item.getBought() != 0 ) ) {

                MainActivity.getGlobal().FinishFragStartFrag(
                        new FragVideoLift()
                                .setModel(null,item)
                );

            }

            else   {
                setting =new Setting();
                // With a connection this branch catches every locked item, as in
                // onStartOnlineClass; without one, the error box shows.
                if (setting.isNetworkConnect() && ( item.getVip() != 0 || item.getBought() == 0 ) ){
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).DialogNotIsBuyPackage(item, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainActivity.getGlobal().HideMessageBox();
                            // The payment click goes to the FragLift view, so that fragment must
                            // still have its view when the dialog is confirmed.
                            liftClasses.getView().findViewById(R.id.txtPayment).callOnClick();
                        }
                    }));

                }

                else {
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
                }

            }


        });

    }

    /**
     * Binds a video in a category list. origin decides where the player's back action leads.
     */
    public void onStartVideo(Hobbies_V2 item, CatObject catObject, String searchText, String origin) {

        if (!searchText.equals("")) {
            String color = "<font color='#00FF00'>"+searchText+"</font>";
            String normalString = item.getTitle().replace(searchText, color);

            ((TextView)findViewById(R.id.txtDescBottom)).setText(Html.fromHtml(normalString), TextView.BufferType.SPANNABLE);
        }
        else {
            ((TextView)findViewById(R.id.txtDescBottom)).setText(item.getTitle());
        }



        findViewById(R.id.relBookmark).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#f66387"),0,0,MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp),0,MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp),0));
        // The cast requires relBookmark to be an ImageView in this row's layout, or a
        // ClassCastException is thrown here.
        setting.changeSvgColor(getContext(),( (ImageView)findViewById(R.id.relBookmark)), R.color.colorWhite);


        setting.LoadImageWhitoutSize(getContext(),findViewById(R.id.card),item.getImage(),R.drawable.place_holder_b);



        findViewById(R.id.imgPlay).setVisibility(GONE);


        findViewById(R.id.linLikeComment).setVisibility(VISIBLE);

        ((TextView)findViewById(R.id.txtCommentNum)).setText(String.valueOf(item.getcComments()));
        ((TextView)findViewById(R.id.txtLikeNum)).setText(String.valueOf(item.getcLike()));


       setting.changeSvgColor(getContext(),findViewById(R.id.imgCommentPost),R.color.lightGreen);

        ((ImageView) findViewById(R.id.imgCommentPost)).setImageResource(item.getcComments() > 0 ? R.drawable.ic_commented : R.drawable.ic_fi_rr_comment);
        ((ImageView) findViewById(R.id.imgLikePost)).setImageResource(item.getcLike() > 0 ? R.drawable.ic_liked : R.drawable.ic_fi_rr_heart);

        findViewById(R.id.relBookmark).setVisibility(item.getBookmark() == 1 ? VISIBLE : GONE );


        // Playback is allowed online for web links, or at any time for a file already on the
        // device.
        setOnClickListener(view -> {
            Setting.HideKeyBoard();
            // The downloaded flag is recomputed on every tap and written back to the item, so a
            // file removed after binding is noticed.
            item.setDownloaded(new Setting().isFilePresent(item,"liomVideo",".mp4") ? 1 : 0);
            // Example: offline with the .mp4 present plays; a link that does not start with "http"
            // and no local file shows the error box even when online.
            if ((item.getLink().startsWith("http") && Setting.isNetworkConnect()  ) || (item.getDownloaded() == 1 ) ) {
                // The player gets the category, and the back tag is "PassTime" when origin is
                // "save" and "CatVideo" in every other case.
                MainActivity.getGlobal().FinishFragStartFrag(
                        new FragVideoPlayerTraining()
                                .setTapsell(true)
                                .setCat(catObject)
                                .setModel( null,item)
                                .setBack(origin.equals("save") ? "PassTime" : "CatVideo")
                );
            }
            else {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
            }
        });

    }

    /**
     * Binds an article tile for FragListArticleWithPDF. It sizes the image from the tag, shows the
     * lock, and on click either returns the bought category through iSendOBJECT or starts a
     * purchase.
     */
    public void onStartArticle(CatObject catObject, StoreParent storeParent, updateMyData myData, FragListArticleWithPDF pdf, int catID) {

        // Hands this row to the PDF screen through its item field.
        pdf.item=this;

        // Tags "s", "m", "x" and "xl" map to 60, 90, 120 and 160 sdp image heights; any other tag
        // keeps the layout's height.
        if (catObject.getTag().equals("s")){
            findViewById(R.id.image).getLayoutParams().height= (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._60sdp);
        }
        else if (catObject.getTag().equals("m")){
            findViewById(R.id.image).getLayoutParams().height= (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._90sdp);
        }
        else if (catObject.getTag().equals("x")){
            findViewById(R.id.image).getLayoutParams().height= (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._120sdp);
        }
        else if (catObject.getTag().equals("xl")){
            findViewById(R.id.image).getLayoutParams().height= (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._160sdp);
        }



        // Placeholder 0 is passed here, unlike the place_holder_b used by other bindings.
        setting.LoadImageWhitoutSize(getContext(),findViewById(R.id.image),catObject.getIcon_2(),0);
        findViewById(R.id.imgLock).setBackground(setting.setBackGradiantWithRadiuseTB(Color.parseColor("#aaaaaa"),Color.parseColor("#aaaaaa"),Color.parseColor("#aaaaaa"),0,MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp),0,MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));
        findViewById(R.id.txtWaterMark).setBackground(setting.setBackGradiantWithRadiuse(Color.parseColor("#aaaaaa"),0,0,MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp),MainActivity.getGlobal().getResources().getDimension(R.dimen._5sdp),0,0));

        ((TextView)findViewById(R.id.txtWaterMark)).setText(catObject.getText());


        setOnClickListener(view -> {
            mAnimation.PressClick(view);
            Setting.HideKeyBoard();
            Setting setting=new Setting();
            // Access is granted when this category, or the same one held in nValue (bought
            // through the shop dialog), is marked bought; the bought one is sent.
            if (setting.isNetworkConnect() && (catObject.getBought() != 0
                    || ( nValue.getGlobal().getCatObject() != null  && nValue.getGlobal().getCatObject().getBought() != 0
                    && nValue.getGlobal().getCatObject().getId() == catObject.getId() && catObject.getType().equals(nValue.getGlobal().getCatObject().getType()) ) ) ) {
                // When the category itself is not bought, access came from the nValue copy, so
                // that copy, carrying the bought flag, is the one sent.
                iSendOBJECT.sendObject( catObject.getBought() == 0 ? nValue.getGlobal().getCatObject() : catObject );
            }
            else {
                setting=new Setting();
                // The category is not bought and a connection exists, so a purchase starts;
                // offline goes to the error box.
                if (setting.isNetworkConnect() && catObject.getBought() == 0 ){
                    if (catObject.getBought() == 0 ) {
                        // The category is stored in nValue before either dialog, so after a
                        // purchase the click test above can match it by id and type.
                        nValue.getGlobal().setCatObject(catObject);
                        // Example: price 12 against a golden value of 10 opens the shop dialog;
                        // price 3 against 10 skips to the direct confirm dialog.
                        if (catObject.getPrice() > nValue.getGlobal().getGolden()){
                            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).
                                    ButtonWithListeners(true,"",catObject.getDesc() != null ? catObject.getDesc() : catObject.getText() ,"خرید لیلیوم","بستن", v -> {
                                        mAnimation.PressClick(v);
                                        MainActivity.getGlobal().HideMessageBox();
                                        // If shop items are already loaded, they are searched for
                                        // this category's shop id; otherwise the shop data is
                                        // fetched first.
                                        if (!nValue.getGlobal().getShop_itemList().isEmpty()){
                                            for (int i = 0; i < nValue.getGlobal().getShop_itemList().size(); i++) {
                                                // Every shop item with a matching id starts the buy
                                                // flow, so duplicate ids would start it more than
                                                // once.
                                                if (catObject.getShopID() == ((shop_item) nValue.getGlobal().getShop_itemList().get(i)).getId()  ){
                                                    nValue.getGlobal().setCatObject(catObject);
                                                    nValue.getGlobal().getCatObject().setName(catObject.getText());
                                                    nValue.getGlobal().setBuyArticle(true);
                                                    MainActivity.getGlobal().showBuyMoshavere(false, (shop_item) nValue.getGlobal().getShop_itemList().get(i), catObject.getPrice(),myData,storeParent);
                                                }
                                            }
                                        }
                                        else {
                                            // this::callOnClick refers to this row, because a
                                            // lambda keeps the enclosing instance, so the callback
                                            // can repeat this click.
                                            BuyWithLiliom.getShopData(catObject,this::callOnClick);
                                        }


                                    },v -> {
                                        mAnimation.PressClick(v);
                                        MainActivity.getGlobal().HideMessageBox();
                                    },"#FDAE50",catObject.getIcon_2()));
                        }
                        else {
                            // Builds the confirm message by putting the category text and its
                            // price into a fixed template.
                            String text="عزیزم برای خواندن مقاله  ' "+catObject.getText()+" ' ، "+"x لیلیوم ازت کم میشه ".replace("x",String.valueOf(catObject.getPrice()));
                            // On confirm, the purchase is made through BuyWithLiliom with myData,
                            // the category id and its type.
                            MainActivity.getGlobal().FinishRelStartRel(new RelDialogMoshavere(getContext(),true,null,catObject.getPrice(),() -> {
                                BuyWithLiliom.buyLiliom(myData,catObject.getId(),catObject.getType());
                            },storeParent).setTextCustom(text));
                        }
                    }

                }
                else {
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError",MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
                }
            }

        });

        // show the lock while the article is not bought
        if (catObject.getBought() == 0) {
            // The lock overlay follows only the category's own bought flag, not the nValue copy
            // the click also accepts.
            findViewById(R.id.relLock).setVisibility(VISIBLE);
        }else {
            findViewById(R.id.relLock).setVisibility(GONE);
        }

        // This runs after the listener is set, so the automatic click goes through the full access
        // check. A matching catID opens this category once without a tap.
        if (catID == catObject.getId() && !autoClicked){
            callOnClick();
            // Set only after the click, so a repeated binding of the same row does not fire it
            // again.
            autoClicked=true;
        }

    }

}
