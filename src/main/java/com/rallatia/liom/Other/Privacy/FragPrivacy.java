/*
 * Shows the privacy policy text fetched from the server. onCreateView runs style to build the
 * header and fade, then SendRequest shows the progress view and asks Presenter for
 * "app"/"privacy", which is parsed as PrivacyResult. Presenter calls back OnSucceed, which fills
 * txtPrivacy, or OnError, which hands this fragment to the progress view's error button and shows
 * a connection message. Going back turns the drawer flag on and reopens the current main page.
 */
package com.rallatia.liom.Other.Privacy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.Main.Tools.RelHeader;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mFragment;
import com.rallatia.liom.Setting.mProgress;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.respons.PrivacyResult;

public class FragPrivacy extends mFragment implements IView<PrivacyResult> {
    View parent;
    /**
     * Helper used only to build the gradient drawable for the top fade.
     */
    Setting setting = new Setting();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_rules, container, false);
        // style has to run before SendRequest because both look up views in the freshly inflated
        // parent.
        style();
        SendRequest();
        return parent;
    }

    private void style() {
        // The header's back arrow calls mBackPressed, so the arrow and the system back key lead to
        // the same page.
        RelHeader relHeader = new RelHeader(getContext(), false).setInfo(MainActivity.getGlobal().getResources().getString(R.string.PrivacyPolicy), "");
        ((RelativeLayout) parent.findViewById(R.id.relHeader)).addView(relHeader);
        relHeader.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBackPressed();
            }
        });
        MainActivity.getGlobal().setHeaderAndFooter(false, "", false);
        // The fade colour is picked by theme, dark or light, and runs from that colour to
        // transparent.
        parent.findViewById(R.id.imgFadeTop).setBackground(setting.setBackGradiantFullRadTB(getContext(), Color.parseColor(Setting.isDark() ? "#334689" : "#FFF9F9"), Color.TRANSPARENT, 0));
        parent.findViewById(R.id.scrollVIEw).setVisibility(View.VISIBLE);
    }

    @Override
    public void SendRequest() {
        ((mProgress) parent.findViewById(R.id.progressGSV)).sendReq(parent.findViewById(R.id.scrollVIEw));
        Presenter.get_global().GetAction(this, "app", "privacy", "", PrivacyResult.class);
    }

    @Override
    public void OnSucceed(PrivacyResult result) {
        ((mProgress) parent.findViewById(R.id.progressGSV)).onSucceed();
        ((TextView) parent.findViewById(R.id.txtPrivacy)).setText(result.getText());
    }

    @Override
    public void OnError(String text, int code) {
        ((mProgress) parent.findViewById(R.id.progressGSV)).onErrorButton(this);
        // On failure, a message box with an exit button and the connected1 string is shown on top
        // of the error button.
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ExitButton("connectionError", MainActivity.getGlobal().getResources().getString(R.string.connected1)));
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // isShowDrawer is set before the current page is restarted, so the page is rebuilt with
        // the drawer flag already on.
        MainActivity.getGlobal().isShowDrawer = true;
        MainActivity.getGlobal().FinishFragStartFrag(MainActivity.getGlobal().getCurrentPage());

    }
}
