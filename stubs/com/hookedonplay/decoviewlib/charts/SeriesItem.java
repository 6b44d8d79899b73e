// Stand-in for DecoView by hookedonplay (not served by any registry), own code: one arc of a
// DecoView, drawn from the range's minimum to its current position.
package com.hookedonplay.decoviewlib.charts;

public class SeriesItem {
    /**
     * Only the donut style exists here, while DecoView's ChartStyle also offers pie and line
     * styles, so code that names another style will not compile against this stub.
     */
    public enum ChartStyle {STYLE_DONUT}

    public final int color;
    public final float min, max, lineWidth;
    public final boolean capRounded, showPointWhenEmpty;
    public final EdgeDetail edgeDetail;
    public float position;
    public boolean visible;

    private SeriesItem(Builder b) {
        color = b.color;
        min = b.min;
        max = b.max;
        position = b.initial;
        visible = b.visible;
        lineWidth = b.lineWidth;
        capRounded = b.capRounded;
        showPointWhenEmpty = b.showPointWhenEmpty;
        edgeDetail = b.edgeDetail;
    }

    public static class Builder {
        private final int color;
        private float min, max = 100, initial, lineWidth = 30;
        private boolean visible = true, capRounded = true, showPointWhenEmpty = true;
        private EdgeDetail edgeDetail;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float min, float max, float initial) {
            this.min = min;
            this.max = max;
            this.initial = initial;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder setCapRounded(boolean capRounded) {
            this.capRounded = capRounded;
            return this;
        }

        /**
         * Only donuts are drawn.
         */
        public Builder setChartStyle(ChartStyle style) {
            return this;
        }

        public Builder addEdgeDetail(EdgeDetail edgeDetail) {
            this.edgeDetail = edgeDetail;
            return this;
        }

        public Builder setShowPointWhenEmpty(boolean show) {
            showPointWhenEmpty = show;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
