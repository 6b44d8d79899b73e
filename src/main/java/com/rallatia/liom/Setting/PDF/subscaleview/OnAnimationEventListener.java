package com.rallatia.liom.Setting.PDF.subscaleview;

/**
 * An event listener for animations, allows events to be triggered when an animation completes,
 * is aborted by another animation starting, or is aborted by a touch event.
 */
public interface OnAnimationEventListener {

    /**
     * Called when animation finishes successfully.
     */
    void onComplete();

    /**
     * Called when animation is stopped because another animation started.
     */
    void onInterruptedByNewAnim();

    /**
     * Called when animation is stopped by user touch.
     */
    void onInterruptedByUser();
}
