/*
 * Row view for the prevent list. It inflates rel_prevent into itself once, and then each call to
 * onStart fills the image and text from the model at the given position. On each bind it also sets
 * a click handler that may open a dialog for that model, and it sets the bottom padding.
 */
package com.rallatia.liom.Main.Tools.Diagnosis.Prevent;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Dialog.RelMessageBox;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;

import java.util.List;

public class RelPrevent extends RelativeLayout {

    public RelPrevent(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated layout a child of this view, so findViewById on
        // this finds imgPre, txtPre and Main.
        inflater.inflate(R.layout.rel_prevent, this, true);
    }

    /**
     * position must be valid for modelPreventList or get throws. Padding is set on every call, so
     * a recycled row that was last before loses the extra space when bound elsewhere.
     */
    protected void onStart(List<ModelPrevent> modelPreventList, int position) {
        ((ImageView) findViewById(R.id.imgPre)).setImageResource(modelPreventList.get(position).getImg());
        ((TextView) findViewById(R.id.txtPre)).setText(modelPreventList.get(position).getText());

        // The listener is replaced on each bind, so a recycled row opens the dialog for its
        // current position.
        findViewById(R.id.imgPre).setOnClickListener(v -> {
            // Does nothing when Setting.isEnLang() returns true.
            if (!Setting.isEnLang())
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).preventDialog(modelPreventList.get(position)));
        });
        // extra bottom padding only for the last item
        findViewById(R.id.Main).setPadding(
                0, 0, 0,
                position == modelPreventList.size() - 1 ? (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._20sdp) : 0);
    }
}
