// Stand-in for DecoView by hookedonplay (not served by any registry), own code: after a delay,
// either shows/hides series (EVENT_SHOW) or moves one series to a new position over a duration.
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {
    public enum EventType {EVENT_SHOW, EVENT_MOVE}

    public final EventType type;
    public final boolean display;
    public final float endPosition;
    public final int index;
    public final long delay, duration;

    private DecoEvent(Builder b) {
        type = b.type;
        display = b.display;
        endPosition = b.endPosition;
        index = b.index;
        delay = b.delay;
        duration = b.duration;
    }

    public static class Builder {
        private final EventType type;
        private boolean display;
        private float endPosition;
        private int index = -1;
        private long delay, duration = 1000;

        /**
         * Shows (display true) or hides the series at setIndex, or every series without one.
         */
        public Builder(EventType type, boolean display) {
            this.type = type;
            this.display = display;
        }

        public Builder(float endPosition) {
            type = EventType.EVENT_MOVE;
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
