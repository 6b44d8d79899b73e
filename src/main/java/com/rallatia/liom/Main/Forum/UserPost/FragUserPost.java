/*
 * Shows a forum user's profile page: header image, avatar, score, post count, bio, badges and a
 * list of that user's posts. getInstance packs the profile fields into fragment arguments, and
 * onCreateMyView reads them back. Unless the page is being reopened on the way back,
 * onCreateMyView also pushes a UserDataModel onto the shared stack held by UserDataSingleton. The
 * post list comes from the top stack entry when it already holds posts; otherwise a getProfilePost
 * request fetches it and caches it on that entry. mBackPressed pops the stack and uses
 * forumSingleton state to pick a category, forum, search or post page to return to.
 */
package com.rallatia.liom.Main.Forum.UserPost;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Main.Forum.Category.FragCatergoy;
import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Forum.Post.FragPost;
import com.rallatia.liom.Main.Forum.Search.FragForumSearch;
import com.rallatia.liom.Main.Forum.UserDataSingleton;
import com.rallatia.liom.Main.Forum.UserPost.Badges.BadgeRelative;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.requset.Forum.userInfo;
import com.rallatia.liom._Core.requset.userRole;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.DR1.DataModelResponse;
import com.rallatia.liom._Core.respons.Forum.Forum_Item;
import com.rallatia.liom._OfflineData.OffLineData;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class FragUserPost extends CustomFragment {
    /**
     * Bundle keys shared by getInstance, which writes them, and onCreateMyView, which reads them;
     * renaming a key on one side only would lose that value.
     */
    public static String STAR = "star", POST = "post", NAME = "name", REGDATA = "regdata", SOCIALAVATAR = "socialavatar",OWNERID="ownerid",STATUS="status"
            ,BIO="bio",VPAGE="vpage",FORUM_ITEM="forum_item",POSITION="position",PAGETYPE="pagetype",ISCATEGORY="iscategory",INSTAGRAM="instagram",TWIITER="twiiter",
            TELEGRAM="telegram",ISBACK="isback",HEADER="header";
    /**
     * These empty-string defaults last only until onCreateMyView replaces them with the argument
     * values.
     */
    String star = "", post = "", name = "", regData = "", profilePic = "";
    List<avatar_list> avatar_lists = new ArrayList<>();
    CustomAdapter BadgeAdapter;
    int ownerID;
    /**
     * Fallback status that setData keeps when it is given null; onCreateMyView still overwrites it
     * from the arguments.
     */
    String status = " مجردم";
    String bio;
    int position;
    String pageType = "dialog";
    int vPage;
    String instagram="",twiiter="",telegram="";
    Setting setting = new Setting();
    /**
     * Shared stack of visited profiles taken from UserDataSingleton; the last element belongs to
     * the profile on screen, and other pages see the same list.
     */
    List<UserDataModel> userDModel;
    Forum_Item item;
    boolean isCategory,isBack;
    String header;
    /**
     * True while the enlarged avatar overlay is open, so a back press closes the overlay before it
     * navigates anywhere.
     */
    boolean showUserImage;
    AppBarLayout barLayout;
RecyclerView RecBadge;
int overall;

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    /**
     * Sets the navigation fields straight on the instance, but onCreateMyView reassigns each of
     * them from the arguments, so these values last only until the view is created.
     */
    public FragUserPost setBackData(Forum_Item item,int vPage,int position,String pageType,boolean isCategory,boolean isBack){
        this.item=item;
        this.vPage=vPage;
        this.position=position;
        this.pageType=pageType;
        this.isCategory=isCategory;
        this.isBack=isBack;
        return this;
    }
    /**
     * Turns null into an empty string for most fields, keeps the current status when status is
     * null, and stores profilePic and the three social fields as given. onCreateMyView later
     * reassigns every field set here.
     */
    public FragUserPost setData(String star, String post, String name, String regData, String profilePic,int ownerID,String status,String bio,String instagram,String twiiter,String telegram,String header) {
        this.star = star==null?"":star;
        this.post = post==null?"":post;
        this.name = name==null?"":name;
        this.regData = regData==null?"":regData;
        this.header = header==null?"":header;
        this.ownerID=ownerID;
        this.profilePic = profilePic;
        this.status = status==null?this.status:status;
        this.bio = bio==null?"":bio;
        this.instagram=instagram;
        this.twiiter=twiiter;
        this.telegram=telegram;
        return this;
    }


    /**
     * Puts every value into the argument Bundle, which the platform keeps across fragment
     * recreation; the Forum_Item goes in through putSerializable, so it is stored as a
     * Serializable.
     */
    public static FragUserPost getInstance(String star, String post, String name, String regData, String socialAvatar,int ownerID,String status,String bio,String instagram,String twiiter,String telegram,Forum_Item item,int vPage,int position,String pageType,boolean isCategory,boolean isBack,String header) {
        FragUserPost f = new FragUserPost();
        Bundle b = new Bundle();
        b.putInt(VPAGE,vPage);
        b.putSerializable(FORUM_ITEM,item);
        b.putInt(POSITION,position);
        b.putInt(OWNERID,ownerID);
        b.putString(PAGETYPE,pageType);
        b.putBoolean(ISCATEGORY,isCategory);
        b.putBoolean(ISBACK,isBack);
        b.putString(STAR, star);
        b.putString(POST, post);
        b.putString(NAME, name);
        b.putString(REGDATA, regData);
        b.putString(HEADER, header);
        b.putString(SOCIALAVATAR, socialAvatar);
        b.putString(STATUS, status);
        b.putString(BIO, bio);
        b.putString(INSTAGRAM, instagram);
        b.putString(TWIITER, twiiter);
        b.putString(TELEGRAM, telegram);
        f.setArguments(b);
        return f;
    }
    @Override
    public int layout() {
        return R.layout.frag_user_post;
    }

    @Override
    public void onCreateMyView() {
        // Reads the arguments back into fields; this must happen before setValues and the stack
        // push below, which both use them.
        star = getStringBundle(STAR);
        post = getStringBundle(POST);
        name = getStringBundle(NAME);
        regData = getStringBundle(REGDATA);
        ownerID=getIntBundle(OWNERID);
        profilePic = getStringBundle(SOCIALAVATAR);
        status = getStringBundle(STATUS);
        bio = getStringBundle(BIO);
        instagram=getStringBundle(INSTAGRAM);
        twiiter=getStringBundle(TWIITER);
        telegram=getStringBundle(TELEGRAM);
        header=getStringBundle(HEADER);
        // Holds the shared list itself, so the add below and the removals in mBackPressed change
        // the stack every other profile page sees.
        userDModel= UserDataSingleton.getGlobal().getUserDataModels();
        item= (Forum_Item) getObjectBundle(FORUM_ITEM);
        vPage=getIntBundle(VPAGE);
        position=getIntBundle(POSITION);
        pageType=getStringBundle(PAGETYPE);
        isCategory=getBooleanBundle(ISCATEGORY);
        barLayout=parent.findViewById(R.id.app_bar_layout);
        RecBadge=parent.findViewById(R.id.relChecker1);
stylesBasedOnTheme();
        isBack=getBooleanBundle(ISBACK);
        // Only a fresh open pushes an entry, because on a return the top entry already belongs to
        // this profile. When the stack was empty, this profile starts a new chain and is flagged
        // as the first post.
        if (!isBack){
            if (userDModel.isEmpty()){
                forumSingleton.getGlobal().setFirstPost(true);
            }
            userDModel.add(new UserDataModel(new userModel(star, post, name, regData, profilePic,ownerID,status,bio,instagram,twiiter,telegram,header)));
            // Copies the current global role onto the new entry, so a later return to this profile
            // can show its badges even after the global role has changed.
            userDModel.get(userDModel.size()-1).setUserRole(forumSingleton.getGlobal().getUserRole());
        }
        // The start page type is recorded only for the first entry of a chain; mBackPressed
        // compares it with "dialog" when one entry remains.
        if (userDModel != null && userDModel.size() == 1) {
            if (!isBack){
                forumSingleton.getGlobal().setStartPageType(pageType);
            }

        }
        forumSingleton.getGlobal().setFromUserPage(true);
        setStyle();
        // A vPage of 0 counts as unset and falls back to the global vPosition; for example, an
        // argument of 0 with a global vPosition of 2 makes the forum return go to page 2.
        if (vPage==0){
            vPage=forumSingleton.getGlobal().getvPosition();
        }
        setValues();
        parent.findViewById(R.id.imgBack).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            mBackPressed();
        });
        // All header, avatar, font and badge setup runs only when a Forum_Item was passed in.
        if (item!=null){
            // The owner's font is used only when owner info exists and the font is non-empty;
            // otherwise every profile text view gets the fixed fallback font name.
            if (item.getOwnerInfo()!=null&&item.getOwnerInfo().getFont()!=null&&!item.getOwnerInfo().getFont().equals("")){
                setting.setCustomFont(parent.findViewById(R.id.txtUserName),item.getOwnerInfo().getFont());
                setting.setCustomFont(parent.findViewById(R.id.txtMarried),item.getOwnerInfo().getFont());
                setting.setCustomFont(parent.findViewById(R.id.txtRegDate),item.getOwnerInfo().getFont());
                setting.setCustomFont(parent.findViewById(R.id.txtBio),item.getOwnerInfo().getFont());
                setting.setCustomFont(parent.findViewById(R.id.txtScore),item.getOwnerInfo().getFont());
                setting.setCustomFont(parent.findViewById(R.id.txtPostCount),item.getOwnerInfo().getFont());
            }else {
                setting.setCustomFont(parent.findViewById(R.id.txtUserName),"dana");
                setting.setCustomFont(parent.findViewById(R.id.txtMarried),"dana");
                setting.setCustomFont(parent.findViewById(R.id.txtRegDate),"dana");
                setting.setCustomFont(parent.findViewById(R.id.txtBio),"dana");
                setting.setCustomFont(parent.findViewById(R.id.txtScore),"dana");
                setting.setCustomFont(parent.findViewById(R.id.txtPostCount),"dana");
            }
            // Badges come from the global role here; further down, a cached top entry can replace
            // them with its own stored role.
            if (forumSingleton.getGlobal().getUserRole()!=null){
                RecBadge.setVisibility(View.VISIBLE);
                Badges(forumSingleton.getGlobal().getUserRole());
            }else {
                RecBadge.setVisibility(View.GONE);
            }
            if (item.getOwnerInfo()!=null){
                nValue.getGlobal().setOverallProfile(item.getOwnerInfo().getOverall(),parent.findViewById(R.id.overallPic),setting);

                // The new-user tag is shown or hidden according to the owner's registration date.
                if (nValue.getGlobal().isNewUser(item.getOwnerInfo().getRegDate())){
                    parent.findViewById(R.id.newTag).setVisibility(View.VISIBLE);
                }else{
                    parent.findViewById(R.id.newTag).setVisibility(View.GONE);
                }
            }

            // Loads only when header is non-null; the value goes between a fixed host prefix and a
            // .jpg suffix.
            if (header!=null){
                setting.LoadImageWhitoutSize(getContext(), parent.findViewById(R.id.imgHeader), "https://media-host.example" + header + ".jpg", R.drawable.place_holder_s);

            }
            // Built-in avatars from offline data, used below to turn a short profilePic id into a
            // drawable.
            avatar_lists=new OffLineData().ForumAvatars();

            // Any exception in the avatar setup shows an error snackbar and replaces this page
            // with the forum, for example when owner info is null or a short profilePic is not a
            // number.
            try {
                // An anonymous value of 0 shows the owner's own avatar; any other value shows one
                // fixed drawable in the small avatar only.
                if (item.getAnonymous()==0){
                    // short values are ids of the built-in avatars, longer ones are image paths
                    if (item.getOwnerInfo().getProfilePic().length()<5){

                        // Ids are compared as integers, so a profilePic of "07" matches an avatar
                        // of type "7"; if nothing matches, both image views keep their current
                        // content.
                        for (int i = 0; i < avatar_lists.size(); i++) {
                            if (Integer.parseInt(avatar_lists.get(i).getType())==Integer.parseInt(item.getOwnerInfo().getProfilePic())){
                                ((ImageView)parent.findViewById(R.id.imgUser)).setImageResource(avatar_lists.get(i).getImage());
                                ((ImageView)parent.findViewById(R.id.imgProfileUser)).setImageResource(avatar_lists.get(i).getImage());
                                break;
                            }
                        }

                    }else {
                        // Longer values are loaded as remote images into both the small avatar and
                        // the enlarged overlay.
                        setting.LoadImageWhitoutSize(getContext(), parent.findViewById(R.id.imgUser), "https://media-host.example" + item.getOwnerInfo().getProfilePic() + ".jpg", R.drawable.place_holder_s);
                        setting.LoadImageWhitoutSize(getContext(), parent.findViewById(R.id.imgProfileUser), "https://media-host.example" + item.getOwnerInfo().getProfilePic() + ".jpg", R.drawable.place_holder_s);
                    }
                }else {
                    ((ImageView)parent.findViewById(R.id.imgUser)).setImageResource(R.drawable.detective);
                }

            }catch (Exception e){
                MainActivity.getGlobal().showSnackBar("reject", "معذرت میخوام عزیزم,مشکل پیش بینی نشده ای پیش اومد", 2000);
                MainActivity.getGlobal().FinishFragStartFrag(new FragForum());
            }
            // Tapping the avatar opens the enlarged overlay and sets the flag that mBackPressed
            // checks.
            parent.findViewById(R.id.imgUser).setOnClickListener(v -> {
                showUserImage=true;
                parent.findViewById(R.id.relProfileUser).setVisibility(View.VISIBLE);
            });
            // The close button hides the overlay and clears the flag, matching what a back press
            // does.
            parent.findViewById(R.id.btnCloseInner).setOnClickListener(v -> {
                showUserImage=false;
                parent.findViewById(R.id.relProfileUser).setVisibility(View.GONE);

            });

        }

        ((TextView) parent.findViewById(R.id.txtMarried)).setText(status);
        // The bio row is hidden when the bio is null or empty, so no blank row takes space.
        if (bio != null&& bio.length()>0) {
            parent.findViewById(R.id.txtBio).setVisibility(View.VISIBLE);
            ((TextView) parent.findViewById(R.id.txtBio)).setText(bio);
        }else{
            parent.findViewById(R.id.txtBio).setVisibility(View.GONE);
        }



        new Setting().setTypeFace((TextView) parent.findViewById(R.id.txtInfo));

        // Both fade overlays use a gradient from a theme-dependent colour to transparent, picked
        // by Setting.isDark().
        parent.findViewById(R.id.imgFadeTop).setBackground(Setting.isDark()?setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#334689"), Color.TRANSPARENT, 0):setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#FFF9F9"), Color.TRANSPARENT, 0));
        parent.findViewById(R.id.imgFadeBot).setBackground(Setting.isDark()?setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#334689"), Color.TRANSPARENT, 0):setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#FFF9F9"), Color.TRANSPARENT, 0));

        // An empty post list on the top entry triggers a fetch. Otherwise the cached posts are
        // shown, but only when that entry also holds a Forum_Item.
        if (userDModel.get(userDModel.size()-1).getForum_items().size()==0){
            getUserPost();
        }else {
            if (userDModel.get(userDModel.size() - 1).getForum_item() != null) {

                // Badges are taken from the role stored on the entry when it was pushed, not from
                // the current global role.
                if (userDModel.get(userDModel.size()-1).getUserRole()!=null){
                    RecBadge.setVisibility(View.VISIBLE);
                    Badges(userDModel.get(userDModel.size()-1).getUserRole());
                }else {
                    RecBadge.setVisibility(View.GONE);
                }
                // The cached list is shown with page 0 and report type "post", the same values the
                // fetch path uses.
                setting.SetRecyclerAdapterCoordiante(parent.findViewById(R.id.rvUserPost), new AdapterUserPost(userDModel.get(userDModel.size() - 1).getForum_items(), "all", "post",0));
            }
        }
    }

    private void getUserPost() {
        // Captured before sending, so the callback writes to the entry that was on top at send
        // time even if the stack changes before the response arrives.
        final UserDataModel topEntry = userDModel.get(userDModel.size()-1);
        ((mProgress) parent.findViewById(R.id.mProgress)).sendReq(parent.findViewById(R.id.rvUserPost));
        // Sends the "forum"/"getProfilePost" action with this profile's ownerID; the callback
        // drives the progress view and the list.
        Presenter.get_global().PostAction(new IView<DataModelResponse>() {
            @Override
            public void OnSucceed(DataModelResponse response) {
                // Badges are shown from the global role only when the response has at least one
                // post.
                if (response.getList().size()>0){
                    if (forumSingleton.getGlobal().getUserRole()!=null){
                        RecBadge.setVisibility(View.VISIBLE);
                        Badges(forumSingleton.getGlobal().getUserRole());
                    }else {
                        RecBadge.setVisibility(View.GONE);
                    }
                }
                ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();
                // An empty result shows the info panel in place of the list.
                if (response.getList().isEmpty()) {

                    parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.rvUserPost).setVisibility(View.GONE);
                } else {
                    setting.SetRecyclerAdapter(parent.findViewById(R.id.rvUserPost), new AdapterUserPost(response.getList(), "all", "post", 0));
                    // Stores the fetched posts on the entry that was on top when the request was
                    // sent, so coming back to this profile reuses them. An empty response caches
                    // nothing, so the next visit requests again.
                    topEntry.getForum_items().addAll(response.getList());
                    parent.findViewById(R.id.rvUserPost).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.linInfo).setVisibility(View.GONE);

                }
            }

            @Override
            public void OnError(String error, int position) {
                // On failure a snackbar is shown and the progress view gets this callback in its
                // error state.
                MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error1), 1500);
                ((mProgress) parent.findViewById(R.id.mProgress)).onError(this);

            }


            @Override
            public void SendRequest() {

            }
        }, "forum", "getProfilePost", "", new userInfo(ownerID), DataModelResponse.class);
    }


    /**
     * Shows the main activity's header and footer through setHeaderAndFooter, and hides its
     * right-side icon and the relAll view while this page is open.
     */
    private void setStyle() {

        MainActivity.getGlobal().setHeaderAndFooter(true, "", false);
        ((ImageView) MainActivity.getGlobal().findViewById(R.id.relRight)).setVisibility(View.INVISIBLE);
        MainActivity.getGlobal().findViewById(R.id.relAll).setVisibility(View.GONE);
        new Setting().setTypeFace((TextView) parent.findViewById(R.id.txtUserName));

    }

    /**
     * Writes the score, post count, name and registration date; it runs after the arguments are
     * read in onCreateMyView.
     */
    private void setValues() {
        ((TextView) parent.findViewById(R.id.txtScore)).setText(star);
        ((TextView) parent.findViewById(R.id.txtPostCount)).setText(post);
        ((TextView) parent.findViewById(R.id.txtUserName)).setText(name);
        ((TextView) parent.findViewById(R.id.txtRegDate)).setText(regData);


    }

    /**
     * Decides what a back press does: first close the avatar overlay, otherwise leave for the page
     * this profile chain came from.
     */
    @Override
    public void mBackPressed() {
      super.mBackPressed();
        // With the overlay open, back only closes it and nothing navigates.
        if (showUserImage){
            showUserImage=false;
            parent.findViewById(R.id.relProfileUser).setVisibility(View.GONE);
        }else {
            // When the chain began as a "dialog" and only this profile is on the stack, the page
            // leaves without popping, so that entry stays on the stack.
            if (forumSingleton.getGlobal().getStartPageType().equals("dialog")&&userDModel.size()==1){
                if (isCategory){
                    MainActivity.getGlobal().FinishFragStartFrag(FragCatergoy.getInstance(nValue.getGlobal().getCatModel().getTitle(),nValue.getGlobal().getCatModel().getCount(),nValue.getGlobal().getCatModel().getCatID()));
                }else{
                    // Returning to forum page 0 also resets the global counter.
                    if (vPage==0){
                        forumSingleton.getGlobal().setCounter(0);
                    }

                    MainActivity.getGlobal().FinishFragStartFrag(FragForum.getInstance(vPage,true,forumSingleton.getGlobal().getPosition(),nValue.getGlobal().getBackPage()));

                }
            }else if (userDModel!=null){

                // Pops this profile's entry; the size check avoids removing from an empty list.
                if (userDModel.size()>0){
                    userDModel.remove(userDModel.size()-1);
                }
                // Once the stack is empty: a category start returns to the category, a non-empty
                // search key returns to search with the back-from-search flag set, and otherwise
                // the global forum item's post page opens.
                if (userDModel.size()==0){
                    if (isCategory){
                        MainActivity.getGlobal().FinishFragStartFrag(FragCatergoy.getInstance(nValue.getGlobal().getCatModel().getTitle(),nValue.getGlobal().getCatModel().getCount(),nValue.getGlobal().getCatModel().getCatID()));
                    }else {
                        if (!forumSingleton.getGlobal().getSearchKey().equals("")){
                            forumSingleton.getGlobal().setBackFromSearch(true);
                            MainActivity.getGlobal().FinishFragStartFrag(new FragForumSearch());
                        }else {

                            MainActivity.getGlobal().FinishFragStartFrag(FragPost.getInstance(position,true,forumSingleton.getGlobal().getForumItem(),isCategory));
                        }
                    }

                }else {

                    // With profiles still stacked, the previous entry's post page reopens; if that
                    // entry has no Forum_Item, no page change happens.
                    if (userDModel.get(userDModel.size()-1).getForum_item()!=null){
                        MainActivity.getGlobal().FinishFragStartFrag(FragPost.getInstance(position,true,userDModel.get(userDModel.size()-1).getForum_item(),isCategory));
                    }
                }
            }
        }

    }

    /**
     * Opens the given string as a URI with an ACTION_VIEW intent, started from MainActivity.
     */
    private void openLink(String s) {
        Uri webpage = Uri.parse(s);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
        MainActivity.getGlobal().startActivity(webIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Picks the card background and all profile text colours from two fixed sets, chosen by
     * Setting.isDark().
     */
    void stylesBasedOnTheme(){
        parent.findViewById(R.id.userInfo).setBackgroundResource(Setting.isDark()?R.drawable.shape_btn_light_sorme_10:R.drawable.shape_white_btn10_sdp);
        ((TextView) parent.findViewById(R.id.txtUserName)).setTextColor(Color.parseColor(Setting.isDark()?"#ffffff":"#391922"));
        ((TextView) parent.findViewById(R.id.txtMarried)).setTextColor(Color.parseColor(Setting.isDark()?"#ffffff":"#391922"));
        ((TextView) parent.findViewById(R.id.txtRegDate)).setTextColor(Color.parseColor(Setting.isDark()?"#ffffff":"#391922"));
        ((TextView) parent.findViewById(R.id.txtBio)).setTextColor(Color.parseColor(Setting.isDark()?"#ffffff":"#391922"));
        ((TextView) parent.findViewById(R.id.txtScore)).setTextColor(Color.parseColor(Setting.isDark()?"#ffffff":"#391922"));
        ((TextView) parent.findViewById(R.id.txtPostCount)).setTextColor(Color.parseColor(Setting.isDark()?"#ffffff":"#391922"));
        ((TextView) parent.findViewById(R.id.txtInfo)).setTextColor(Color.parseColor(Setting.isDark()?"#ffffff":"#391922"));

    }


    /**
     * Builds a new badge adapter on each call, replacing any earlier one: a grid of 3, with one
     * BadgeRelative per role bound to the role at its position.
     */
    private void Badges(List<userRole> list) {
        BadgeAdapter = new CustomAdapter.RecyclerBuilder<>(getContext(), RecBadge, list)
                .setView(() -> new BadgeRelative(getContext()))
                .grid(3).orientation(0)
                .setBind((position, data, view, type, adapter) -> {
                    ((BadgeRelative) view).onSetBadge(data.get(position));
                })
                .build();
        // Sets the new adapter on RecBadge.
        RecBadge.setAdapter(BadgeAdapter);

    }
}
