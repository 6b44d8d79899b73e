/*
 * A list row for one Pill that shows its name in a title field and switches between a read-only
 * state and an edit state. onStart is called for each bind: it fills the field, resets the look
 * through setStyle, and wires the delete and edit buttons against the given pill. The first tap on
 * the edit button enables the field and attaches a TextWatcher. After the text changes, a second
 * tap writes the new name into the pill, calls pillsOrg.addPillUser and refreshes the adapter. The
 * edtChange flag, which the watcher sets and the click handler reads, decides which of those two
 * branches a tap takes.
 */
package com.rallatia.liom.Main.Calander.PillsSelection.Models;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.rallatia.liom.Main.Calander.PillsSelection.AdapterSelectionPills;
import com.rallatia.liom.Main.Calander.PillsSelection.RelPillsSelection;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom._Core.respons.Events.Pill;

public class RelSelection extends RelativeLayout {

    /**
     * Helper used here for typefaces, backgrounds and the ShowKeyBoard and HideKeyBoard calls.
     */
    Setting setting = new Setting();
    /**
     * Becomes true only when the text changes after the field is enabled. Until then, another tap
     * on the edit button runs the enable branch again rather than saving. setStyle and the save
     * branch reset it.
     */
    boolean edtChange = false;
    /**
     * Kept in a field so onEditTextChangeListener can remove the previous watcher before adding a
     * new one. Otherwise watchers would pile up on the same EditText each time editing starts.
     */
    TextWatcher textWatcher;


    public RelSelection(@NonNull Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_selection_pills,this,true);


        // Runs once per view at construction, so rebinding through onStart does not repeat it.
        MainActivity.getGlobal().blcokCharacter(findViewById(R.id.edtTitle));
    }

    public void onStart(int postion, AdapterSelectionPills pills,RelPillsSelection pillsOrg,Pill pill) {
        ((EditText)findViewById(R.id.edtTitle)).setText(pill.getName());
        // The edit control is shown only for pills whose isSelf is true.
        findViewById(R.id.relEditPills).setVisibility(pill.isSelf()?VISIBLE:GONE);

        findViewById(R.id.imgDeletePill).clearAnimation();
        // The delete button is hidden when isInsertedBefore is true, and the click handler also
        // returns early for such pills.
        findViewById(R.id.imgDeletePill).setVisibility(pill.isInsertedBefore()?GONE:VISIBLE);
        findViewById(R.id.imgDeletePill).setOnClickListener(v -> {
            mAnimation.PressClick(v);
            if(pill.isInsertedBefore())
                return;

            // The pill's click flag is cleared before the pill is passed to
            // pillsOrg.onClickListener.
            pill.setClick(false);
            pillsOrg.onClickListener(pill);
        });

        // Puts the row back in the read-only state on every bind, because a row reused for another
        // pill would otherwise keep the edit state and flag of the previous one.
        setStyle();

        findViewById(R.id.relEditPills).clearAnimation();
        findViewById(R.id.relEditPills).setOnClickListener(v -> {
            mAnimation.PressClick(v);

            if(!edtChange){

                // The focus request is posted, so it runs after this handler returns. By then
                // setEnabled(true) below has taken effect, and a disabled field cannot take focus.
                findViewById(R.id.edtTitle).post(()->{
                    findViewById(R.id.edtTitle).requestFocus();
                });

                findViewById(R.id.edtTitle).setEnabled(true);

                ((EditText)findViewById(R.id.edtTitle)).setTextColor(Color.parseColor("#FF0000"));
                setting.ShowKeyBoard(getContext());
                onEditTextChangeListener();
                // Half alpha marks "nothing changed yet"; onTextChanged restores full alpha.
                findViewById(R.id.relEditPills).setAlpha(.5f);
                setEditImg(Color.parseColor("#6cdeaf"), R.drawable.ic_tick,Color.parseColor("#FFFFFF"), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._4sdp));

            }else{
                ((EditText)findViewById(R.id.edtTitle)).setTextColor(Color.parseColor(Setting.isDark()?"#f6f6f6":"#253858"));
                // Save branch: it resets the flag, disables the field, copies the text into the
                // pill and hands the pill to pillsOrg. notifyDataSetChanged then rebinds the rows,
                // which runs setStyle again.
                edtChange=false;
                Setting.HideKeyBoard();
                findViewById(R.id.edtTitle).clearFocus();
                findViewById(R.id.edtTitle).setEnabled(false);
                pill.setName(((EditText)findViewById(R.id.edtTitle)).getText().toString());
                pillsOrg.addPillUser(pill);
                pills.notifyDataSetChanged();
            }

        });
    }

    private void setStyle() {
        edtChange=false;
        setEditImg(0, R.drawable.ic_edit,Color.parseColor("#000000"), 0);
        setting.setTypeFace(findViewById(R.id.edtTitle));
        findViewById(R.id.edtTitle).setEnabled(false);
        findViewById(R.id.imgDeletePill).setBackground(setting.setBackWithStroke(getContext(),0,Setting.isDark()?Color.parseColor("#f6f6f6"):Color.parseColor("#334688"),MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        ((EditText)findViewById(R.id.edtTitle)).setTextColor(Setting.isDark()?Color.parseColor("#f6f6f6"):Color.parseColor("#253858"));
        ((ImageView)findViewById(R.id.imgDeletePill)).setColorFilter(Setting.isDark()? Color.parseColor("#f6f6f6"):Color.parseColor("#253858"));
        ((ImageView)findViewById(R.id.imgEditPills)).setColorFilter(Setting.isDark()?Color.parseColor("#f6f6f6"):Color.parseColor("#253858"));
    }

    /**
     * Called each time editing starts; removing first keeps exactly one watcher attached.
     */
    private void onEditTextChangeListener() {
        ((EditText)findViewById(R.id.edtTitle)).removeTextChangedListener(textWatcher);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change, including deleting characters, arms the save branch for the next
                // tap.
                edtChange=true;
                findViewById(R.id.relEditPills).setAlpha(1f);
                setEditImg(Color.parseColor("#6cdeaf"),R.drawable.ic_tick,Color.parseColor("#FFFFFF"), (int) MainActivity.getGlobal().getResources().getDimension(R.dimen._4sdp));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((EditText)findViewById(R.id.edtTitle)).addTextChangedListener(textWatcher);
    }

    /**
     * Sets the background colour, icon, tint and equal padding of the edit button. It is used for
     * both the idle pencil state and the green tick state.
     */
    public void setEditImg(int color, int srcDrawable, int color2, int padding){
        findViewById(R.id.imgEditPills).setBackground(setting.setBackGradiantFullRad(getContext(),color,0, MainActivity.getGlobal().getResources().getDimension(R.dimen._50sdp)));
        ((ImageView)findViewById(R.id.imgEditPills)).setImageResource(srcDrawable);
        ((ImageView)findViewById(R.id.imgEditPills)).setColorFilter(color2);
        findViewById(R.id.imgEditPills).setPadding(padding,padding,padding,padding);
    }
}
