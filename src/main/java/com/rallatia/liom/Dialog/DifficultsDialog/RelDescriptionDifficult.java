/*
 * Shows a description for a chosen tag: a fixed label for the tag and text from the offline data
 * for that tag. Accept hides the dialog; back goes to the difficulty chooser.
 */
package com.rallatia.liom.Dialog.DifficultsDialog;

import android.content.Context;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom._OfflineData.OffLineData;

public class RelDescriptionDifficult extends CustomRel {
    String tag;

    public RelDescriptionDifficult(Context context, String tag) {
        super(context, R.layout.rel_description_difficult);
        this.tag = tag;
        onStart();
    }

    public void onStart() {

        String idea;
        // Only three tags have their own label. Any other tag, including an empty one, gets the
        // default label, but the offline lookup still uses the raw tag.
        switch (tag) {
            case "xia":
                idea = "شیائومی";
                break;
            case "hua":
                idea = "هوآوی";
                break;
            case "sam":
                idea = "سامسونگ";
                break;
            default:
                idea = "سایر";
                break;
        }
        ((TextView) findViewById(R.id.txtIdea)).setText(idea);
        ((TextView) findViewById(R.id.txtDescriptionOmen)).setText(new OffLineData().getDifficult(tag));

        findViewById(R.id.txtAccept).setOnClickListener(view -> {
            MainActivity.getGlobal().HideMyRelDialog();
        });

    }

    @Override
    public void onBackPressed() {
        // Back replaces this view with a new chooser instead of just closing it.
        MainActivity.getGlobal().FinishRelStartRel(new RelDifficultChoose(getContext()));
    }

}
