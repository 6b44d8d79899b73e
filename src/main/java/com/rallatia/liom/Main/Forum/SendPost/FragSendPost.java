/*
 * Drives the screen for writing a new forum post or editing an existing one. It fills the form
 * from the fragment arguments and local user data, offers a collapsible category list, an optional
 * poll and an optional anonymous flag, then validates the input and posts it through the
 * presenter. selectItem sets the category, and the poll switch controls isPoll and pollTitle.
 * getHashTagList has to run before sendPost because it builds allHashTags, which goes into the
 * request. A successful send, or leaving through back, replaces this fragment with the forum
 * fragment.
 */
package com.rallatia.liom.Main.Forum.SendPost;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Forum.FragForum;
import com.rallatia.liom.Main.Forum.Views.RelSendPostPoll;
import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.requset.keyWord_item;
import com.rallatia.liom._Core.requset.reqSendPost;
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._Core.respons.Cat.cat_item;
import com.rallatia.liom._OfflineData.OffLineData;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

import ir.metrix.Metrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragSendPost extends CustomFragment {
    /**
     * Selected category id, with -1 meaning none is chosen yet; the send button refuses to
     * continue while it is -1, and only selectItem changes it.
     */
    public int cat = -1;
    /**
     * True while the category list is expanded; the list header click flips it, and post-field
     * focus, selectItem and back each reset it to false.
     */
    boolean isShowList;
    TextView mHashTagText;
    /**
     * Forum page to return to when leaving through back; onCreateMyView overwrites it from the
     * arguments, and 3 is the fallback.
     */
    int page = 3;
    Setting setting = new Setting();
    /**
     * Argument keys shared by both getInstance overloads and read back through the getXxxBundle
     * helpers.
     */
    public static String PAGE = "page";
    public static String TITLE = "title";
    public static String DESC = "desc";
    public static String ISEdit = "isEdit";
    public static String POSTID = "postId";
    List<avatar_list> avatar_lists = new ArrayList<>();
    /**
     * Anonymous flag as an int, 1 when the switch is on and 0 otherwise, passed as-is to every
     * reqSendPost constructor.
     */
    int anonymous = 0;
    /**
     * Hashtags found in the post text, rebuilt from scratch on every send attempt; it stays null
     * until the first attempt passes validation.
     */
    List<keyWord_item> allHashTags;
    /**
     * Sets only the page for a new post, leaving title, text, post id and edit flag out of the
     * arguments.
     */
    public static FragSendPost getInstance(int page) {
        FragSendPost FragSendPost = new FragSendPost();
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        FragSendPost.setArguments(args);
        return FragSendPost;
    }

    /**
     * Prefills title and text and carries the post id; isEdit decides both the request action and
     * the constructor that includes postId.
     */
    public static FragSendPost getInstance(int page, String Title, String desc, int postId, boolean isEdit) {
        FragSendPost FragSendPost = new FragSendPost();
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putString(TITLE, Title);
        args.putString(DESC, desc);
        args.putInt(POSTID, postId);
        args.putBoolean(ISEdit, isEdit);
        FragSendPost.setArguments(args);
        return FragSendPost;
    }

    private HashTagHelper mTextHashTagHelper;
    /**
     * Mirrors the poll switch; it decides whether the poll checks run and which request
     * constructor is used.
     */
    boolean isPoll;
    /**
     * Filled from edtTitlePoll on each send tap while a poll is on, and reset to empty when the
     * poll switch is turned off.
     */
    public String pollTitle = "";
    /**
     * Passed with a poll request, but nothing in this class adds to it; the poll view is the one
     * that gets a reference to this fragment.
     */
    public List<String> pollList = new ArrayList<>();

    @Override
    public void onCreateMyView() {
        // A stored page of -1 falls back to 3; any other value is used unchanged.
        page = getIntBundle(PAGE) == -1 ? 3 : getIntBundle(PAGE);
        MainActivity.getGlobal().blcokCharacter((EditText) parent.findViewById(R.id.edtTitle));
        Metrix.newEvent("zozta");
        setStyle();
        stylesBasedOnTheme();
        List<cat_item> cat_items = new ArrayList<>();
        // The filtered list is reversed after it is built, so the category list held by nValue
        // keeps its own order.
        for (int i = 0; i < nValue.getGlobal().getCat_items().size(); i++) {
            // A userWriter of 1 keeps every category. A value of 0 keeps only categories whose
            // readOnly is 0. Any other value gives an empty list, so no category can be picked.
            if (nValue.getGlobal().getUserWriter() == 1) {
                cat_items.add(nValue.getGlobal().getCat_items().get(i));
            } else if (nValue.getGlobal().getUserWriter() == 0
                    && nValue.getGlobal().getCat_items().get(i).getReadOnly() == 0) {
                cat_items.add(nValue.getGlobal().getCat_items().get(i));
            }
        }
        Collections.reverse(cat_items);

        ((EditText) parent.findViewById(R.id.edtPost))
                .setText(getStringBundle(DESC) != null ? getStringBundle(DESC) : "");
        ((EditText) parent.findViewById(R.id.edtTitle))
                .setText(getStringBundle(TITLE) != null ? getStringBundle(TITLE) : "");
        // The anonymous option is shown only when the global flag enables it; otherwise anonymous
        // stays 0.
        parent.findViewById(R.id.relAnonymous).setVisibility(nValue.getGlobal().isAnonymousActive() ? View.VISIBLE : View.GONE);

        //Initialize_Layout
        ((TextView) parent.findViewById(R.id.name)).setText(mLocalData.getName(getContext()));
        avatar_lists = new OffLineData().ForumAvatars();
        // A stored remote avatar path shorter than 3 characters means a built-in avatar is used.
        // Its id is compared with each bundled avatar type and the first match is shown. If none
        // matches, the image is left unchanged. Both values go through Integer.parseInt, which
        // throws on non-numeric text.
        if (mLocalData.getAvatarTallar(getContext()).length() < 3) {
            for (int i = 0; i < avatar_lists.size(); i++) {
                if (Integer.parseInt(avatar_lists.get(i).getType()) == Integer.parseInt(mLocalData.getAvatarID(getContext()))) {
                    ((ImageView) parent.findViewById(R.id.avatar)).setImageResource(avatar_lists.get(i).getImage());
                    break;
                }
            }
        } else {
            setting.LoadImageWhitoutSize(getContext(), ((ImageView) parent.findViewById(R.id.avatar)), "https://media-host.example" + mLocalData.getAvatarTallar(getContext()) + ".jpg", R.drawable.place_holder_s);
        }
        // The adapter receives this fragment so a picked category can reach selectItem; the list
        // starts hidden.
        setting.SetRecyclerAdapter(((RecyclerView) parent.findViewById(R.id.rvCatPost)), new AdapterCatPost(cat_items, FragSendPost.this));
        parent.findViewById(R.id.rvCatPost).setVisibility(View.GONE);
        // Toggles the list. Opening it clears the post field's focus so that tapping the field
        // again regains focus, which fires the focus listener and collapses the list. The arrow
        // turns to -90 when open and 90 when closed.
        parent.findViewById(R.id.relList).setOnClickListener(v -> {
            isShowList = !isShowList;
            if (isShowList) {
                parent.findViewById(R.id.edtPost).clearFocus();
                parent.findViewById(R.id.rvCatPost).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.imgArrow).setRotation(-90);
            } else {
                parent.findViewById(R.id.rvCatPost).setVisibility(View.GONE);
                parent.findViewById(R.id.imgArrow).setRotation(90);
            }
            setting.TransitionResize(parent.findViewById(R.id.relList));
        });
        setting.changeSvgColor(getContext(), ((ImageView) parent.findViewById(R.id.imgBack)), Setting.isDark() ? R.color.white : R.color.black2);
        parent.findViewById(R.id.imgBack).setOnClickListener(v -> {
            mBackPressed();
        });
        parent.findViewById(R.id.btnSend).setOnClickListener(v -> {
            // The poll title is captured before validation because the poll checks below read
            // pollTitle, not the field.
            if (isPoll) {
                pollTitle = ((EditText) parent.findViewById(R.id.edtTitlePoll)).getText().toString();
            }
            Setting.HideKeyBoard();
            mAnimation.PressClick(v);
            // The checks run in order and only the first failure shows a warning. A missing
            // category also fires the list header click, which toggles the list, so it opens if it
            // was closed.
            if (cat == -1) {
                parent.findViewById(R.id.relList).callOnClick();
                MainActivity.getGlobal().showSnackBar("warning", "عزیزم دسته بندی توییتت رو یادت رفت انتخاب کنی ", 1500);
            } else if (((EditText) parent.findViewById(R.id.edtTitle)).getText().length() < 2) {
                MainActivity.getGlobal().showSnackBar("warning", "عزیزم عنوان توییتت خیلی کوتاهه 🙊", 1500);
            } else if (((EditText) parent.findViewById(R.id.edtPost)).getText().length() < 5) {
                MainActivity.getGlobal().showSnackBar("warning", "عزیزم متن توییتت خیلی کوتاهه 🙊", 1500);
            } else if (isPoll && pollTitle.length() > 0 && pollTitle.length() < 5) {
                MainActivity.getGlobal().showSnackBar("warning", "عزیزم عنوان نظرسنجیت کوتاهه 🙊", 1500);
            } else if (isPoll && pollTitle.length() == 0) {
                MainActivity.getGlobal().showSnackBar("warning", "عزیزم عنوان نظرسنجیت رو وارد نکردی هنوز 🙊", 1500);
            } else if (isPoll && ((EditText) parent.findViewById(R.id.edtItem1)).getText().toString().length() == 0) {
                MainActivity.getGlobal().showSnackBar("warning", "عزیزم گزینه اول نظرسنجیت رو وارد نکردی هنوز 🙊", 1500);
            } else if (isPoll && ((EditText) parent.findViewById(R.id.edtItem2)).getText().toString().length() == 0) {
                MainActivity.getGlobal().showSnackBar("warning", "عزیزم گزینه دوم نظرسنجیت رو وارد نکردی هنوز 🙊", 1500);
            } else {
                // Hashtags are collected first so the request built in sendPost carries the
                // current list.
                getHashTagList();
                sendPost();

            }

        });

        parent.findViewById(R.id.txtCancel).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            mBackPressed();
        });
        // Only gaining focus matters: the category list collapses when the user starts typing the
        // post text.
        parent.findViewById(R.id.edtPost).setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                isShowList = false;
                parent.findViewById(R.id.rvCatPost).setVisibility(View.GONE);
                parent.findViewById(R.id.imgArrow).setRotation(90);
                setting.TransitionResize(parent.findViewById(R.id.relList));
            }
        });
        ((SwitchCompat) parent.findViewById(R.id.pollSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the poll on adds a fresh poll view; turning it off clears the poll title
                // and removes the view.
                if (isChecked) {
                    ((RelativeLayout) parent.findViewById(R.id.pollRel)).addView(new RelSendPostPoll(getContext(), FragSendPost.this));
                } else {
                    pollTitle = "";
                    ((RelativeLayout)parent.findViewById(R.id.pollRel)).removeAllViews();
                }
                isPoll = isChecked;
                setting.TransitionResize(parent.findViewById(R.id.linPoll));

            }
        });
        ((SwitchCompat) parent.findViewById(R.id.AnonymousSwitch)).setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                anonymous = 1;
            } else {
                anonymous = 0;
            }
        });
        // The whole poll section is hidden unless the global poll setting is exactly 1.
        parent.findViewById(R.id.linPoll).setVisibility(forumSingleton.getGlobal().getPollActive() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the post text into txtHashTag and runs HashTagHelper over it to find tags. Each tag
     * the helper reports is stored with a leading '#'. The helper passes '_' as an extra tag
     * character, so "#a_b" stays one tag rather than stopping at "a".
     */
    private void getHashTagList() {
        allHashTags = new ArrayList<>();
        ((TextView) parent.findViewById(R.id.txtHashTag)).setText(((EditText) parent.findViewById(R.id.edtPost)).getText().toString());
        mHashTagText = parent.findViewById(R.id.txtHashTag);
        // A new helper is made on every call, with pink in dark theme and purple otherwise; its
        // tag click callback does nothing.
        mTextHashTagHelper = HashTagHelper.Creator.create(Setting.isDark() ? getResources().getColor(R.color.pink) : getResources().getColor(R.color.purple), hashTagString -> {}, '_');
        // Returning true consumes long presses on the tag view.
        mHashTagText.setOnLongClickListener(v -> true);
        mTextHashTagHelper.handle(mHashTagText);
        for (int i = 0; i < mTextHashTagHelper.getAllHashTags().size(); i++) {
            allHashTags.add(new keyWord_item("#" + mTextHashTagHelper.getAllHashTags().get(i)));
            Log.i("logggggg","#" + mTextHashTagHelper.getAllHashTags().get(i));
        }

    }

    /**
     * Builds the request from the current field values. The edit flag picks both the action name
     * and whether postId is included, and isPoll picks whether pollList is included, giving four
     * constructor variants. pollTitle is sent in every case.
     */
    private void sendPost() {
        String action;
        action = getBooleanBundle(ISEdit) ? "editPost" : "sendPostV3";
        reqSendPost reqSendPost;
        if (getBooleanBundle(ISEdit)) {
            reqSendPost = isPoll ? new reqSendPost(((EditText) parent.findViewById(R.id.edtPost)).getText().toString(), ((EditText) parent.findViewById(R.id.edtTitle)).getText().toString(), cat, pollTitle, pollList,allHashTags,anonymous, getIntBundle(POSTID)) : new reqSendPost(((EditText) parent.findViewById(R.id.edtPost)).getText().toString(), ((EditText) parent.findViewById(R.id.edtTitle)).getText().toString(), cat,pollTitle,allHashTags,anonymous, getIntBundle(POSTID));
        } else {
            reqSendPost = isPoll ? new reqSendPost(((EditText) parent.findViewById(R.id.edtPost)).getText().toString(), ((EditText) parent.findViewById(R.id.edtTitle)).getText().toString(), cat, pollTitle, pollList,allHashTags,anonymous) : new reqSendPost(((EditText) parent.findViewById(R.id.edtPost)).getText().toString(), ((EditText) parent.findViewById(R.id.edtTitle)).getText().toString(), cat,pollTitle,allHashTags,anonymous);
        }
        // When offline, only a connection-error box is shown and the send button stays clickable.
        if (Setting.isNetworkConnect()) {
            // The button is disabled while the request is in flight; both callbacks enable it
            // again.
            parent.findViewById(R.id.btnSend).setClickable(false);
            ((mProgress) parent.findViewById(R.id.progressSendPost)).sendReq(parent.findViewById(R.id.relBtnSend));

            Presenter.get_global().PostAction(new IView<globalResult>() {
                @Override
                public void SendRequest() {
                    // When the presenter asks for SendRequest, sendPost runs again, rebuilding the
                    // request from whatever the fields now hold.
                    sendPost();
                }

                @Override
                public void OnSucceed(globalResult value) {
                    parent.findViewById(R.id.btnSend).setClickable(true);
                    MainActivity.getGlobal().showSnackBar("accept", value.getMessage(), 1500);
                    ((mProgress) parent.findViewById(R.id.progressSendPost)).onSucceed();
                    // After a successful send, the forum opens at page 3 no matter what the page
                    // field holds, while back navigation uses page.
                    MainActivity.getGlobal().FinishFragStartFrag(FragForum.getInstance(3, false, 0, 2));
                }

                @Override
                public void OnError(String value, int errNumber) {
                    parent.findViewById(R.id.btnSend).setClickable(true);
                    // Errors show a fixed string resource and ignore the message text and error
                    // number passed in.
                    MainActivity.getGlobal().showSnackBar("reject", MainActivity.getGlobal().getResources().getString(R.string.Error6), 1500);
                    ((mProgress) parent.findViewById(R.id.progressSendPost)).onSucceed();
                }
            }, "forum", action, "", reqSendPost, globalResult.class);
        } else {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connectionError)));
        }
    }


    @Override
    public int layout() {
        return R.layout.frag_send_post;
    }

    /**
     * Adjust-resize mode lets the keyboard shrink the layout instead of covering it. The shared
     * header and footer are hidden, and the action label depends on the edit flag.
     */
    private void setStyle() {
        MainActivity.getGlobal().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtTtile));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtPoll));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtAcceptRemember));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtAnony));
        ((TextView) parent.findViewById(R.id.txtAcceptRemember)).setText(getBooleanBundle(ISEdit) ? "ویرایش" : "توییت");

        //justify
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ((TextView) parent.findViewById(R.id.txtDeatils)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        //EditText
        ((EditText)parent.findViewById(R.id.edtTitle)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
    }

    /**
     * Chooses a category: it collapses the list the same way the other paths do and stores the id,
     * which becomes cat in the request.
     */
    public void selectItem(int id) {
        isShowList = false;
        parent.findViewById(R.id.rvCatPost).setVisibility(View.GONE);
        parent.findViewById(R.id.imgArrow).setRotation(90);
        setting.TransitionResize(parent.findViewById(R.id.relList));
        cat = id;
    }

    @Override
    public void mBackPressed() {
        // The base handler runs first, before the fragment's own handling below.
        super.mBackPressed();
        // While the list is open, back only collapses it and stays on this screen.
        if (isShowList) {
            isShowList = false;
            parent.findViewById(R.id.rvCatPost).setVisibility(View.GONE);
            parent.findViewById(R.id.imgArrow).setRotation(90);
            setting.TransitionResize(parent.findViewById(R.id.relList));
        } else {
            // Only a non-empty post text triggers the confirmation dialog; a typed title alone
            // does not. Confirming leaves for the forum at page, and declining just closes the
            // dialog.
            if (((EditText) parent.findViewById(R.id.edtPost)).getText().toString().length() > 0) {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithListeners(true, "مطمئنی؟ \n متنت از دست میره", getBooleanBundle(ISEdit)?"از ویرایش دست برمیداری؟":"مطمئنی؟ \n متنت از دست میره!", "بله", "خیر", v -> {
                    mAnimation.PressClick(v);
                    MainActivity.getGlobal().FinishFragStartFrag(FragForum.getInstance(page, true, 0, 2));
                    MainActivity.getGlobal().HideMessageBox();
                }, v -> {
                    mAnimation.PressClick(v);
                    MainActivity.getGlobal().HideMessageBox();

                }, "#ffb31a", R.drawable.yellow_alert));
            } else {
                MainActivity.getGlobal().FinishFragStartFrag(FragForum.getInstance(page, true, 0, 2));
            }
        }
    }
    /**
     * Applies the same light or dark text color and rounded background to each listed view, based
     * on Setting.isDark.
     */
    void stylesBasedOnTheme(){
        ((TextView)parent.findViewById(R.id.txtCatComment)).setTextColor(Color.parseColor(Setting.isDark()?"#ffffff":"#391922"));
        ((TextView)parent.findViewById(R.id.txtPoll)).setTextColor(Color.parseColor(Setting.isDark()?"#ffffff":"#391922"));
        ((TextView)parent.findViewById(R.id.txtTtile)).setTextColor(Color.parseColor(Setting.isDark()?"#ffffff":"#391922"));
        ((TextView)parent.findViewById(R.id.txtCancel)).setTextColor(Color.parseColor(Setting.isDark()?"#ffffff":"#391922"));
        ((EditText)parent.findViewById(R.id.edtPost)).setTextColor(Color.parseColor(Setting.isDark()?"#ffffff":"#391922"));
        ((EditText)parent.findViewById(R.id.edtTitle)).setTextColor(Color.parseColor(Setting.isDark()?"#ffffff":"#391922"));
        parent.findViewById(R.id.relEdt).setBackgroundResource(Setting.isDark()?R.drawable.shape_btn_light_sorme_15:R.drawable.shape_white_btn_15);
        parent.findViewById(R.id.linPoll).setBackgroundResource(Setting.isDark()?R.drawable.shape_btn_light_sorme_15:R.drawable.shape_white_btn_15);
        parent.findViewById(R.id.relList).setBackgroundResource(Setting.isDark()?R.drawable.shape_btn_light_sorme_15:R.drawable.shape_white_btn_15);
        parent.findViewById(R.id.txtCancel).setBackgroundResource(Setting.isDark()?R.drawable.shape_btn_light_sorme_15:R.drawable.shape_white_btn_15);
    }
}
