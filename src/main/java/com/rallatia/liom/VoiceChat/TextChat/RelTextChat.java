/*
 * Inflates the text-chat row layout and keeps a reference to its chat text view, which nothing
 * here fills yet.
 */
package com.rallatia.liom.VoiceChat.TextChat;

import android.content.Context;
import android.widget.TextView;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;

public class RelTextChat extends CustomRel {

    private TextView txtChat;

    public RelTextChat(Context context) {
        super(context, R.layout.rel_text_chat);
        txtChat = findViewById(R.id.txtChat);
    }
}
