/*
 * Keeps process-lifetime, in-memory details of activity launches. Callers pass each launch intent
 * to `record`, and `snapshot` exposes the fields as a map. Notification id and payload change only
 * on launches that carry notification extras, so they keep the last notification launch's values
 * while source and time follow every launch. `fullScreenIntentStarted` is never reset once true.
 * Each field is volatile on its own, so `snapshot` reads them one at a time and can mix values
 * from two concurrent `record` calls.
 */
package com.rallatia.liom

import android.content.Intent
import android.util.Log

/**
 * Process-lifetime, in-memory record of the most recent activity launch and
 * whether it came from a notification.
 */
object OfflineReminderLaunchLog {
    private const val TAG = "OfflineReminder"
    /**
     * These keys match the extras OfflineReminderCanary.postNotification puts on its launch
     * intent.
     */
    private const val EXTRA_NOTIFICATION_ID = "notification_id"
    private const val EXTRA_PAYLOAD = "payload"

    @Volatile
    var lastLaunchSource: String? = null
        private set

    @Volatile
    var lastLaunchAtMillis: Long? = null
        private set

    @Volatile
    var lastNotificationId: Int? = null
        private set

    @Volatile
    var lastPayload: String? = null
        private set

    /**
     * Set once a launch arrives carrying notification extras.
     */
    @Volatile
    var fullScreenIntentStarted: Boolean = false
        private set

    fun record(source: String, intent: Intent?, screenLocked: Boolean) {
        // The `hasExtra` check separates a missing id, which gives null, from a stored value; -1
        // appears only if the extra exists with a non-int type.
        val notificationId = if (intent?.hasExtra(EXTRA_NOTIFICATION_ID) == true) {
            intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1)
        } else {
            null
        }
        val payload = intent?.getStringExtra(EXTRA_PAYLOAD)
        // Either extra alone counts as a notification launch; for example, a payload without an id
        // sets lastNotificationId to null.
        val fromNotification = notificationId != null || payload != null
        if (fromNotification) {
            fullScreenIntentStarted = true
            lastNotificationId = notificationId
            lastPayload = payload
        }
        lastLaunchSource = source
        lastLaunchAtMillis = System.currentTimeMillis()

        Log.d(
            TAG,
            "ACTIVITY_LAUNCH: source=$source, action=${intent?.action}, " +
                "from_notification=$fromNotification, notification_id=$notificationId, " +
                "screen_locked=$screenLocked, extras=${intent?.extras?.keySet()}, payload=$payload"
        )
    }

    fun snapshot(): Map<String, Any?> = mapOf(
        "last_launch_source" to lastLaunchSource,
        "last_launch_at_millis" to lastLaunchAtMillis,
        "last_notification_id" to lastNotificationId,
        "last_payload" to lastPayload,
        "full_screen_intent_started" to fullScreenIntentStarted,
    )
}
