/*
 * Builds legacy view animations through a few private helpers: trans, scale and rotate create the
 * animation with positions and pivots measured against the view itself, repeat adds back-and-forth
 * repeats, and run sets delay, duration and end-state keeping before starting it. These animations
 * change only how the view is drawn, not its real position, size, alpha or touch area; fillAfter
 * true holds the drawing at the end state, false lets it snap back. Viberation measures in pixels
 * instead, and scaleWIthAnimate uses the property animator, which changes real view properties.
 */
package com.rallatia.liom.Setting;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * View animations used across the app. Each one starts on the given view at once and is returned,
 * so callers can add a listener. Translations are in multiples of the view's own size.
 */
public class mAnimation {

    /**
     * Every setting is applied before startAnimation so the first frame already uses them. The
     * same object is returned so a caller can attach a listener or keep it to cancel.
     */
    private static Animation run(View view, Animation animation, long delay, long duration, boolean fillAfter) {
        animation.setStartOffset(delay);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        view.startAnimation(animation);
        return animation;
    }

    /**
     * count is the number of extra runs and REVERSE plays each extra run backwards. So count 1
     * goes there and back, taking twice the duration; PressClick takes 100 ms down and 100 ms
     * back. INFINITE runs until clearAnimation is called or another animation replaces it.
     */
    private static Animation repeat(Animation animation, int count) {
        animation.setRepeatCount(count);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * Values are fractions of the view's own width and height: 1 is one full width or height right
     * or down, -1 one full width or height left or up, and 0 is its laid-out place.
     */
    private static Animation trans(float fromX, float toX, float fromY, float toY) {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
    }

    /**
     * The arguments are taken in the order fromX, fromY, toX, toY, but ScaleAnimation expects
     * fromX, toX, fromY, toY, so they are reordered on the call. Pivots are fractions of the
     * view's size: 0.5, 0.5 is the centre and 0, 0 the top-left corner.
     */
    private static Animation scale(float fromX, float fromY, float toX, float toY, float pivotX, float pivotY) {
        return new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
    }

    /**
     * Angles are in degrees around the view's centre; positive turns clockwise.
     */
    private static Animation rotate(float from, float to) {
        return new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }

    /** Short press: shrinks a little and springs back. */
    public static Animation PressClick(View view) {
        // Shrinks to 90% about the centre, then the reverse run restores full size, so nothing
        // needs to be kept at the end.
        return run(view, repeat(scale(1f, 1f, 0.9f, 0.9f, 0.5f, 0.5f), 1), 0, 100, false);
    }

    public static Animation Viberation(View view) {
        // Shakes by 10 pixels.
        return Viberation(view, 10);
    }

    /** Shakes the view sideways by the given pixels, e.g. on a wrong input. */
    public static Animation Viberation(View view, int distance) {
        // Unlike the trans helper, these values are absolute pixels.
        Animation animation = new TranslateAnimation(0, distance, 0, 0);
        // Four sine cycles in 400 ms swing the view to +distance and -distance four times. The
        // curve returns to 0, so the view ends in place without fillAfter.
        animation.setInterpolator(new CycleInterpolator(4));
        return run(view, animation, 0, 400, false);
    }

    /** Wiggles the view about its centre: each swing lasts duration ms, repeated count times. */
    public static Animation CustomViberation(View view, long duration, int count) {
        // The first frame jumps to -15 degrees. With REVERSE, count n gives n+1 swings, so the
        // whole wiggle takes duration × (count+1); count 2 with 100 ms lasts 300 ms.
        return run(view, repeat(rotate(-15f, 15f), count), 0, duration, false);
    }

    public static Animation myFadeIn(View view, long delay, long duration) {
        // The fade ends fully opaque, so dropping the end state changes nothing visible for a view
        // whose own alpha is 1.
        return run(view, new AlphaAnimation(0f, 1f), delay, duration, false);
    }

    public static Animation myFadeOut(View view, long delay, long duration) {
        // fillAfter keeps the view drawn transparent; its visibility is not changed, so it still
        // takes layout space and still receives touches.
        return run(view, new AlphaAnimation(1f, 0f), delay, duration, true);
    }

    /** Fades out and back in once. */
    public static Animation myFadeOutRepeat(View view, long delay, long duration) {
        // Visible again at the end, after a total of twice the duration.
        return run(view, repeat(new AlphaAnimation(1f, 0f), 1), delay, duration, false);
    }

    /** Blinks until cleared. */
    public static Animation myFadeOutRepeat2(View view, long delay, long duration) {
        // Each leg lasts duration, and the blinking goes on until the view's animation is cleared.
        return run(view, repeat(new AlphaAnimation(1f, 0f), Animation.INFINITE), delay, duration, false);
    }

    /**
     * fillAfter keeps the view drawn at toX widths from its place.
     */
    public static Animation myTransToLeft(View view, long delay, long duration, float fromX, float toX) {
        return run(view, trans(fromX, toX, 0, 0), delay, duration, true);
    }

    /**
     * Same body as myTransToLeft.
     */
    public static Animation myTransOutLeft(View view, long delay, long duration, float fromX, float toX) {
        return run(view, trans(fromX, toX, 0, 0), delay, duration, true);
    }

    /**
     * fromX is in view widths, so 1 enters from one full width to the right and -1 from the left.
     * It ends at its own place, so the end state need not be kept.
     */
    public static Animation myTransInLeft(View view, long delay, long duration, float fromX) {
        return run(view, trans(fromX, 0, 0, 0), delay, duration, false);
    }

    /**
     * Same as myTransInLeft.
     */
    public static Animation myTransInLeft1(View view, long delay, long duration, float fromX) {
        return myTransInLeft(view, delay, duration, fromX);
    }

    /**
     * The given interpolator replaces the default easing, which for a view Animation with none set
     * is accelerate-decelerate.
     */
    public static Animation myTransInLeftCustom(View view, long delay, long duration, float fromX, Interpolator interpolator) {
        Animation animation = trans(fromX, 0, 0, 0);
        animation.setInterpolator(interpolator);
        return run(view, animation, delay, duration, false);
    }

    /**
     * Ends at offset 0, the view's own place, so keeping the end state looks the same as
     * myTransInLeft.
     */
    public static Animation myTransInRightSabet(View view, long delay, long duration, float fromX) {
        return run(view, trans(fromX, 0, 0, 0), delay, duration, true);
    }

    /**
     * A free move on both axes in view sizes, held at the end point.
     */
    public static Animation myTransInRightSabet1(View view, long delay, long duration, float fromX, float toX, float fromY, float toY) {
        return run(view, trans(fromX, toX, fromY, toY), delay, duration, true);
    }

    /**
     * Negative fromY enters from above, positive from below.
     */
    public static Animation myTransInTop(View view, long delay, long duration, float fromY) {
        return run(view, trans(0, 0, fromY, 0), delay, duration, false);
    }

    public static Animation myTransInTopLinearInterpolator(View view, long delay, long duration, float fromY) {
        Animation animation = trans(0, 0, fromY, 0);
        // Constant speed instead of the default easing.
        animation.setInterpolator(new LinearInterpolator());
        return run(view, animation, delay, duration, false);
    }

    public static Animation myTrans_ToBottom(View view, long delay, long duration, float toY) {
        // Held at toY heights below its place; negative toY holds it above.
        return run(view, trans(0, 0, 0, toY), delay, duration, true);
    }

    public static Animation myTrans_ToBottom2(View view, long delay, long duration, float fromY) {
        // Same motion as myTransInTop.
        return run(view, trans(0, 0, fromY, 0), delay, duration, false);
    }

    public static Animation myTrans_ToBottomBYFRom(View view, long delay, long duration, float fromY, float toY, boolean fillAfter) {
        // The caller chooses whether the end position is kept.
        return run(view, trans(0, 0, fromY, toY), delay, duration, fillAfter);
    }

    /** Pushes the view down by toY and back, like a pump handle. */
    public static Animation myTrans_ToBottomGame(View view, long delay, long duration, float toY) {
        // For example, toY 0.2 pushes the view down a fifth of its height over duration, then back
        // over another duration.
        return run(view, repeat(trans(0, 0, 0, toY), 1), delay, duration, false);
    }

    /** Slides the view up into place from one height below. */
    public static Animation myTrans_ToTop(View view, long delay, long duration) {
        return run(view, trans(0, 0, 1, 0), delay, duration, false);
    }

    public static Animation myTrans_ToTop2(View view, long delay, long duration, float fromY, float toY) {
        // Like myTrans_ToBottomBYFRom with the end position always kept.
        return run(view, trans(0, 0, fromY, toY), delay, duration, true);
    }

    /** Slides the view up and out of its place. */
    public static Animation myTrans_ToTopCustom(View view, long delay, long duration) {
        // Ends one full height above its place and is drawn there; its touch area stays in the
        // original place.
        return run(view, trans(0, 0, 0, -1), delay, duration, true);
    }

    /** Bobs the view up and down until cleared. */
    public static Animation myTrans_ToTopRepeat(View view, long delay, long duration) {
        // Each leg rises 0.3 of the view's height or falls back, taking duration.
        return run(view, repeat(trans(0, 0, 0, -0.3f), Animation.INFINITE), delay, duration, false);
    }

    /** Slides the view down into place from one height above. */
    public static Animation myTrans_fromTop(View view, long delay, long duration) {
        return run(view, trans(0, 0, -1, 0), delay, duration, false);
    }

    public static Animation CustomScale(View view, float fromX, float fromY, float toX, float toY, long delay, long duration) {
        // Scales about the centre and keeps the final size.
        return run(view, scale(fromX, fromY, toX, toY, 0.5f, 0.5f), delay, duration, true);
    }

    public static Animation CustomScaleRepeat(View view, float fromX, float fromY, float toX, float toY, long delay, long duration) {
        // Pulses between the two sizes with no end, each leg taking duration.
        return run(view, repeat(scale(fromX, fromY, toX, toY, 0.5f, 0.5f), Animation.INFINITE), delay, duration, false);
    }

    public static Animation CustomScaleWithPivot(View view, float fromX, float fromY, float toX, float toY, long delay, long duration, float pivotX, float pivotY) {
        // pivotX and pivotY are fractions of the view's size.
        return run(view, scale(fromX, fromY, toX, toY, pivotX, pivotY), delay, duration, true);
    }

    public static Animation myScale(View view, float fromX, float fromY, float toX, float toY, long delay, long duration) {
        // Same as CustomScale.
        return CustomScale(view, fromX, fromY, toX, toY, delay, duration);
    }

    public static Animation myScaleCusom(View view, float fromX, float fromY, float toX, float toY, long delay, long duration) {
        // Same as CustomScale.
        return CustomScale(view, fromX, fromY, toX, toY, delay, duration);
    }

    /** Scales from the view's top-left corner. */
    public static Animation townScale(View view, float fromX, float fromY, float toX, float toY, long delay, long duration) {
        // With the pivot at 0, 0, growth spreads only right and down.
        return run(view, scale(fromX, fromY, toX, toY, 0f, 0f), delay, duration, true);
    }

    public static Animation townScaleMiddle(View view, float fromX, float fromY, float toX, float toY, long delay, long duration) {
        // Same as CustomScale, centred.
        return CustomScale(view, fromX, fromY, toX, toY, delay, duration);
    }

    /** Pulse: scales between the two sizes, until cleared when repeat is set. */
    public static Animation nabz(View view, float fromX, float fromY, float toX, float toY, long delay, long duration, boolean repeat) {
        // repeat false gives count 0, so there is one run and the view snaps back to normal size,
        // because the end state is not kept.
        return run(view, repeat(scale(fromX, fromY, toX, toY, 0.5f, 0.5f), repeat ? Animation.INFINITE : 0), delay, duration, false);
    }

    /** Slow breathing scale, eased at both ends. */
    public static Animation scaleImageSlowInhaleExhale(View view, float fromX, float fromY, float toX, float toY, long delay, long duration) {
        Animation animation = scale(fromX, fromY, toX, toY, 0.5f, 0.5f);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // fillAfter keeps the final size after the breath.
        return run(view, animation, delay, duration, true);
    }

    /** Sets the view's own scale, animated (it stays after the animation). */
    public static void scaleWIthAnimate(View view, float scaleX, float scaleY, long duration) {
        // The property animator changes the real scale, so hit testing and layout bounds follow it
        // and clearAnimation does not undo it. It scales about the view's own pivot, which is the
        // centre unless set.
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration).start();
    }

