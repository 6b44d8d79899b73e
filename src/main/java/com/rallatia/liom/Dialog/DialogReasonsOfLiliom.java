/*
 * Shows a static dialog that inflates the reasons layout and applies the app typeface from Setting
 * to its title and seven item labels. Pressing back runs the base back handling and then hides the
 * dialog through the main activity.
 */
package com.rallatia.liom.Dialog;

import android.content.Context;
import android.widget.TextView;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;

public class DialogReasonsOfLiliom extends CustomRel {
    Setting setting = new Setting();
    public DialogReasonsOfLiliom(Context context) {
        super(context,R.layout.rel_dialog_liliom_reason);
        setStyle();
    }
    private void setStyle() {
        setting.setTypeFace((TextView) findViewById(R.id.txtTitle));
        setting.setTypeFace((TextView) findViewById(R.id.txtItem1));
        setting.setTypeFace((TextView) findViewById(R.id.txtItem2));
        setting.setTypeFace((TextView) findViewById(R.id.txtItem3));
        setting.setTypeFace((TextView) findViewById(R.id.txtItem4));
        setting.setTypeFace((TextView) findViewById(R.id.txtItem5));
        setting.setTypeFace((TextView) findViewById(R.id.txtItem6));
        setting.setTypeFace((TextView) findViewById(R.id.txtItem7));
    }

    /**
     * The base handling runs first, then the global dialog host hides this view.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.getGlobal().HideMyRelDialog();
    }
}
