// Stand-in for the Bloom library by samlss (not served by any registry), own code: how long the
// burst runs and the point of the view it starts from.
package me.samlss.bloom.effector;

public class BloomEffector {
    public final long duration;
    public final float anchorX, anchorY;

    private BloomEffector(long duration, float anchorX, float anchorY) {
        this.duration = duration;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public static class Builder {
        private long duration = 800;
        private float anchorX, anchorY;

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Point in the view's own coordinates.
         */
        public Builder setAnchor(float x, float y) {
            anchorX = x;
            anchorY = y;
            return this;
        }

        public BloomEffector build() {
            return new BloomEffector(duration, anchorX, anchorY);
        }
    }
}
