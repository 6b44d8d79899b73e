/*
 * Lists the user's consulting questions. onCreateView sets portrait mode and the shared header,
 * hides the header's left text and quests view, points the right header button at back, paints the
 * top and bottom fade strips, then loads the list. Pull-to-refresh calls SendRequest again.
 * OnSucceed shows either an empty-state panel that opens FragMoshavere, or a list of RelItemTicket
 * rows. Back always goes to FragMoshavere.
 */
package com.rallatia.liom.Main.Moshavere.Ticket;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallatia.liom.Main.Moshavere.MoshavereList.FragMoshavere;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomAdapter;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.RequestManager;
import com.rallatia.liom._Core.respons.Moshavere.ticketResult;

public class FragTicketList extends mFragment implements IView<ticketResult> {
    View parent;
    SwipeRefreshLayout refreshLayout;
    Setting setting = new Setting();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle info) {
        parent = inflater.inflate(R.layout.frag_ticket, container, false);
        MainActivity.getGlobal().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MainActivity.getGlobal().setHeaderAndFooter(true, "پرسش های من", false);
        MainActivity.getGlobal().findViewById(R.id.txtLeft).setVisibility(View.GONE);
        MainActivity.getGlobal().findViewById(R.id.relQuests).setVisibility(View.GONE);

        // This must be assigned before the SendRequest call at the end of this method, because
        // SendRequest calls setRefreshing on it.
        refreshLayout = parent.findViewById(R.id.relSwipeRefresh);
        refreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener)() -> {
            SendRequest();

        });



        new RequestManager(getContext()).setUserProperties();
        ((ImageView) MainActivity.getGlobal().findViewById(R.id.relRight)).setImageResource(R.drawable.ic_arrows);
        // The right header button shows an arrow and runs this fragment's back handling.
        MainActivity.getGlobal().findViewById(R.id.relRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mBackPressed();
            }
        });
        // Both fade strips use the same gradient from a solid colour to transparent, choosing the
        // colour by Setting.isDark().
        parent.findViewById(R.id.imgFadeTop).setBackground(Setting.isDark() ? setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#334689"),Color.TRANSPARENT,0) : setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#FFF9F9"),Color.TRANSPARENT,0));
        parent.findViewById(R.id.imgFadeBot).setBackground(Setting.isDark() ? setting.setBackGradiantFullRadTB(getContext(),  Color.parseColor("#334689"),Color.TRANSPARENT,0) : setting.setBackGradiantFullRadTB(getContext(), Color.parseColor("#FFF9F9"),Color.TRANSPARENT,0));
        SendRequest();

        return parent;
    }

    @Override
    public void SendRequest() {
        // The refresh indicator is turned on for both the first load and a pull-to-refresh.
        // OnSucceed and OnError each turn it off again.
        refreshLayout.setRefreshing(true);
        ((mProgress) parent.findViewById(R.id.mProgress)).sendReq(parent.findViewById(R.id.refreshLaout));
        // Sends a GET to "help"/"getListHelp" with an empty argument.
        Presenter.get_global().GetAction(this, "help", "getListHelp", "", ticketResult.class);


    }

    @Override
    public void OnSucceed(ticketResult result) {
        refreshLayout.setRefreshing(false);
        ((mProgress) parent.findViewById(R.id.mProgress)).onSucceed();
        setting.setTypeFace((TextView) parent.findViewById(R.id.txtInfo));
        // An empty list hides the RecyclerView and shows linInfo. Tapping linInfo animates
        // btnActiocc, not the tapped view, and opens FragMoshavere.
        if (result.getList().isEmpty()) {
            parent.findViewById(R.id.linInfo).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.rvTicket).setVisibility(View.GONE);
            parent.findViewById(R.id.linInfo).setOnClickListener(view -> {
                mAnimation.PressClick(parent.findViewById(R.id.btnActiocc));
                MainActivity.getGlobal().FinishFragStartFrag(new FragMoshavere());
            });
        } else {
            parent.findViewById(R.id.linInfo).setVisibility(View.GONE);
            parent.findViewById(R.id.rvTicket).setVisibility(View.VISIBLE);
            // A new adapter is built on every success, so each refresh rebinds the whole list from
            // the latest result.
            new CustomAdapter.RecyclerBuilder<>(getContext(), parent.findViewById(R.id.rvTicket), result.getList())
                    .setView(() -> new RelItemTicket(getContext()))
                    .setBind((position, model, holder, index, adapter) -> holder.onStart(model.get(position))).build();
        }


    }



    @Override
    public void OnError(String error, int onError) {
        refreshLayout.setRefreshing(false);
        ((mProgress) parent.findViewById(R.id.mProgress)).onError(this);
        // The error snackbar text is fixed here, not read from resources.
        MainActivity.getGlobal().showSnackBar("reject", "خطایی رخ داد لطفا دوباره تلاش کن ", 1500);

    }
    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Back returns to FragMoshavere no matter which screen opened this one.
        MainActivity.getGlobal().FinishFragStartFrag(new FragMoshavere());
    }
}
