/*
 * Builds the poll-entry panel of the post composer and mirrors its four option fields into the
 * composer's shared pollList, one index per field (field 1 at index 0 up to field 4 at index 3).
 * Each field's TextWatcher writes or replaces its own index as text changes. Typing in field 2 or
 * 3 reveals the next row, and emptying them hides and clears the rows after. Clearing a later
 * field's text fires that field's watcher, so cascading clears also trim the list from the end;
 * every visibility change animates the composer view's linPoll, so that view must already exist.
 */
package com.rallatia.liom.Main.Forum.Views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatia.liom.Main.Forum.SendPost.FragSendPost;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;

public class RelSendPostPoll extends CustomRel {
    /**
     * Composer whose pollList is edited in place by every watcher and by deleteItem.
     */
    FragSendPost fragSendPost;
    Setting setting=new Setting();

    public RelSendPostPoll(Context context, FragSendPost fragSendPost) {
        super(context, R.layout.send_post_poll);
        this.fragSendPost = fragSendPost;
        stylesBasedOnTheme();
        setting.setTypeFace((TextView) findViewById(R.id.edtTitlePoll));
        // Only rows 3 and 4 get tinted delete icons and delete actions below.
        setting.changeSvgColor(getContext(),(ImageView) findViewById(R.id.btnDelItem3),R.color.pink);
        setting.changeSvgColor(getContext(),(ImageView) findViewById(R.id.btnDelItem4),R.color.pink);

        ((EditText) findViewById(R.id.edtItem1)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing field 1 leaves its entry in place; only non-empty text is stored, at
                // index 0.
                if (charSequence.length() > 0) {
                    if (fragSendPost.pollList.size() == 0)
                        fragSendPost.pollList.add(charSequence.toString());
                    else
                        fragSendPost.pollList.set(0, charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        ((EditText) findViewById(R.id.edtItem2)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.length() > 0) {
                    // The visibility check makes only the first character reveal row 3, so the
                    // resize transition does not rerun on later keystrokes.
                    if (findViewById(R.id.linItem3).getVisibility() == GONE) {
                        findViewById(R.id.linItem3).setVisibility(VISIBLE);
                        new Setting().TransitionResize(fragSendPost.getView().findViewById(R.id.linPoll));
                    }

                    // Pads so this text lands at index 1: an empty list gets it twice, with index
                    // 0 holding the same text until field 1 replaces it, and a one-element list
                    // gets it once.
                    if (fragSendPost.pollList.size() == 0) {
                        fragSendPost.pollList.add(charSequence.toString());
                        fragSendPost.pollList.add(charSequence.toString());
                    } else if (fragSendPost.pollList.size() == 1)
                        fragSendPost.pollList.add(charSequence.toString());
                    else
                        fragSendPost.pollList.set(1, charSequence.toString());
                }

                // Emptying field 2 hides rows 3 and 4; clearing their text runs their own
                // watchers, which drop indices 2 and 3, while index 1 stays.
                if (charSequence.length() == 0 && findViewById(R.id.linItem3).getVisibility() == VISIBLE) {
                    findViewById(R.id.linItem3).setVisibility(GONE);
                    findViewById(R.id.linItem4).setVisibility(GONE);
                    ((EditText) findViewById(R.id.edtItem3)).getText().clear();
                    ((EditText) findViewById(R.id.edtItem4)).getText().clear();
                    new Setting().TransitionResize(fragSendPost.getView().findViewById(R.id.linPoll));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        ((EditText) findViewById(R.id.edtItem3)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    if (findViewById(R.id.linItem4).getVisibility() == GONE) {
                        findViewById(R.id.linItem4).setVisibility(VISIBLE);
                        new Setting().TransitionResize(fragSendPost.getView().findViewById(R.id.linPoll));
                    }

                    // Appends while index 2 does not yet exist, e.g. [a, b] becomes [a, b, c];
                    // otherwise index 2 is overwritten.
                    if (fragSendPost.pollList.size() < 3)
                        fragSendPost.pollList.add(charSequence.toString());
                    else
                        fragSendPost.pollList.set(2, charSequence.toString());
                }

                if (charSequence.length() == 0) {
                    if (findViewById(R.id.linItem4).getVisibility() == VISIBLE) {
                        findViewById(R.id.linItem4).setVisibility(GONE);
                        new Setting().TransitionResize(fragSendPost.getView().findViewById(R.id.linPoll));
                    }
                    ((EditText) findViewById(R.id.edtItem4)).getText().clear();
                    // If field 4 held text, the clear above has already run its watcher and
                    // dropped index 3, so the list here holds either 3 or 4 entries.
                    if (fragSendPost.pollList.size() == 3) {
                        fragSendPost.pollList.remove(2);
                    } else if (fragSendPost.pollList.size() == 4) {
                        // Index 3 goes first so index 2 still refers to this field: [a, b, c, d]
                        // becomes [a, b, c], then [a, b]. The other order would shift d into index
                        // 2 and leave index 3 out of range.
                        fragSendPost.pollList.remove(3);
                        fragSendPost.pollList.remove(2);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ((EditText) findViewById(R.id.edtItem4)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.i("tesssss", "i: " + i + "i1: " + i1 + "i2 : " + i2);
                if (charSequence.length() > 0) {
                    // Index 3 is appended until four entries exist, then overwritten; emptying the
                    // field removes it only when the list is exactly four long.
                    if (fragSendPost.pollList.size() < 4)
                        fragSendPost.pollList.add(charSequence.toString());
                    else
                        fragSendPost.pollList.set(3, charSequence.toString());
                } else if (charSequence.length() == 0) {
                    if (fragSendPost.pollList.size() == 4)
                        fragSendPost.pollList.remove(3);

                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.btnDelItem3).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            deleteItem(findViewById(R.id.linItem3), ((EditText) findViewById(R.id.edtItem3)), 3);
        });

        findViewById(R.id.btnDelItem4).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            deleteItem(findViewById(R.id.linItem4), ((EditText) findViewById(R.id.edtItem4)), 4);
        });
    }

    /**
     * Removes the row's entry here only when it is the list's last element, then hides the row and
     * clears its text; that clear fires the field's watcher, which handles the rest. Example:
     * deleting row 3 with four entries skips the direct removal, and field 3's watcher then
     * removes indices 3 and 2.
     */
    private void deleteItem(View lin, EditText edtItem, int numDel) {
        if (numDel == 3) {
            if (fragSendPost.pollList.size() == 3)
                fragSendPost.pollList.remove(2);
        } else {
            if (fragSendPost.pollList.size() == 4)
                fragSendPost.pollList.remove(3);
        }
        lin.setVisibility(GONE);
        edtItem.getText().clear();
        new Setting().TransitionResize(fragSendPost.getView().findViewById(R.id.linPoll));
    }

    /**
     * The title colour follows the theme: white in dark mode, a dark tone otherwise.
     */
    void stylesBasedOnTheme(){
        ((EditText)findViewById(R.id.edtTitlePoll)).setTextColor(Color.parseColor(Setting.isDark()?"#ffffff":"#391922"));
    }
}
