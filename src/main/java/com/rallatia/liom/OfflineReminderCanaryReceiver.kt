/*
 * Logs the action of every broadcast it receives and hands off to OfflineReminderCanary.onFired.
 * It does not filter by action, so any delivered intent counts as the canary firing.
 */
package com.rallatia.liom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Receiver for the [OfflineReminderCanary] alarm.
 */
class OfflineReminderCanaryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        Log.d("OfflineReminder", "CANARY_ON_RECEIVE: action=${intent?.action}")
        OfflineReminderCanary.onFired(context)
    }
}
