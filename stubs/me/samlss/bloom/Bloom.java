// Stand-in for the Bloom library by samlss (not served by any registry), own code: instead of
// scattering the view into particles, boom bursts it out from the anchor (it swells and fades) and
// then puts it back as it was.
package me.samlss.bloom;

import android.app.Activity;
import android.view.View;

import me.samlss.bloom.effector.BloomEffector;

public class Bloom {
    private BloomEffector effector = new BloomEffector.Builder().build();

    public static Bloom with(Activity activity) {
        return new Bloom();
    }

    /**
     * Particles are not drawn, so the radius changes nothing.
     */
    public Bloom setParticleRadius(float radius) {
        return this;
    }

    public Bloom setEffector(BloomEffector effector) {
        this.effector = effector;
        return this;
    }

    public void boom(View view) {
        view.setPivotX(effector.anchorX);
        view.setPivotY(effector.anchorY);
        view.animate().scaleX(1.6f).scaleY(1.6f).alpha(0f).setDuration(effector.duration)
                .withEndAction(() -> {
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    view.setAlpha(1f);
                }).start();
    }
}
