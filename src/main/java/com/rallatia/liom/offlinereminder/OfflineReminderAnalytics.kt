package com.rallatia.liom.offlinereminder

import android.content.Context
import android.util.Log

/** The reminder screen's events; the app's analytics is a stand-in here, so they are logged only. */
object OfflineReminderAnalytics {
    private const val TAG = "OfflineReminderAnalytics"

    fun logOpen(context: Context, alarm: OfflineReminderAlarm?) {
        Log.i(TAG, "open: occurrence=${alarm?.occurrenceId}, reminder=${alarm?.reminderId}")
    }

    fun logDone(context: Context, alarm: OfflineReminderAlarm) {
        Log.i(TAG, "done: occurrence=${alarm.occurrenceId}, reminder=${alarm.reminderId}")
    }

    fun logSnooze(context: Context, alarm: OfflineReminderAlarm, minutes: Int) {
        Log.i(TAG, "snooze: occurrence=${alarm.occurrenceId}, reminder=${alarm.reminderId}, minutes=$minutes")
    }
}
