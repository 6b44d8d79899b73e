/*
 * Holds one tappable target ImageView for FragBreak together with the timer period, in
 * milliseconds, that FragBreak ticks at while that view is the lane-one target.
 */
package com.rallatia.liom.Main.Data.Entertaiment.Game.Break;

import android.widget.ImageView;

public class BreakModel {
    int Speed;
    ImageView views;

    public BreakModel(int speed, ImageView views) {
        Speed = speed;
        this.views = views;
    }

    public int getSpeed() {
        return Speed;
    }

    public void setSpeed(int speed) {
        Speed = speed;
    }

    public ImageView getViews() {
        return views;
    }

    public void setViews(ImageView views) {
        this.views = views;
    }
}
