/*
 * Builds a six-arc donut chart on a DecoView and a circular day list from the day counts given to
 * the constructor. setChartPeriod must run first: it adds every series hidden, with range 0 to
 * length, and stores each returned series index in a field. setupEventsPeriod then queues one show
 * event and one move event per series, using those indices to set each arc's end from running sums
 * of the phase lengths. setCRV separately reveals the circular list and gives its adapter the
 * total length and the day the fertility phase ends.
 */
package com.rallatia.liom.Main.Main.Utilities;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.rallatia.liom.Main.Main.Circle.CircularItemAdapter;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.EdgeDetail;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.jh.circularlist.CircularListView;

public class Chart {
    /**
     * Series indices returned by DecoView.addSeries; they stay 0 until setChartPeriod runs, so
     * events built before that all target index 0.
     */
    int redArea, pmsArea, wbPmsArea, wbFertilityArea, fertilityArea;
    int mBack1Index;
    LayoutInflater inflater;
    int COLOR_BLUE = Color.parseColor("#9999ff");
    int COLOR_PINK = Color.parseColor("#f66387");
    int COLOR_YELLOW = Color.parseColor("#ffbf32");
    int COLOR_White = Color.parseColor("#ffffff");
    int COLOR_EDGE = Color.parseColor("#22000000");

    /**
     * Read from the global activity's resources when a Chart is constructed, so
     * MainActivity.getGlobal() must already return a live instance; every arc uses this width.
     */
    int lineWidth = MainActivity.getGlobal().getResources().getDimensionPixelSize(R.dimen._28sdp);
    /**
     * length is the full span of every arc; the other four are phase lengths that
     * setupEventsPeriod adds up in order to place the arc ends.
     */
    int length, cycle, wBeforeFertility, Fertility, wBeforePms, after;

    public Chart(int length, int cycle, int wBeforeFertility, int fertilityDay, int wBeforePmsDay, int afterDay) {
        this.length = length;
        this.cycle = cycle;
        this.wBeforeFertility = wBeforeFertility;
        this.Fertility = fertilityDay;
        this.wBeforePms = wBeforePmsDay;
        this.after = afterDay;
    }

    public void setChartPeriod(View viewInflater) {
        // The inflated layout must contain a DecoView with this id, or the cast fails or the next
        // call hits null.
        DecoView arcView = (DecoView) viewInflater.findViewById(R.id.dynamicArcView);
        // Every series gets the same builder settings except its colour: range 0 to length
        // starting at 0, hidden until the show event, rounded caps, donut style and an inner edge
        // shade. The events address each series by the stored index.
        pmsArea = arcView.addSeries(new SeriesItem.Builder(COLOR_BLUE)
                .setRange(0f, length, 0f)
                .setInitialVisibility(false)
                .setLineWidth(lineWidth)
                .setCapRounded(true)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, COLOR_EDGE, 0.3f))
                .setShowPointWhenEmpty(false)
                .build());

        wbPmsArea = arcView.addSeries(new SeriesItem.Builder(COLOR_White)
                .setRange(0f, length, 0f)
                .setInitialVisibility(false)
                .setLineWidth(lineWidth)
                .setCapRounded(true)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, COLOR_EDGE, 0.3f))
                .setShowPointWhenEmpty(false)
                .build());

        fertilityArea = arcView.addSeries(new SeriesItem.Builder(COLOR_YELLOW)
                .setRange(0f, length, 0f)
                .setInitialVisibility(false)
                .setLineWidth(lineWidth)
                .setCapRounded(true)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, COLOR_EDGE, 0.3f))
                .setShowPointWhenEmpty(false)
                .build());

        wbFertilityArea = arcView.addSeries(new SeriesItem.Builder(COLOR_White)
                .setRange(0f, length, 0f)
                .setInitialVisibility(false)
                .setLineWidth(lineWidth)
                .setCapRounded(true)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, COLOR_EDGE, 0.3f))
                .setShowPointWhenEmpty(false)
                .build());

        redArea = arcView.addSeries(new SeriesItem.Builder(COLOR_PINK)
                .setRange(0f, length, 0f)
                .setInitialVisibility(false)
                .setLineWidth(lineWidth)
                .setCapRounded(true)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, COLOR_EDGE, 0.3f))
                .setShowPointWhenEmpty(false)
                .build());

        // This last series is filled with the edge colour and, like the first one, is later moved
        // to the full length.
        mBack1Index = arcView.addSeries(new SeriesItem.Builder(COLOR_EDGE)
                .setRange(0f, length, 0f)
                .setInitialVisibility(false)
                .setLineWidth(lineWidth)
                .setCapRounded(true)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, COLOR_EDGE, 0.3f))
                .setShowPointWhenEmpty(false)
                .build());

        // The events use the indices stored above, so they can only be queued after all six
        // addSeries calls.
        setupEventsPeriod(arcView);
    }

    public void setupEventsPeriod(DecoView arcView) {
        // The first event, after 100 ms, shows the hidden series; each later event moves one
        // series to its end value with the same 100 ms delay and duration.
        arcView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(100)
                .setDuration(100).build());

        // When cycle is 1, cycle - 1 would be 0, so the end is held at 1 and cycles 1 and 2 both
        // give 1. Example with length 28, cycle 5, wBeforeFertility 4, Fertility 6, wBeforePms 8:
        // this arc ends at 4.
        arcView.addEvent(new DecoEvent.Builder(cycle != 1 ? cycle - 1 : 1)
                .setIndex(redArea)
                .setDelay(100)
                .setDuration(100).build());

        // Same example: 5 + 4 - 1 = 8.
        arcView.addEvent(new DecoEvent.Builder(cycle + wBeforeFertility - 1)
                .setIndex(wbFertilityArea)
                .setDelay(100)
                .setDuration(100).build());

        // Same example: 5 + 4 + 6 - 1 = 14.
        arcView.addEvent(new DecoEvent.Builder((cycle + wBeforeFertility) + Fertility - 1)
                .setIndex(fertilityArea)
                .setDelay(100)
                .setDuration(100).build());

        // Same example: 5 + 4 + 6 + 8 - 1 = 22; the span from there to length is left to the first
        // series, which ends at 28.
        arcView.addEvent(new DecoEvent.Builder((cycle + wBeforeFertility) + Fertility + wBeforePms - 1)
                .setIndex(wbPmsArea)
                .setDelay(100)
                .setDuration(100).build());

        arcView.addEvent(new DecoEvent.Builder(length)
                .setIndex(pmsArea)
                .setDelay(100)
                .setDuration(100).build());
        // Ends at length too, so this series covers the whole ring, the same range as the first
        // series.
        arcView.addEvent(new DecoEvent.Builder(length)
                .setIndex(mBack1Index)
                .setDelay(100)
                .setDuration(100).build());
    }

    public void setCRV(View viewInflater, LayoutInflater inflater) {
        viewInflater.findViewById(R.id.my_circular_list).setVisibility(View.VISIBLE);
        CircularListView boysCircularListView = viewInflater.findViewById(R.id.my_circular_list);
        // The third argument is cycle + Fertility + wBeforeFertility; with the example values it
        // is 15, one more than the fertility arc's end of 14.
        CircularItemAdapter adapter = new CircularItemAdapter(inflater, length, cycle + Fertility + wBeforeFertility);
        boysCircularListView.setAdapter(adapter);
    }
}
