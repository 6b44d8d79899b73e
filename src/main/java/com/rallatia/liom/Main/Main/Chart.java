/*
 * Draws a cycle ring on a DecoView and fills a circular list view from a set of day counts.
 * setChartPeriod adds six donut series, all with range 0 to length, and keeps the index each one
 * returns. setupEventsPeriod then animates each series out to a running total of the phase counts,
 * so every arc starts at 0 and the colored bands show through where a shorter arc ends. setCRV
 * separately shows the circular list, with an adapter built from length and the day sum cycle +
 * Fertility + wBeforeFertility.
 */
package com.rallatia.liom.Main.Main;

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
     * These fields store the series indexes returned by addSeries. The events use them to pick
     * which arc to move, so setChartPeriod must run before setupEventsPeriod.
     */
    int mBack1Index;
    int pmsArea;
    int wbPmsArea;
    int fertilityArea;
    int wbFertilityArea;
    int redArea;
    /**
     * These day counts are added together in setupEventsPeriod to give each arc its end point.
     */
    int wBeforeFertility;
    int Fertility;
    int wBeforePms;
    int after;
    int length;
    int cycle;
    /**
     * This is read from the MainActivity global when the Chart is constructed, so a Chart can only
     * be created once that activity exists.
     */
    int lineWidth = MainActivity.getGlobal().getResources().getDimensionPixelSize(R.dimen._28sdp);
    LayoutInflater inflater;
    int COLOR_BLUE = Color.parseColor("#9999ff");
    int COLOR_PINK = Color.parseColor("#ff666f");
    int COLOR_YELLOW = Color.parseColor("#ffbf32");
    int COLOR_White = Color.parseColor("#ffffff");
    /**
     * The alpha byte is 0x22, which makes this a faint, see-through black. It is used for the
     * inner edges and for the full-length background ring.
     */
    int COLOR_EDGE = Color.parseColor("#22000000");

    public Chart(int length, int cycle, int wBeforeFertility, int fertility, int wBeforePms, int after) {
        this.length = length;
        this.cycle = cycle;
        this.wBeforeFertility = wBeforeFertility;
        Fertility = fertility;
        this.wBeforePms = wBeforePms;
        this.after = after;
    }




    /**
     * The six series differ only in color. Each spans 0 to length, starts at value 0 and is
     * hidden, so nothing shows until the events run.
     */
    public void setChartPeriod(View parent) {
        DecoView mDecoView = parent.findViewById(R.id.dynamicArcView);

        //pms
        pmsArea = mDecoView.addSeries(new SeriesItem.Builder(COLOR_BLUE)
                .setRange(0, length, 0)
                .setInitialVisibility(false)
                .setLineWidth(lineWidth)
                .setCapRounded(true)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, COLOR_EDGE, .3f))
                .setShowPointWhenEmpty(false)
                .build());

        wbPmsArea = mDecoView.addSeries(new SeriesItem.Builder(COLOR_White)
                .setRange(0, length, 0)
                .setInitialVisibility(false)
                .setLineWidth(lineWidth)
                .setCapRounded(true)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, COLOR_EDGE, .3f))
                .setShowPointWhenEmpty(false)
                .build());

        fertilityArea = mDecoView.addSeries(new SeriesItem.Builder(COLOR_YELLOW)
                .setRange(0, length, 0)
                .setInitialVisibility(false)
                .setLineWidth(lineWidth)
                .setCapRounded(true)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, COLOR_EDGE, .3f))
                .setShowPointWhenEmpty(false)
                .build());
        wbFertilityArea = mDecoView.addSeries(new SeriesItem.Builder(COLOR_White)
                .setRange(0, length, 0)
                .setInitialVisibility(false)
                .setLineWidth(lineWidth)
                .setCapRounded(true)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, COLOR_EDGE, .3f))
                .setShowPointWhenEmpty(false)
                .build());


        redArea = mDecoView.addSeries(new SeriesItem.Builder(COLOR_PINK)
                .setRange(0, length, 0)
                .setInitialVisibility(false)
                .setLineWidth(lineWidth)
                .setCapRounded(true)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, COLOR_EDGE, .3f))
                .setShowPointWhenEmpty(false)
                .build());
        mBack1Index = mDecoView.addSeries(new SeriesItem.Builder(COLOR_EDGE)
                .setRange(0, length, 0)
                .setInitialVisibility(false)
                .setLineWidth(lineWidth)
                .setCapRounded(true)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, COLOR_EDGE, .3f))
                .setShowPointWhenEmpty(false)
                .build());


        // The events are queued only after all six indexes have been assigned, because each event
        // targets one of them.
        setupEventsPeriod(mDecoView);
    }

    /**
     * A worked example with length 28, cycle 5, wBeforeFertility 5, Fertility 6 and wBeforePms 7
     * gives these end points: pink 4, white 9, yellow 15, white 22, blue 28 and background 28. The
     * visible bands are then pink 0–4, white 4–9, yellow 9–15, white 15–22 and blue 22–28. The
     * first event makes the series visible.
     */
    public void setupEventsPeriod(DecoView mDecoView) {
        mDecoView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(100)
                .setDuration(100)
                .build());
        //period days in pink
        mDecoView.addEvent(new DecoEvent.Builder((cycle == 1) ? 1 : cycle - 1)
                .setIndex(redArea)
                .setDelay(100)
                .setDuration(100)
                .build());
        //next should be white
        mDecoView.addEvent(new DecoEvent.Builder(cycle + wBeforeFertility - 1)
                .setIndex(wbFertilityArea)
                .setDelay(100)
                .setDuration(100)
                .build());
        //next should be yellow
        mDecoView.addEvent(new DecoEvent.Builder(cycle + wBeforeFertility + Fertility - 1)
                .setIndex(fertilityArea)
                .setDelay(100)
                .setDuration(100)
                .build());
        //next should be white
        mDecoView.addEvent(new DecoEvent.Builder(cycle + wBeforeFertility + Fertility + wBeforePms - 1)
                .setIndex(wbPmsArea)
                .setDelay(100)
                .setDuration(100)
                .build());
        //next should be blue until the end of the period length
        mDecoView.addEvent(new DecoEvent.Builder(length)
                .setIndex(pmsArea)
                .setDelay(100)
                .setDuration(100)
                .build());
        //background ring over the whole length
        mDecoView.addEvent(new DecoEvent.Builder(length)
                .setIndex(mBack1Index)
                .setDelay(100)
                .setDuration(100)
                .build());
    }

    /**
     * The list's radius is set to 0, and its adapter receives length and the day sum. For example,
     * cycle 5, Fertility 6 and wBeforeFertility 5 pass 16 as that sum.
     */
    public void setCRV(View parent, LayoutInflater inflater) {
        parent.findViewById(R.id.my_circular_list).setVisibility(View.VISIBLE);
        ((CircularListView) parent.findViewById(R.id.my_circular_list)).setRadius(0);
        ((CircularListView) parent.findViewById(R.id.my_circular_list)).setAdapter(new CircularItemAdapter(inflater, length, cycle + Fertility + wBeforeFertility));

    }
}
