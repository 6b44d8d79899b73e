/*
 * Shows the rules screen: a static rule list built from OffLineData in a RecyclerView, plus
 * privacy text fetched from the server. onCreateView inflates the layout, then style sets up the
 * header and gradient and hides the scroll view, and init attaches the adapter and starts the
 * request. Presenter answers through the IView callbacks OnSucceed or OnError, and each of them
 * settles the mProgress view. Back navigation depends on whether setDialog marked the screen as
 * opened from the login flow.
 */
package com.rallatia.liom.Other.Rules;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Main.FragMain;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.respons.PrivacyResult;
import com.rallatia.liom._OfflineData.OffLineData;

public class FragRules extends mFragment implements IView<PrivacyResult> {
    View parent;
    RecyclerView recyclerView;
    /**
     * When true, back returns to FragMain and reopens the login dialog with phone.
     */
    boolean dialog = false;
    String phone = "";
    Setting setting = new Setting();
    /**
     * Returns this so it can be chained onto the constructor before the fragment is shown.
     */
    public  FragRules setDialog(boolean dialog, String phone){
        this.dialog = dialog;
        this.phone = phone;
        return this;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // style and init both look up views under parent, so it must be inflated before either
        // runs.
        parent = inflater.inflate(R.layout.frag_rules, container, false);
        style();
        init();
        MainActivity.getGlobal().hideMainDialogs();

        return parent;
    }

    private void style() {

        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);

        parent.findViewById(R.id.imgFadeTop).setBackground(
                setting.setBackGradiantFullRadTB(
                        getContext(), Color.parseColor(Setting.isDark() ? "#334689" : "#FFF9F9"), Color.TRANSPARENT, 0
                )
        );

        RelHeader header = new RelHeader(getContext(),false)
                .setInfo(MainActivity.getGlobal().getResources().getString(R.string.theRules),"");

        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(header);

        header.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackPressed();
            }
        });

        // Hidden here, and the scroll view is handed to the progress widget when the request
        // starts.
        parent.findViewById(R.id.scrollVIEw).setVisibility(View.GONE);
    }


    private void init() {
        recyclerView = parent.findViewById(R.id.recyclerViewRules);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(
                        getContext())
        );
        AdapterRules adapterRules = new AdapterRules(
                new OffLineData().Rules()
        );
        recyclerView.setAdapter(adapterRules);
        // Rules render at once from local data; only the privacy text waits on the network.
        SendRequest();

    }


    @Override
    public void mBackPressed() {
        // The parent handler runs first, then the branch picks where to go.
        super.mBackPressed();
        if (dialog) {
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain());
            MainActivity.getGlobal().setPhone(phone);
            // FragMain is started and the phone stored before the login dialog opens on top of it.
            MainActivity.getGlobal().MainDiallog("loginDialog",-1,null,false, -1);
        } else {
            // Normal path: re-enable the drawer and restart whatever page MainActivity reports as
            // current.
            MainActivity.getGlobal().isShowDrawer = true;
            MainActivity.getGlobal().FinishFragStartFrag(MainActivity.getGlobal().getCurrentPage());
        }
    }


    @Override
    public void SendRequest() {
        ((mProgress) parent.findViewById(R.id.progressGSV)).sendReq(
                parent.findViewById(R.id.scrollVIEw)
        );

        // Requests the "privacy" action under "app". The response is parsed as PrivacyResult and
        // delivered back to this fragment as its IView.
        Presenter.get_global().GetAction(this, "app", "privacy"
                , "", PrivacyResult.class);

    }

    @Override
    public void OnSucceed(PrivacyResult privacyResult) {
        ((mProgress) parent.findViewById(R.id.progressGSV)).onSucceed();

        ((TextView) parent.findViewById(R.id.txtPrivacy)).setText(privacyResult.getText());

    }

    /**
     * Puts the progress widget in its error state, giving it this fragment, and shows a
     * connection-error message box.
     */
    @Override
    public void OnError(String error, int statusCode) {

        ((mProgress) parent.findViewById(R.id.progressGSV)).onErrorButton(this);
        MainActivity.getGlobal().ShowMessageBox(
                new RelMessageBox(
                        getContext()
                ).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1))
        );
    }
}
