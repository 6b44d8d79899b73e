/*
 * Binds a category to a picker row. Tapping the row copies the name into the editor's category
 * text and passes the id to the editor.
 */
package com.rallatia.liom.Main.Forum.SendPost;

import android.content.Context;
import android.widget.TextView;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.respons.Cat.cat_item;

/**
 * A category row of the post editor's picker; a tap shows the name as the chosen category.
 */
public class rel_item_sendPost extends CustomRel {

    public rel_item_sendPost(Context context) {
        super(context, R.layout.rel_item_send_post);
    }

    public void OnStart(cat_item item, FragSendPost parent) {
        Setting.setTypeFace((TextView) findViewById(R.id.txtCatName));
        ((TextView) findViewById(R.id.txtCatName)).setText(item.getText());
        // The listener reads the parent's view at tap time, so the editor's view must still exist
        // when a row is tapped.
        setOnClickListener(v -> {
            mAnimation.PressClick(v);
            ((TextView) parent.getView().findViewById(R.id.txtCatComment)).setText(item.getText());
            parent.selectItem(item.getId());
        });
    }
}
