// Stand-in for DecoView by hookedonplay (not served by any registry), own code: a band of another
// colour along the inner edge of a series' arc, ratio being its share of the line width.
package com.hookedonplay.decoviewlib.charts;

public class EdgeDetail {
    public enum EdgeType {EDGE_INNER}

    public final int color;
    public final float ratio;

    /**
     * Only inner edges exist, so type changes nothing.
     */
    public EdgeDetail(EdgeType type, int color, float ratio) {
        this.color = color;
        this.ratio = ratio;
    }
}
