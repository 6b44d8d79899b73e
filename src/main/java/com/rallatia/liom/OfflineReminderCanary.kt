/*
 * Runs a diagnostic check of the alarm-to-notification path. `schedule` arms a one-shot broadcast
 * alarm through AlarmManager. When the receiver calls `onFired`, it posts a high-priority
 * notification whose full-screen intent opens MainActivity. Every stage writes to one private
 * SharedPreferences file, and `status` reads that file back at any time. `schedule` clears the
 * fire, notification and error keys before arming, so `status` describes only the latest run.
 * `onFired` stores the fire time and foreground flag before posting, then stores the post outcome.
 */
package com.rallatia.liom

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Diagnostic canary: schedules an exact [AlarmManager] alarm whose
 * [OfflineReminderCanaryReceiver] posts a native test notification.
 * Each step is recorded in shared preferences so [status] can report it.
 */
object OfflineReminderCanary {
    /**
     * The same tag string is used by the receiver and by OfflineReminderLaunchLog, so one log
     * filter shows the whole canary chain.
     */
    private const val TAG = "OfflineReminder"
    /**
     * Set on the broadcast intent in `schedule`; the receiver only logs the action and does not
     * check it.
     */
    const val ACTION = "com.rallatia.liom.OFFLINE_REMINDER_CANARY"
    /**
     * Every `schedule` call uses this fixed request code with FLAG_UPDATE_CURRENT, so it reuses
     * the same PendingIntent. AlarmManager therefore replaces a pending canary alarm instead of
     * adding a second one.
     */
    private const val REQUEST_CODE = 1499999998
    /**
     * Used as the notification id, as the activity PendingIntent request code and as the
     * "notification_id" extra, which OfflineReminderLaunchLog.record reads back.
     */
    private const val NOTIFICATION_ID = 1499999999
    /**
     * Nothing in this object creates this channel; `postNotification` reports failure while it is
     * absent.
     */
    private const val CHANNEL_ID = "liad_offline_reminder_channel"
    private const val PREFS = "offline_reminder_canary"
    private const val KEY_SCHEDULED_AT = "scheduled_at"
    private const val KEY_SCHEDULED_FOR = "scheduled_for"
    private const val KEY_FIRED_AT = "fired_at"
    private const val KEY_NOTIFICATION_CREATED = "notification_created"
    private const val KEY_ERROR = "error"

    // Whether MainActivity reported itself in the foreground when the alarm fired.
    private const val KEY_FOREGROUND_AT_FIRE = "foreground_at_fire"

    /**
     * Receiver-triggered path: called by [OfflineReminderCanaryReceiver] when
     * the AlarmManager broadcast actually arrives.
     */
    fun onFired(context: Context) {
        // Read first, so the value reflects whether the app was in the foreground at delivery,
        // before any notification can change it.
        val foreground = MainActivity.isForeground
        Log.d(TAG, "CANARY_RECEIVER_TRIGGERED: AlarmManager delivered the broadcast, " +
            "foreground=$foreground")
        // Written before posting, so `status` shows receiver_triggered even when posting then
        // fails.
        prefs(context).edit()
            .putLong(KEY_FIRED_AT, System.currentTimeMillis())
            .putBoolean(KEY_FOREGROUND_AT_FIRE, foreground)
            .apply()
        val notificationCreated = postNotification(context)
        // Stored in a separate write, because `postNotification` may already have written an error
        // key while it ran.
        prefs(context).edit().putBoolean(KEY_NOTIFICATION_CREATED, notificationCreated).apply()
    }