    /** Turns the view to the given angle and keeps it there. */
    public static Animation CycleRoll(View view, float degrees) {
        // Always takes 1000 ms and always starts from 0 degrees, so a second call restarts from
        // upright rather than from the last angle.
        return run(view, rotate(0, degrees), 0, 1000, true);
    }

    /** Spins the view until cleared, one turn per duration. */
    public static Animation CycleRollInfinit(View view, long duration) {
        Animation animation = rotate(0, 360);
        // Linear keeps the spin speed even where one turn joins the next.
        animation.setInterpolator(new LinearInterpolator());
        // The default RESTART mode starts each turn from 0 again, which lines up with 360, so the
        // spin looks continuous.
        animation.setRepeatCount(Animation.INFINITE);
        return run(view, animation, 0, duration, false);
    }

    /** Turns the first view from1 to to1 and the second from2 to to2 (gears). */
    public static void animateMain1(double from1, double to1, double from2, double to2, long duration, View view1, View view2) {
        // Both turns start in the same frame and share the duration, so both views finish
        // together.
        turn(view1, from1, to1, duration);
        turn(view2, from2, to2, duration);
    }

    public static void animateMain2(double from1, double to1, double from2, double to2, long duration, View view1, View view2) {
        // Same body as animateMain1.
        turn(view1, from1, to1, duration);
        turn(view2, from2, to2, duration);
    }

    private static void turn(View view, double from, double to, long duration) {
        // Degrees are cast to float. Each turn starts at from, so a caller continues smoothly by
        // passing the previous to as the next from. fillAfter holds the final angle.
        Animation animation = rotate((float) from, (float) to);
        animation.setInterpolator(new LinearInterpolator());
        run(view, animation, 0, duration, true);
    }

    /** Turns a released gear back from its angle to rest at x, y and enables it again. */
    public static void animateEnd(View view, float x, float y, double angle) {
        // Runs from the given angle back to upright in 500 ms.
        Animation animation = rotate((float) angle, 0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Position and enabled state change only once the turn has finished; setX and setY
                // set the view's place in its parent in pixels.
                view.setX(x);
                view.setY(y);
                view.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // fillAfter holds the upright angle after the turn.
        run(view, animation, 0, 500, true);
    }
}
