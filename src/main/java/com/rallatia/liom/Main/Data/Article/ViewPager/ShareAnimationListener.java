/*
 * Runs the share action for FragReadArticle once the share button's press animation ends, reading
 * the fragment's item2 and storing the chosen image in its icons field.
 */
package com.rallatia.liom.Main.Data.Article.ViewPager;

import android.view.animation.Animation;

import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.Setting;

class ShareAnimationListener implements Animation.AnimationListener {

    final FragReadArticle fragment;

    ShareAnimationListener(FragReadArticle fragReadArticle) {
        fragment = fragReadArticle;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // A null getImg uses share_pic. The resolved icon is shared only when getImage is
        // non-empty, so an empty remote image shares share_pic along with the text.
        if (fragment.item2.getImg() == null)
            fragment.icons = R.drawable.share_pic;
        else
            fragment.icons = Setting.getImageId(fragment.item2.getImg(), fragment.getContext());

        MainActivity.getGlobal().share(fragment.item2.getImage() != null && !fragment.item2.getImage().equals("") ? fragment.icons : R.drawable.share_pic, fragment.item2.getText());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
