/*
 * Shows the invite-a-friend screen. Once the view is created it fetches the user's referral data,
 * then fills in a member count, the referral code and a list of reward rows built from
 * ItemInviteFriend. The avatar list is read from offline data before the request starts, so every
 * row binding can use it. The copy, share and info buttons get their listeners only in the success
 * callback, so they have none until a response arrives. Leaving the screen clears a buy-package
 * flag and hands navigation back to MainActivity.
 */
package com.rallatia.liom.Other.InviteFriend;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Dialog.DialogReasonsOfLiliom;
import com.rallatia.liom.Main.Tools.RelHeader;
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
import com.rallatia.liom._Core.respons.Avatar.avatar_list;
import com.rallatia.liom._OfflineData.OffLineData;

import java.util.List;

public class FragInviteFriend extends CustomFragment {
    RelHeader relHeader;
    /**
     * Avatars read from offline storage in onCreateMyView and passed unchanged to every row
     * binding.
     */
    List<avatar_list> avatarListTallar;
    Setting setting = new Setting();
    @Override
    public void onCreateMyView() {
        nValue.getGlobal().setShowFreeLiliom(false);
        setting.setTypeFace((TextView) parent.findViewById(R.id.send));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txt_code));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtWhereToBuy));
        setting.setTypeFace((TextView) parent.findViewById(R.id.count_members));
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtRef));
        avatarListTallar = new OffLineData().ForumAvatars();

        // Only the text colour depends on the theme; getData and setHeader below run in both light
        // and dark mode.
        if (Setting.isDark() == false)
            ((TextView) parent.findViewById(R.id.txtWhereToBuy)).setTextColor(Color.parseColor("#f66387"));
            getData();
            setHeader();
    }

    /**
     * Puts the content area into its loading state, then asks the Presenter for the
     * "ref"/"getList" action and parses the reply into a ModelFriend.
     */
    private  void getData()
    {
        ((mProgress) parent.findViewById(R.id.mProgress)).sendReq(parent.findViewById(R.id.relContent));
        Presenter.get_global().GetAction(new IView<ModelFriend>() {
            @Override
            public void SendRequest() {
                // Calls getData again, which restarts the loading state and sends the same request
                // again.
                getData();
            }

            @Override
            public void OnSucceed(ModelFriend Respons) {
                ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();
                ((TextView) parent.findViewById(R.id.count_members)).setText(parent.getContext().getResources().getString(R.string.firenNum) + Respons.getRefCount());
                ((TextView) parent.findViewById(R.id.txt_code)).setText(Respons.getRefCode() + "");
                // Each row gets its own item from the list plus the whole response, because
                // ItemInviteFriend compares its position with the response's pointer and list size
                // to draw its state.
                new CustomAdapter.RecyclerBuilder<>(getContext(), (RecyclerView) parent.findViewById(R.id.recy),Respons.getList())
                        .setView(() -> new ItemInviteFriend(getContext()))
                        .setBind((position,list,item,mParrent,adapter) -> item.onStart(list.get(position),avatarListTallar,position,Respons,FragInviteFriend.this)).build();
                parent.findViewById(R.id.imgCopy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAnimation.PressClick(view);
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip carries only the referral code, not the share message that
                        // sendCode builds.
                        ClipData clip = ClipData.newPlainText("label", Respons.getRefCode());
                        clipboard.setPrimaryClip(clip);
                        MainActivity.getGlobal().showSnackBar("accept",parent.getContext().getResources().getString(R.string.codeCopied), 1500);
                    }
                });
                parent.findViewById(R.id.liliomUsed).setOnClickListener(view -> {
                    mAnimation.PressClick(view);
                    MainActivity.getGlobal().FinishRelStartRel(new DialogReasonsOfLiliom(getContext()));
                });

                parent.findViewById(R.id.send).setOnClickListener(view -> {
                    mAnimation.PressClick(view);
                    sendCode(Respons);
                });
            }

            @Override
            public void OnError(String Message, int Code) {
                ((mProgress) parent.findViewById(R.id.mProgress)).onError(this);
                MainActivity.getGlobal().showSnackBar("reject",parent.getContext().getResources().getString(R.string.connectionError), 1500);
            }
        }, "ref", "getList", "", ModelFriend.class);
    }

    /**
     * Shares the server-supplied invite text when it is present and non-empty. A null or empty
     * text falls back to a built-in message with the referral code inserted; for example, an empty
     * text and code ABC share the default sentence containing ABC. Rows' invite buttons also call
     * this.
     */
    public  void sendCode(ModelFriend Respons){
                if(Respons.getTxtRefCode()!=null)
                {
                    setting.shareText(Respons.getTxtRefCode().length()==0?"کد معرف " + Respons.getRefCode() + " رو بزن و بیا تو لیوم.\n  جات اینجا خیلی خالیه .":Respons.getTxtRefCode());
                }
                else
                    setting.shareText("کد معرف " +Respons.getRefCode() + " رو بزن و بیا تو لیوم.\n  جات اینجا خیلی خالیه .");
    }
    public void setHeader()
    {
        // Turns off MainActivity's shared header and footer so the screen's own RelHeader, added
        // next, is the only title bar.
        MainActivity.getGlobal().setHeaderAndFooter(false, "",false);
        relHeader = new RelHeader(getContext(),false).setInfo(parent.getContext().getResources().getString(R.string.InviteFriends),"");
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(relHeader);
        // Routes the header's back button to this fragment.
        relHeader.ClickOnBack(FragInviteFriend.this,null);
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Clears the buy-package flag before MainActivity goes back to the previous fragment using
        // this fragment's tag.
        nValue.getGlobal().setBuyPackage(false);
        MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
    }

    @Override
    public int layout() { return R.layout.frag_invite_friend; }
}
