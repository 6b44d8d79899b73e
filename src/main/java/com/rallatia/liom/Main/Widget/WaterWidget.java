/*
 * Runs a home-screen widget that shows today's water count and lets the user raise or lower it
 * with two buttons. updateAppWidget reads the count, fills the water_widget layout and attaches
 * two update broadcasts addressed back to this provider, with an action extra of 0 on the remove
 * view and 1 on txtPlus. onReceive handles each broadcast by changing the stored count according
 * to that extra and saving it. It then passes the intent to AppWidgetProvider, so onUpdate redraws
 * with the new number.
 */
package com.rallatia.liom.Main.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.rallatia.liom.R;
import com.rallatia.liom.Setting.DateManager;
import com.rallatia.liom._Core.DB.mDataBase;

public class WaterWidget extends AppWidgetProvider {
    private RemoteViews views;
    private mDataBase mDataBase;
    public int num_wiget = 0;
    /**
     * Used when a broadcast has no action extra, such as a system update. Value 2 matches neither
     * branch, so the count is saved back unchanged.
     */
    private int defaultAction = 2;
    private DateManager dateManager=new DateManager();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }


    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        num_wiget = AppWidgetDataBaseAccess.getGlobal(context).getTodayWaterFromDB(context);
        views = new RemoteViews(context.getPackageName(), R.layout.water_widget);
        views.setTextViewText(R.id.number, String.valueOf(num_wiget));
        Intent backgroundIntent;
        PendingIntent backgroundPendingIntent;
        int[] wi = new int[]{appWidgetId};
        backgroundIntent = new Intent(context, WaterWidget.class);
        backgroundIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        backgroundIntent.putExtra("action", 0);
        backgroundIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, wi);
        // Request code 100 here and 200 below keep the two PendingIntents distinct. Extras do not
        // make PendingIntents differ, so with one shared code FLAG_UPDATE_CURRENT would let the
        // second replace the first's action extra.
        backgroundPendingIntent = PendingIntent.getBroadcast(context, 100, backgroundIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.remove, backgroundPendingIntent);

        backgroundIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // The same Intent object is reused, and its action extra is overwritten with 1 for the
        // plus button.
        backgroundIntent.putExtra("action", 1);
        backgroundIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, wi);
        backgroundPendingIntent = PendingIntent.getBroadcast(context, 200, backgroundIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.txtPlus, backgroundPendingIntent);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        num_wiget = AppWidgetDataBaseAccess.getGlobal(context).getTodayWaterFromDB(context);
        int action = intent.getIntExtra("action", defaultAction);
        if (action == 1) {
            num_wiget = num_wiget + 1;

        } else if (action == 0) {
            // Decrementing stops at zero, so the remove button never stores a negative count.
            if (num_wiget > 0)
                num_wiget = num_wiget - 1;
        }
        AppWidgetDataBaseAccess.getGlobal(context).saveWaterInDBToday(num_wiget);

        // Calling super after the save lets AppWidgetProvider route ACTION_APPWIDGET_UPDATE to
        // onUpdate, which then reads the count just written.
        super.onReceive(context, intent);
    }


}
