/*
 * Carries the result of a message fetch: the message list, two ban flags, the last support id and
 * a dialog result. The fields are private, with getters only and no constructor, so from outside
 * they can be filled only by reflection.
 */
package com.rallatia.liom._Core.respons.Messanger;

import com.rallatia.liom._Core.respons.Dialog.DialogResult;

import java.util.List;

public class GetMessageResult {

    public int getLastSupportID() {
        return lastSupportID;
    }

    public boolean isBan_text() {
        return ban_text;
    }

    public boolean isBan_image() {
        return ban_image;
    }

    public List<GetMessage_Item> getList() {
        return list;
    }

    private boolean   ban_image;
    private boolean   ban_text;
    private List<GetMessage_Item> list;
    private int lastSupportID;

    public DialogResult getDialog() {
        return dialog;
    }

    private DialogResult dialog;
}
