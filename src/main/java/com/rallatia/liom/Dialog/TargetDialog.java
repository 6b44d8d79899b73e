/*
 * Renders a dialog described entirely by a DialogContent: its message, optional title and icons,
 * two optional buttons and every colour come from the content and its style. An optional part is
 * shown only when its string is longer than one character; otherwise its view is hidden. A
 * button's action string goes to the system browser when it starts with "htt", or to DeepLinks
 * when it starts with "#", and the dialog is then closed through MainActivity. Only the ok button
 * also reports the click through Presenter, and only when the content has a non-zero id.
 */
package com.rallatia.liom.Dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.DeepLinks;
import com.rallatia.liom._Core.IView;
import com.rallatia.liom._Core.Presenter;
import com.rallatia.liom._Core.globalResult;
import com.rallatia.liom._Core.respons.Dialog.DialogContent;

public class TargetDialog extends CustomRel {

    /**
     * Shared helper for the typeface, image loading and rounded gradient backgrounds used
     * throughout the constructor.
     */
    Setting setting = new Setting();

    /**
     * Every colour string from content.getStyle() goes through Color.parseColor, which throws
     * IllegalArgumentException for an unparsable value. The style must therefore supply valid
     * colours for all of them.
     */
    public TargetDialog(Context ctx, DialogContent content) {
        super(ctx, R.layout.rel_target_dilog);

        //text message
        ((TextView) findViewById(R.id.txt_message)).setText(content.getMessage());
        ((TextView) findViewById(R.id.txt_message)).setTextColor(Color.parseColor(content.getStyle().getContentTextColor()));

        //title
        if (content.getTitle() != null && content.getTitle().length() > 1) {
            ((TextView) findViewById(R.id.txt_titleee)).setText(content.getTitle());
            ((TextView) findViewById(R.id.txt_titleee)).setTextColor(Color.parseColor(content.getStyle().getContentColor()));
            setting.setTypeFace((TextView) findViewById(R.id.txt_titleee));
        } else {
            // A title of one character or fewer counts as absent; GONE also removes its space from
            // the layout.
            findViewById(R.id.txt_titleee).setVisibility(View.GONE);
        }

        //round icon
        if (content.getRoundIcon() != null && content.getRoundIcon().length() > 1) {
            findViewById(R.id.imgIconRound).setVisibility(View.VISIBLE);
            setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.imgIconRound), content.getRoundIcon(), R.drawable.place_holder_n);
        } else {
            // INVISIBLE, unlike the GONE used for the main icon, keeps the round icon's space
            // reserved in the layout.
            findViewById(R.id.imgIconRound).setVisibility(View.INVISIBLE);
        }

        //main icon
        if (content.getImage() != null && content.getImage().length() > 1) {
            findViewById(R.id.imgIconIn).setVisibility(View.VISIBLE);
            setting.LoadImageWhitoutSize(getContext(), (ImageView) findViewById(R.id.imgIconIn), content.getImage(), R.drawable.place_holder_n);

            // Puts the main icon on a rounded background in the dialog's background colour with a
            // 10sdp radius.
            findViewById(R.id.imgIconIn).setBackground(setting.setBackGradiantFullRad(getContext(),
                    Color.parseColor(content.getStyle().getBackground()),
                    0,
                    MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));
        } else {
            findViewById(R.id.imgIconIn).setVisibility(View.GONE);
        }

        //ok
        if (content.getOk() != null && content.getOk().getText().length() > 1) {
            ((TextView) findViewById(R.id.btnOkay)).setText(content.getOk().getText());

            ((TextView) findViewById(R.id.btnOkay)).setOnClickListener(v -> {
                mAnimation.PressClick(v);

                // An action that matches neither prefix starts nothing, but the click is still
                // logged and the dialog still closed.
                if (content.getOk().getAction().startsWith("htt")) {
                    Uri uri = Uri.parse(content.getOk().getAction());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    MainActivity.getGlobal().startActivity(intent);

                } else if (content.getOk().getAction().startsWith("#")) {
                    DeepLinks deepLinks = new DeepLinks(content.getOk().getAction());
                    deepLinks.onStart();
                }

                // A zero id skips logging; any other id is sent as its decimal string, for example
                // 42 becomes "42".
                if (content.getId() !=0){
                    SendClick(content.getId()+"");}

                // The ok button closes the dialog last, after its action has started, whereas the
                // cancel button closes it first.
                MainActivity.getGlobal().HideMyRelDialog();
            });
        } else {
            findViewById(R.id.btnOkay).setVisibility(View.GONE);
        }

        //cancle
        if (content.getCancel() != null && content.getCancel().getText().length() > 1) {
            ((TextView) findViewById(R.id.btnCancle)).setText(content.getCancel().getText());
            // Unlike the ok button, cancel never logs a click.
            findViewById(R.id.btnCancle).setOnClickListener(v -> {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMyRelDialog();
                if (content.getCancel().getAction().startsWith("htt")) {
                    Uri uri = Uri.parse(content.getCancel().getAction());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    MainActivity.getGlobal().startActivity(intent);
                } else if (content.getCancel().getAction().startsWith("#")) {
                    DeepLinks deepLinks = new DeepLinks(content.getCancel().getAction());
                    deepLinks.onStart();
                }
            });
        } else {
            findViewById(R.id.btnCancle).setVisibility(View.GONE);
        }


        ((TextView) findViewById(R.id.btnCancle)).setTextColor(Color.parseColor(content.getStyle().getcTColor()));
        // Button colours are applied even to a button hidden above, so the style needs valid
        // values for them in either case.
        findViewById(R.id.btnCancle).setBackground(setting.setBackGradiantFullRad(getContext(),
                Color.parseColor(content.getStyle().getcColor()),
                0,
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));

        ((TextView) findViewById(R.id.btnOkay)).setTextColor(Color.parseColor(content.getStyle().getOkTColor()));
        findViewById(R.id.btnOkay).setBackground(setting.setBackGradiantFullRad(getContext(),
                Color.parseColor(content.getStyle().getOkColor()),
                0,
                MainActivity.getGlobal().getResources().getDimension(R.dimen._15sdp)));

        // Paints the dialog body in the same background colour used behind the main icon, with a
        // 10sdp radius.
        findViewById(R.id.mainBg).setBackground(setting.setBackGradiantFullRadTB(getContext(),
                Color.parseColor(content.getStyle().getBackground()),
                0,
                MainActivity.getGlobal().getResources().getDimension(R.dimen._10sdp)));

    }

    /**
     * Posts a "logClick" action under "dialog" with the given id. All three callbacks are empty,
     * so the result and any error are ignored and nothing reaches the UI.
     */
    private void SendClick(String id) {
        Presenter.get_global().GetAction(new IView<globalResult>() {
            @Override
            public void OnError(String Error, int code) {

            }

            @Override
            public void OnSucceed(globalResult data) {

            }

            @Override
            public void SendRequest() {

            }
        }, "dialog", "logClick", id, globalResult.class);
    }
}
