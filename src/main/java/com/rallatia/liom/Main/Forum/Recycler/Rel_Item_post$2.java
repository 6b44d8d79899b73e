/*
 * Animation listener bound to a Rel_Item_post that hides the relReply view inside the item's reply
 * bottom sheet once the animation finishes. The start and repeat callbacks do nothing.
 */
package com.rallatia.liom.Main.Forum.Recycler;

import android.view.animation.Animation;

import com.rallatia.liom.R;

class Rel_Item_post$2 implements Animation.AnimationListener {
    final Rel_Item_post itemPost;

    Rel_Item_post$2(Rel_Item_post item_post) {
        this.itemPost = item_post;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The value 8 is View.GONE, so the reply view also stops taking layout space.
        this.itemPost.bottomSheetDialogReply.findViewById(R.id.relReply).setVisibility(8);
    }

    public void onAnimationStart(Animation animation) {
    }
}
