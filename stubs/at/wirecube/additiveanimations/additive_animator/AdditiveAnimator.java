// Stand-in for AdditiveAnimator by wirecube (not served by any registry), own code, on the view's
// ViewPropertyAnimator: a new animation of the same property takes over from where the running one
// has got to.
package at.wirecube.additiveanimations.additive_animator;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class AdditiveAnimator {
    private final ViewPropertyAnimator animator;

    private AdditiveAnimator(View view) {
        animator = view.animate();
    }

    public static AdditiveAnimator animate(View view) {
        return new AdditiveAnimator(view);
    }

    public AdditiveAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public AdditiveAnimator x(float x) {
        animator.x(x);
        return this;
    }

    public AdditiveAnimator setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public void start() {
        animator.start();
    }
}
