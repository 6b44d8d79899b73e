/*
 * Opens the profile dialog when an animation ends. First it records the post's position as the
 * comment position, on the last entry of fragPost.userDModel or, when that list is empty, on the
 * forum singleton. MainActivity then shows the dialog with the post result, avatars, the "post"
 * tag and the category flag.
 */
package com.rallatia.liom.Main.Forum.Post;

import android.view.animation.Animation;

import com.rallatia.liom.Main.Forum.forumSingleton;
import com.rallatia.liom.MainActivity;

class ProfileDialogAnimationListener implements Animation.AnimationListener {
    final FragPost fragPost;

    ProfileDialogAnimationListener(FragPost fragPost) {
        this.fragPost = fragPost;
    }

    public void onAnimationEnd(Animation animation) {

        if (fragPost.userDModel.isEmpty()){
            forumSingleton.getGlobal().setCommentPos(fragPost.position);
        }else {
            fragPost.userDModel.get(fragPost.userDModel.size() - 1).setCommentPos(fragPost.position);
        }

        MainActivity.getGlobal().showProfileDialog(fragPost.result , fragPost.avatar_lists , "post" , FragPost.isFromCategory , fragPost.position);

    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
