/*
 * Renders one main-screen tile from a MainModel and routes a tap by the model's tag: #pdf opens
 * the PDF article list, #social opens the Instagram profile stored in local data, and #lift slides
 * up the lift screen. onStart must bind a model before any tap, because the click handler reads
 * mainModel. Any other tag does nothing.
 */
package com.rallatia.liom.Main.Main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.rallatia.liom.Main.Main.PDFArticle.FragListArticleWithPDF;
import com.rallatia.liom.Main.Tools.MainModel;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.Other.Lift.FragLift;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.CustomClasses.CustomRel;
import com.rallatia.liom.Setting.mAnimation;
import com.rallatia.liom.Setting.mLocalData;

public class RelItemMain extends CustomRel {
    public RelItemMain(Context context, int i) {
        super(context, i);
        setOnClickListener(view -> {
            mAnimation.PressClick(view);
            switch (mainModel.getTag()) {
                case "#pdf":
                    MainActivity.getGlobal().FinishFragStartFrag(new FragListArticleWithPDF());
                    break;
                case "#social":
                    openLink("https://instagram.com/" + mLocalData.getInstagram(getContext()));
                    break;
                case "#lift":
                    MainActivity.getGlobal().FinishFragStartFragCustomAnimation(new FragLift<>().setBack("tools", 1), R.anim.slide_in_up, R.anim.slide_in_down);
                    break;
            }

        });
    }

    /**
     * Set only by onStart and null until then.
     */
    private MainModel mainModel;

    public void onStart(MainModel mainModel) {
        this.mainModel = mainModel;
        ((ImageView) findViewById(R.id.item)).setImageResource(mainModel.getImg());
    }

    /**
     * Starts an ACTION_VIEW intent from MainActivity, leaving the system to pick an app that
     * handles the URI.
     */
    private void openLink(String link) {
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        MainActivity.getGlobal().startActivity(intent);
    }
}
