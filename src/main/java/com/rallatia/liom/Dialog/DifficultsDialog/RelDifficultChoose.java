/*
 * Shows four brand rows and a cancel text. A row's tag, read when it is tapped, picks the guide
 * that replaces this dialog, while cancel and back both just hide it.
 */
package com.rallatia.liom.Dialog.DifficultsDialog;

import android.content.Context;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.mAnimation;

/**
 * Asks for the phone's brand; each row (tagged "xia", "hua", "sam" or "other") opens that brand's
 * settings guide.
 */
public class RelDifficultChoose extends CustomRel {

    public RelDifficultChoose(Context context) {
        super(context, R.layout.rel_difficult_choose);
        int[] rows = {R.id.relXia, R.id.relHua, R.id.relSam, R.id.relOther};
        for (int row : rows)
            findViewById(row).setOnClickListener(v -> {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().FinishRelStartRel(new RelDescriptionDifficult(getContext(), v.getTag().toString()));
            });
        findViewById(R.id.txtCancel).setOnClickListener(v -> MainActivity.getGlobal().HideMyRelDialog());
    }

    @Override
    public void onBackPressed() {
        MainActivity.getGlobal().HideMyRelDialog();
    }
}
