/*
 * Finishes hiding a post screen's reply panel when its animation ends: the panel is set GONE, the
 * close icon becomes clickable again, and fragPost.isShowReply is cleared.
 */
package com.rallatia.liom.Main.Forum.Post;

import android.view.View;
import android.view.animation.Animation;

import com.rallatia.liom.R;

class ReplyHideAnimationListener implements Animation.AnimationListener {
    final FragPost fragPost;

    ReplyHideAnimationListener(FragPost fragPost) {
        this.fragPost = fragPost;
    }

    public void onAnimationEnd(Animation animation) {

        fragPost.parent.findViewById(R.id.relReply).setVisibility(View.GONE);
        fragPost.parent.findViewById(R.id.icClose).setClickable(true);
        fragPost.isShowReply = false;

    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
