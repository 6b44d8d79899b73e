/*
 * Builds the consulting home screen. It locks portrait orientation, sets MainActivity's shared
 * header, footer and drawer state, and fills a grid with RelItemMoshavere cells from the offline
 * consulting list. A tap can open the invite screen, the ticket list (through the header's left
 * text) or, from a cell, a new ticket. Leaving by back clears the buy-consulting flag in nValue,
 * then MainActivity returns using this fragment's tag.
 */
package com.rallatia.liom.Main.Moshavere.MoshavereList;

import android.content.pm.ActivityInfo;
import android.widget.ImageView;

import com.rallatia.liom.Main.Moshavere.Ticket.FragTicketList;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.InviteFriend.FragInviteFriend;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.CustomClasses.CustomFragment;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.nValue;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._OfflineData.OffLineData;

import ir.metrix.Metrix;

public class FragMoshavere extends CustomFragment {
    ImageView imgState;

    @Override
    public int layout() {
        return R.layout.frag_moshavere;
    }

    @Override
    public void onCreateMyView() {
        MainActivity.getGlobal().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        nValue.getGlobal().setFooterStart("moshavere");
        imgState = parent.findViewById(R.id.imgState);



        MainActivity.getGlobal().setHeaderForMainPage("moshavere", parent.getContext().getResources().getString(R.string.Consulting),
                MainActivity.getGlobal().getResources().getString(R.string.Consulting), null);
        MainActivity.getGlobal().setHeaderAndFooter(true, "", true);
        // The drawer is reopened when either MainActivity flag asks for it. When both flags are
        // false it is left untouched.
        if ( MainActivity.getGlobal().isShowDrawer ||  MainActivity.getGlobal().showDrawerBack)
        MainActivity.getGlobal().showDrawer();



        parent.findViewById(R.id.InviteFriend).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            // A press animation plays first, then a Metrix event is logged, then the current
            // fragment is replaced by the invite screen.
            Metrix.newEvent("nfgyx");
            MainActivity.getGlobal().FinishFragStartFrag(new FragInviteFriend());
        });
        new CustomAdapter.RecyclerBuilder<>(getContext(), parent.findViewById(R.id.rvMoshavereList), new OffLineData().setOfflineMoshavere())
                .setView(() -> new RelItemMoshavere(getContext()))
                .setBind((position, model, holder, index, adapter) -> holder.onStart(model.get(position), position, false))
                .spanSize(true, 4, position -> {
                    if (position == 4) return 4;
                    else return 2;
                }).build();

        // This runs after the grid is built, so the list is already on screen when the
        // "moshavereh" check runs.
        new RequestManager(getContext()).onChekDialog("moshavereh");
        // The listener is set on MainActivity's shared header view, not on this fragment's layout.
        // It stays attached until another screen replaces or hides that view.
        MainActivity.getGlobal().findViewById(R.id.txtLeft).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            MainActivity.getGlobal().FinishFragStartFrag(new FragTicketList());
        });


    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // The buy-consulting flag in nValue is reset every time this screen is left by back.
        nValue.getGlobal().setBuyMoshavere(false);
        MainActivity.getGlobal().FinishFragStartFragWithBackStackAuto(getTag());
    }
}