    /**
     * Posts the test notification with a full-screen intent to [MainActivity];
     * returns whether it was posted.
     */
    private fun postNotification(context: Context): Boolean {
        return try {
            // These extra keys match the ones OfflineReminderLaunchLog.record looks for, so a
            // launch from this notification is logged as from_notification.
            val intent = Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("notification_id", NOTIFICATION_ID)
                .putExtra("payload", """{"type":"offline_reminder_canary"}""")
            val contentIntent = PendingIntent.getActivity(
                context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setContentTitle("Canary: AlarmManager کار می\u200cکند")
                .setContentText("این اعلان از سمت نیتیو ساخته شد")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setFullScreenIntent(contentIntent, true)
                .setAutoCancel(true)
                .build()
            val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE)
            // A null or wrong-typed service makes this cast throw, which the catch below turns
            // into a false result with an error entry.
            val manager = systemService as NotificationManager
            // The channel is not created here; when it is missing the post is reported as failed.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                Log.w(TAG, "CANARY_CHANNEL_MISSING: $CHANNEL_ID does not exist yet")
                prefs(context).edit().putString(KEY_ERROR, "CANARY_CHANNEL_MISSING: $CHANNEL_ID").apply()
                return false
            }
            // A true result means only that notify returned without throwing, not that the user
            // saw the notification.
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
            Log.d(TAG, "CANARY_NOTIFICATION_CREATED: id=$NOTIFICATION_ID")
            true
        } catch (e: Exception) {
            Log.e(TAG, "CANARY_NOTIFICATION_FAILED", e)
            prefs(context).edit().putString(KEY_ERROR, e.toString()).apply()
            false
        }
    }

    /**
     * Schedules the canary alarm [delaySeconds] from now, exact when allowed,
     * and returns a result map.
     */
    fun schedule(context: Context, delaySeconds: Int): Map<String, Any?> {
        val systemService = context.getSystemService(Context.ALARM_SERVICE)
        val alarmManager = systemService as AlarmManager
        // The 1000L multiplier keeps the arithmetic in Long. For example, delaySeconds = 30 gives
        // now + 30,000 ms.
        val triggerAt = System.currentTimeMillis() + delaySeconds * 1000L
        // Before API 31, exact alarms need no grant, so the exact path is always taken there.
        val canExact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmManager.canScheduleExactAlarms()
        } else true

        val intent = Intent(context, OfflineReminderCanaryReceiver::class.java)
            .setAction(ACTION)
        val pi = PendingIntent.getBroadcast(
            context, REQUEST_CODE, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Prefs are reset before arming, so a failed schedule still leaves scheduled_at set
        // together with the error. foreground_at_fire is not removed here, but `status` hides it
        // until fired_at is written again.
        prefs(context).edit()
            .putLong(KEY_SCHEDULED_AT, System.currentTimeMillis())
            .putLong(KEY_SCHEDULED_FOR, triggerAt)
            .remove(KEY_FIRED_AT)
            .remove(KEY_NOTIFICATION_CREATED)
            .remove(KEY_ERROR)
            .apply()
        return try {
            if (canExact) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pi)
            } else {
                // The inexact fallback lets the system defer delivery past triggerAt.
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pi)
            }
            Log.d(TAG, "CANARY_SCHEDULED: trigger_at=$triggerAt, delay=${delaySeconds}s, exact=$canExact")
            mapOf(
                "result" to "SCHEDULED",
                "exact" to canExact,
                "scheduled_for_millis" to triggerAt,
                "delay_seconds" to delaySeconds,
            )
        } catch (e: Exception) {
            Log.e(TAG, "CANARY_SCHEDULE_FAILED", e)
            prefs(context).edit().putString(KEY_ERROR, e.toString()).apply()
            mapOf("result" to "SCHEDULE_FAILED", "error" to e.toString())
        }
    }

    fun status(context: Context): Map<String, Any?> {
        val prefs = prefs(context)
        // `takeIf` turns the 0 default of a missing key into null; the same holds for the two
        // timestamps below.
        val firedAt = prefs.getLong(KEY_FIRED_AT, 0L).takeIf { it > 0 }
        val scheduledAt = prefs.getLong(KEY_SCHEDULED_AT, 0L).takeIf { it > 0 }
        val scheduledFor = prefs.getLong(KEY_SCHEDULED_FOR, 0L).takeIf { it > 0 }
        return mapOf(
            "scheduled_at_millis" to scheduledAt,
            "scheduled_for_millis" to scheduledFor,
            "receiver_triggered" to (firedAt != null),
            "fired_at_millis" to firedAt,
            "notification_created" to prefs.getBoolean(KEY_NOTIFICATION_CREATED, false),
            // Only reported once the receiver has fired.
            "foreground_at_fire" to if (firedAt != null) prefs.getBoolean(KEY_FOREGROUND_AT_FIRE, false) else null,
            "error" to prefs.getString(KEY_ERROR, null),
        )
    }

    /**
     * This MODE_PRIVATE file is the only state shared between `schedule`, `onFired` and `status`.
     */
    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
