/*
 * A single bulb tile for the FragBulb game. It inflates its layout, registers a ModelBulb in the
 * parent's list, and lights the bulb either on a direct tap or through the parent's break
 * callback. Each light-up swaps the drawable, may vibrate and play a cheer, and adds one to the
 * parent's counter.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.Bulb;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallatia.liom.Main.Data.Entertaiment.Game.GameAssets;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.mSoundManager;

public class RelBulb_item extends RelativeLayout {

    public static ImageView imageOval1;
    FragBulb monster;

    public RelBulb_item(Context context) {
        super(context);
        LayoutInflater minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        minflater.inflate(R.layout.rel_bubbel_item, this, true);
    }

    /**
     * Must run after construction, because it looks up imageOval1 in the inflated layout. It
     * resets the image to the unlit bulb and starts the model's counter at 0.
     */
    public void onStart(final FragBulb parent, final GameAssets gameAssets) {

         monster=parent;
        ((ImageView) findViewById(R.id.imageOval1)).setImageResource(R.drawable.bulb);

        final ModelBulb model = new ModelBulb(
                (ImageView) findViewById(R.id.imageOval1),0);
        // The model's index in parent.list is the imagePos that the break callback receives.
        parent.list.add(model);

        parent.setTouchListener(
                new BreakIcon() {
                    @Override
                    public void Break(int imagePos, int maxPos) {
                       // An imagePos of -1 means no tile was hit, so nothing changes.
                       if(imagePos != -1) {

                           parent.list.get(imagePos).setCounterPos(parent.list.get(imagePos).getCounterPos() + 1);

                           // The tile lights only while its counter is within maxPos. With maxPos
                           // 1, the first break moves the counter from 0 to 1 and scores; a second
                           // break moves it to 2 and is ignored.
                           if (parent.list.get(imagePos).getCounterPos() <= maxPos) {
                               parent.list.get(imagePos).getImg().setImageResource(R.drawable.bulb_tekide);
                               // These flags work in reverse: vibration and sound run only when
                               // the getters return false.
                               if (!parent.isVibrateBulb())
                                   gameAssets.SetVibrate(50);

                               if (!parent.isSound())
                                   mSoundManager.getGlobal().CheerAlarm();

                               parent.setCounter(parent.getCounter() + 1);
                           }
                       }
                    }
                }
        );

            findViewById(R.id.imageOval1).setOnClickListener(
                    (t) -> {

                        // Only the step that brings the counter to exactly 1 lights and scores the
                        // tile, so a tile already lit by a break is not scored again by a tap.
                        t.setEnabled(false);
                        model.setCounterPos(model.getCounterPos() + 1);
                        if (model.getCounterPos() != 1)
                            return;
                        ((ImageView) findViewById(R.id.imageOval1)).setImageResource(R.drawable.bulb_tekide);
                        if (!parent.isVibrateBulb())
                            gameAssets.SetVibrate(50);

                        if (!parent.isSound())
                            mSoundManager.getGlobal().CheerAlarm();

                        parent.setCounter(parent.getCounter() + 1);

            });
    }

}
