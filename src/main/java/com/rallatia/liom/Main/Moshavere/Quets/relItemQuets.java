/*
 * Binds one questionnaire row and mirrors its answer field into the shared answer list of
 * MoshavereSingleton. onStart must run before the user types, because the text listener reads
 * quest. onStart then fills the field from any stored answer for the question's id.
 */
package com.rallatia.liom.Main.Moshavere.Quets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallatia.liom.Main.Moshavere.MoshavereSingleton;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;
import com.rallatia.liom._Core.requset.Form.form_item;
import com.rallatia.liom._Core.respons.Quest.quest_item;

import java.util.List;

/**
 * One question of the questionnaire with its answer field. The typed answer is kept in
 * MoshavereSingleton's quest items (one per question; an emptied answer is dropped).
 */
public class relItemQuets extends RelativeLayout {
    Setting setting = new Setting();
    quest_item quest;
    boolean binding;

    public relItemQuets(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_item_quets, this, true);
        setting.onEditTextChangeListener(findViewById(R.id.edtAnswer), changes -> {
            // While onStart fills the field, binding is true, so that programmatic setText does
            // not rewrite the stored answer.
            if (binding) return;
            List<form_item> items = MoshavereSingleton.getGlobal().getQuest_items();
            // The old entry is dropped before a new one is added, which keeps at most one entry
            // per question id. Text that trims to empty leaves no entry at all.
            items.remove(answerOf(quest.getId()));
            if (changes.toString().trim().length() > 0)
                items.add(new form_item(quest.getId(), changes.toString().trim()));
        });
    }

    public void onStart(quest_item quest) {
        this.quest = quest;
        ((TextView) findViewById(R.id.txtQuest)).setText(quest.getText());
        setting.setTypeFace((TextView) findViewById(R.id.txtQuest));
        form_item answer = answerOf(quest.getId());
        binding = true;
        ((EditText) findViewById(R.id.edtAnswer)).setText(answer == null ? "" : answer.getAnswer());
        binding = false;
    }

    /**
     * Scans the shared list in order and returns the first entry with this id, or null when there
     * is none.
     */
    private form_item answerOf(int id) {
        for (form_item item : MoshavereSingleton.getGlobal().getQuest_items())
            if (item.getId() == id) return item;
        return null;
    }
}
