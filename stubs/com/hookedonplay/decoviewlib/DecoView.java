// Stand-in for DecoView by hookedonplay (not served by any registry), own code: a donut chart whose
// series are arcs starting at the top and running clockwise, drawn in the order they were added.
package com.hookedonplay.decoviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    private final List<SeriesItem> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Returns the series' index, used by events.
     */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    public void addEvent(DecoEvent event) {
        postDelayed(() -> {
            // Showing or hiding takes effect at once when the delay ends, and the event's duration
            // is not used here, whereas the DecoView library animates the change over that
            // duration.
            if (event.type == DecoEvent.EventType.EVENT_SHOW) {
                for (int i = 0; i < series.size(); i++)
                    if (event.index == -1 || event.index == i)
                        series.get(i).visible = event.display;
                invalidate();
            } else {
                SeriesItem item = series.get(event.index);
                ValueAnimator animator = ValueAnimator.ofFloat(item.position, event.endPosition).setDuration(event.duration);
                animator.addUpdateListener(a -> {
                    item.position = (float) a.getAnimatedValue();
                    invalidate();
                });
                animator.start();
            }
        }, event.delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        for (SeriesItem item : series) {
            float sweep = item.max > item.min ? 360 * (item.position - item.min) / (item.max - item.min) : 0;
            if (!item.visible || (sweep <= 0 && !item.showPointWhenEmpty))
                continue;
            paint.setStrokeCap(item.capRounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            arc(canvas, left, top, size, item.lineWidth / 2, item.lineWidth, item.color, sweep);
            if (item.edgeDetail != null) {
                float edge = item.lineWidth * item.edgeDetail.ratio;
                arc(canvas, left, top, size, item.lineWidth - edge / 2, edge, item.edgeDetail.color, sweep);
            }
        }
    }

    // arc whose stroke centre lies inset from the view's square
    private void arc(Canvas canvas, float left, float top, float size, float inset, float width, int color, float sweep) {
        rect.set(left + inset, top + inset, left + size - inset, top + size - inset);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawArc(rect, -90, sweep, false, paint);
    }
}
