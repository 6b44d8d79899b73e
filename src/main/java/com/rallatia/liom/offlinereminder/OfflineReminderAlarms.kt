/*
 * Arms reminder alarms with AlarmManager as broadcasts to OfflineReminderAlarmReceiver, and keeps
 * a JSON registry of the armed alarms in one SharedPreferences file so they can later be
 * cancelled, counted against AlarmManager and reported. The same file also holds a user-id index,
 * a queue of handled notification actions, the last presentation decision and a diagnostics
 * object. Every alarm goes through pendingIntentFor, which uses its notificationId as the request
 * code, so cancelling and lookups find the same PendingIntent that scheduling created. scheduleAll
 * replaces the whole set by cancelling the registry first, while scheduleOne and scheduleSnooze
 * only append to it.
 */
package com.rallatia.liom.offlinereminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object OfflineReminderAlarms {
    private const val PREFS = "offline_reminder_native_alarms"
    private const val KEY_ALARMS = "alarms"
    /**
     * Holds a single JSON object that recordPresentation overwrites each time.
     */
    private const val KEY_PRESENTATION = "last_presentation"

    /** Maps trimmed occurrence ids and "r:<reminderId>" keys to user ids. */
    private const val KEY_USER_INDEX = "reminder_user_ids"
    /**
     * Holds one JSON object that recordDiag merges keys into and killedStateDiagnostics reads
     * back.
     */
    private const val KEY_DIAG = "killed_state_diagnostics"

    /**
     * Holds a JSON array that recordHandledAction appends to and consumeHandledActions empties.
     */
    private const val KEY_HANDLED = "handled_actions"
    const val TAG = "OfflineReminder"
    const val ACTION_FIRE = "com.rallatia.liom.OFFLINE_REMINDER_FIRE"
    const val ACTION_DONE = "done"
    const val ACTION_SNOOZE = "snooze"
    const val TARGET_NATIVE_ACTIVITY = "native_activity"
    const val TARGET_FLUTTER_ROUTE = "flutter_route"

    /**
     * Below API 31 there is no exact-alarm permission check, so exact scheduling is assumed to be
     * allowed.
     */
    fun canScheduleExact(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= 31) alarmManager(context).canScheduleExactAlarms() else true

    /**
     * Replaces every registered alarm with the given list; only alarms that were armed without
     * throwing reach the registry. For example, with 3 requested and one throwing, the result is
     * registered=2, requested=3 and one errors entry.
     */
    fun scheduleAll(context: Context, alarms: List<OfflineReminderAlarm>): Map<String, Any?> {
        // Cancelling first disarms alarms missing from the new list and clears KEY_ALARMS, so the
        // save below writes a fresh list instead of adding to the old one.
        cancelAll(context)
        val exact = canScheduleExact(context)
        val errors = mutableListOf<String>()
        var registeredCount = 0
        val registeredAlarms = mutableListOf<OfflineReminderAlarm>()
        for (alarm in alarms) {
            try {
                val pi = pendingIntentFor(context, alarm, PendingIntent.FLAG_UPDATE_CURRENT)
                // Without exact permission the inexact call is used, and the system may deliver
                // the alarm later than fireAtMillis.
                if (exact) {
                    alarmManager(context).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm.fireAtMillis, pi)
                } else {
                    alarmManager(context).setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm.fireAtMillis, pi)
                }
                // The user id is indexed only after the alarm was armed, so failed alarms leave no
                // index entry.
                rememberUserId(context, alarm)
                registeredCount++
                registeredAlarms.add(alarm)
                Log.d(TAG, "NATIVE_ALARM_REGISTERED: id=${alarm.notificationId}, occurrence=${alarm.occurrenceId}, fire_at=${alarm.fireAtMillis}, exact=$exact, title=${alarm.title}, userId=${alarm.userId}")
            } catch (e: Exception) {
                errors.add("${alarm.occurrenceId}: $e")
                Log.e(TAG, "NATIVE_ALARM_REGISTER_FAILED: ${alarm.occurrenceId}", e)
            }
        }
        // The registry is written once after the loop rather than per alarm.
        saveRegistered(context, registeredAlarms)
        return mapOf("registered" to registeredCount, "requested" to alarms.size, "exact" to exact, "errors" to errors)
    }


    /**
     * Arms one alarm without touching the others; the registry is not de-duplicated, so calling
     * this twice with the same alarm stores two entries for what may be one PendingIntent.
     */
    fun scheduleOne(context: Context, alarm: OfflineReminderAlarm): Boolean {
        val exact = canScheduleExact(context)
        return try {
            val pi = pendingIntentFor(context, alarm, PendingIntent.FLAG_UPDATE_CURRENT)
            if (exact) {
                alarmManager(context).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm.fireAtMillis, pi)
            } else {
                alarmManager(context).setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm.fireAtMillis, pi)
            }
            // Reads, appends and rewrites the whole registry list.
            appendRegistered(context, alarm)
            rememberUserId(context, alarm)
            val now = System.currentTimeMillis()
            recordDiag(
                context,
                "last_alarm_registered_at_millis" to now,
                "last_alarm_registered_occurrence_id" to alarm.occurrenceId,
                "last_alarm_registered_notification_id" to alarm.notificationId,
                "last_alarm_registered_fire_at_millis" to alarm.fireAtMillis,
                "last_alarm_registered_exact" to exact,
                "last_alarm_registered_user_id" to (alarm.userId ?: ""),
            )
            // The log text is shaped like JSON but built by hand, so quotes inside occurrenceId or
            // userId are not escaped.
            Log.d(TAG, "NATIVE_ALARM_REGISTERED_DIAG:\n{\n" +
                " \"reminder_id\": ${alarm.reminderId},\n" +
                " \"occurrence_id\": \"${alarm.occurrenceId}\",\n" +
                " \"fire_at_millis\": ${alarm.fireAtMillis},\n" +
                " \"notification_id\": ${alarm.notificationId},\n" +
                " \"user_id\": \"${alarm.userId ?: ""}\",\n" +
                " \"exact\": $exact,\n" +
                " \"schedule_mode\": \"${if (exact) "setExactAndAllowWhileIdle" else "setAndAllowWhileIdle"}\"\n" +
                "}")
            true
        } catch (e: Exception) {
            Log.e(TAG, "NATIVE_ALARM_SCHEDULE_ONE_FAILED: ${alarm.occurrenceId}", e)
            // Only the exception text is persisted, overwriting any earlier schedule failure.
            recordDiag(context, "last_schedule_failure" to e.toString())
            false
        }
    }

    /**
     * Returns the registry size, which counts entries whose PendingIntent was no longer present
     * and so were skipped.
     */
    fun cancelAll(context: Context): Int {
        val existing = registered(context)
        for (alarm in existing) {
            // FLAG_NO_CREATE yields null when no matching PendingIntent exists, so such entries
            // are skipped instead of a new one being created.
            pendingIntentFor(context, alarm, PendingIntent.FLAG_NO_CREATE)?.let {
                alarmManager(context).cancel(it)
                // Cancelling the PendingIntent itself makes later FLAG_NO_CREATE lookups return
                // null, which isPendingInAlarmManager and the status counts rely on.
                it.cancel()
            }
        }
        // commit writes synchronously, so a following registered() call sees the empty registry.
        prefs(context).edit().remove(KEY_ALARMS).commit()
        Log.d(TAG, "NATIVE_ALARM_CANCEL_ALL: ${existing.size} alarms cancelled")
        return existing.size
    }

    /**
     * Dismisses notifications only by the ids in the registry and counts every entry, whether or
     * not a notification with that id is showing.
     */
    fun resetNotifications(context: Context): Map<String, Any?> {
        val canceller = NotificationManagerCompat.from(context)
        var dismissed = 0
        for (alarm in registered(context)) {
            canceller.cancel(null, alarm.notificationId)
            dismissed++
        }
        // Whatever ensureChannel returns is passed back to the caller unchanged.
        val channel = OfflineReminderAlarmReceiver.ensureChannel(context)
        Log.d(TAG, "NATIVE_NOTIFICATIONS_RESET: dismissed=$dismissed")
        return mapOf("dismissed_notifications" to dismissed, "channel" to channel)
    }
    /**
     * Reports whether a matching PendingIntent still exists; that is how this code judges an alarm
     * to be pending.
     */
    fun isPendingInAlarmManager(context: Context, alarm: OfflineReminderAlarm): Boolean {
        return pendingIntentFor(context, alarm, PendingIntent.FLAG_NO_CREATE) != null
    }

    /**
     * Arms a copy of the alarm at now plus delay. With now=1,000,000 and delay=300,000, fireAt is
     * 1,300,000 and the occurrence id gets "-snooze-1300000" appended. The notificationId is
     * raised by one so the request code differs and the original alarm's PendingIntent is not
     * replaced; snoozing a snooze raises it again.
     */
    fun scheduleSnooze(context: Context, alarm: OfflineReminderAlarm, delayMillis: Long): Boolean {
        val fireAt = System.currentTimeMillis() + delayMillis
        val next = alarm.copy(
            occurrenceId = "${alarm.occurrenceId}-snooze-$fireAt",
            fireAtMillis = fireAt,
            notificationId = alarm.notificationId + 1,
        )
        return try {
            val pi = pendingIntentFor(context, next, PendingIntent.FLAG_UPDATE_CURRENT)
            if (canScheduleExact(context)) {
                alarmManager(context).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fireAt, pi)
            } else {
                alarmManager(context).setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fireAt, pi)
            }
            appendRegistered(context, next)
            rememberUserId(context, next)
            Log.d(TAG, "NATIVE_ALARM_SNOOZED: fire_at=$fireAt, delay=$delayMillis, userId=${next.userId}")
            true
        } catch (e: Exception) {
            Log.e(TAG, "NATIVE_ALARM_SNOOZE_FAILED", e)
            false
        }
    }

    /**
     * Removes every registry entry with this occurrence id; AlarmManager and the user-id index are
     * left as they are.
     */
    fun markFired(context: Context, occurrenceId: String) {
        saveRegistered(context, registered(context).filterNot { it.occurrenceId == occurrenceId })
    }

    /**
     * Overwrites the previous record; the native activity display time is carried over only while
     * the same occurrence is being presented.
     */
    fun recordPresentation(context: Context, target: String, occurrenceId: String, appForeground: Boolean, activityVisibleNow: Boolean = false) {
        val previous = presentation(context)
        val payload = JSONObject()
            .put("target", target)
            .put("occurrenceId", occurrenceId)
            .put("appForeground", appForeground)
            .put("decidedAtMillis", System.currentTimeMillis())
            .put(
                "nativeActivityDisplayedAtMillis",
                when {
                    activityVisibleNow -> System.currentTimeMillis()
                    // For example, a previous record for "o1" shown at 5000 keeps 5000 when "o1"
                    // is decided again without being visible, but a decision for "o2" stores null.
                    previous != null && previous.optLong("nativeActivityDisplayedAtMillis") > 0L && previous.optString("occurrenceId") == occurrenceId -> previous.optLong("nativeActivityDisplayedAtMillis")
                    else -> JSONObject.NULL
                }
            )
        prefs(context).edit().putString(KEY_PRESENTATION, payload.toString()).commit()
        Log.d(TAG, "NATIVE_PRESENTATION_RECORDED: $payload")
    }

    /**
     * Compares the registry with AlarmManager: alarm_manager_matches_registry is true when every
     * entry still has a PendingIntent, and also when the registry is empty (0 == 0).
     */
    fun status(context: Context): Map<String, Any?> {
        val alarms = registered(context)
        val pending = alarms.count { isPendingInAlarmManager(context, it) }
        val presentation = presentation(context)
        return mapOf(
            "registered_count" to alarms.size,
            "alarm_manager_pending_count" to pending,
            "alarm_manager_matches_registry" to (pending == alarms.size),
            "can_schedule_exact" to canScheduleExact(context),
            "schedule_mode" to if (canScheduleExact(context)) "setExactAndAllowWhileIdle" else "setAndAllowWhileIdle",
            "process_state" to OfflineReminderProcessState.snapshot(),
            "killed_state_diagnostics" to killedStateDiagnostics(context),
            "last_fullscreen_target" to presentation?.optString("target"),
            "last_fullscreen_occurrence_id" to presentation?.optString("occurrenceId"),
            "last_fullscreen_app_foreground" to presentation?.optBoolean("appForeground"),
            "last_fullscreen_decided_at_millis" to presentation?.optLong("decidedAtMillis")?.takeIf { it > 0L },
            "native_activity_displayed_at_millis" to presentation?.optLong("nativeActivityDisplayedAtMillis")?.takeIf { it > 0L },
            "alarms" to alarms.map {
                mapOf(
                    "notification_id" to it.notificationId,
                    "reminder_id" to it.reminderId,
                    "occurrence_id" to it.occurrenceId,
                    "title" to it.title,
                    "fire_at_millis" to it.fireAtMillis,
                    "is_pre" to it.isPre
                )
            }
        )
    }

    /**
     * Combines live process flags with the persisted diagnostics; unreadable diagnostics JSON is
     * treated as empty, so every field then falls back to its default.
     */
    fun killedStateDiagnostics(context: Context): Map<String, Any?> {
        val persistent = try {
            JSONObject(prefs(context).getString(KEY_DIAG, null) ?: "{}")
        } catch (e: Exception) {
            JSONObject()
        }
        val alarms = registered(context)
        val pending = alarms.count { isPendingInAlarmManager(context, it) }
        val processAliveNow = OfflineReminderProcessState.flutterEngineStarted || OfflineReminderProcessState.appForeground
        return mapOf(
            "app_process_state" to when {
                OfflineReminderProcessState.appForeground -> "foreground"
                OfflineReminderProcessState.flutterEngineStarted -> "background"
                else -> "killed_or_fresh_process"
            },
            "process_alive_now" to processAliveNow,
            "registered_android_alarm_count" to pending,
            "registry_count" to alarms.size,
            "can_schedule_exact" to canScheduleExact(context),
            "schedule_mode" to if (canScheduleExact(context)) "setExactAndAllowWhileIdle" else "setAndAllowWhileIdle",
            "last_alarm_registered_at" to millisToIso(persistent.optLong("last_alarm_registered_at_millis")),
            "last_alarm_registered_fire_at_millis" to persistent.optLong("last_alarm_registered_fire_at_millis").takeIf { it > 0L },
            "last_alarm_receiver_triggered_at" to millisToIso(persistent.optLong("last_alarm_receiver_triggered_at_millis")),
            "last_notification_created_at" to millisToIso(persistent.optLong("last_notification_created_at_millis")),
            "last_receiver_process_recreated" to persistent.optBoolean("last_receiver_process_recreated", false),
            "last_receiver_flutter_engine_started" to persistent.optBoolean("last_receiver_flutter_engine_started", false),
            "last_notification_creation_failed" to persistent.optBoolean("last_notification_creation_failed", false),
            "failure_reason" to persistent.optString("failure_reason", ""),
            "last_schedule_failure" to persistent.optString("last_schedule_failure", ""),
        )
    }

    /**
     * Times of 0 or below, which is what optLong gives for missing keys, become an empty string.
     * Otherwise the device's default time zone is used, written as a numeric offset.
     */
    private fun millisToIso(millis: Long): String {
        if (millis <= 0L) return ""
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date(millis))
    }

    /**
     * Merges into the stored object: keys not passed keep their values, given keys are overwritten
     * and null values are stored as JSON null.
     */
    fun recordDiag(context: Context, vararg pairs: Pair<String, Any?>) {
        val current = try {
            JSONObject(prefs(context).getString(KEY_DIAG, null) ?: "{}")
        } catch (e: Exception) {
            JSONObject()
        }
        for ((key, value) in pairs) current.put(key, value ?: JSONObject.NULL)
        prefs(context).edit().putString(KEY_DIAG, current.toString()).commit()
    }

    /**
     * Read-modify-write of the whole array; a null snooze time is stored as JSON null.
     */
    fun recordHandledAction(context: Context, alarm: OfflineReminderAlarm, action: String, snoozeUntilMillis: Long? = null) {
        val item = JSONObject()
            .put("occurrenceId", alarm.occurrenceId)
            .put("reminderId", alarm.reminderId)
            .put("action", action)
            .put("handledAtMillis", System.currentTimeMillis())
            .put("snoozeUntilMillis", snoozeUntilMillis ?: JSONObject.NULL)
        val current = handledActionsArray(context)
        current.put(item)
        prefs(context).edit().putString(KEY_HANDLED, current.toString()).commit()
        Log.d(TAG, "NATIVE_ACTION_RECORDED: $item")
    }

    /**
     * Reads the queue, then removes it, so a later call returns only actions recorded afterwards.
     * The removal uses apply, which writes in the background.
     */
    fun consumeHandledActions(context: Context): List<Map<String, Any?>> {
        val array = handledActionsArray(context)
        prefs(context).edit().remove(KEY_HANDLED).apply()
        return (0 until array.length()).map { index ->
            val item = array.getJSONObject(index)
            mapOf(
                "occurrenceId" to item.optString("occurrenceId"),
                "reminderId" to item.optInt("reminderId"),
                "action" to item.optString("action"),
                "handledAtMillis" to item.optLong("handledAtMillis"),
                "snoozeUntilMillis" to item.optLong("snoozeUntilMillis").takeIf { it > 0L },
            )
        }
    }

    /**
     * Blank or missing user ids are ignored so they never overwrite an indexed value.
     */
    fun rememberUserId(context: Context, alarm: OfflineReminderAlarm) {
        val cleanUserId = alarm.userId?.trim().orEmpty()
        if (cleanUserId.isEmpty()) return
        rememberUserId(context, occurrenceId = alarm.occurrenceId, reminderId = alarm.reminderId, userId = cleanUserId)
    }

    /**
     * Returns how many entries had a non-blank userId; a reminderId that is not a Number is
     * dropped, but the occurrence id can still be indexed.
     */
    fun rememberUserIds(context: Context, entries: List<Map<*, *>>): Int {
        var saved = 0
        for (item in entries) {
            val userId = item["userId"]?.toString()?.trim().orEmpty()
            if (userId.isEmpty()) continue
            val reminderId = (item["reminderId"] as? Number)?.toInt()
            val occurrenceId = item["occurrenceId"]?.toString()
            rememberUserId(context, occurrenceId = occurrenceId, reminderId = reminderId, userId = userId)
            saved++
        }
        return saved
    }

    /**
     * Stores the user id under the trimmed occurrence id and under "r:<reminderId>". For example,
     * occurrence "o1", reminder 7 and user " u " give {"o1":"u","r:7":"u"}; a reminderId of 0 is
     * skipped. Write failures are logged, not thrown.
     */
    fun rememberUserId(context: Context, occurrenceId: String?, reminderId: Int?, userId: String?) {
        val cleanUserId = userId?.trim().orEmpty()
        if (cleanUserId.isEmpty()) return
        try {
            val index = JSONObject(prefs(context).getString(KEY_USER_INDEX, "{}") ?: "{}")
            occurrenceId?.trim()?.takeIf { it.isNotEmpty() }?.let { index.put(it, cleanUserId) }
            if (reminderId != null && reminderId != 0) index.put("r:$reminderId", cleanUserId)
            prefs(context).edit().putString(KEY_USER_INDEX, index.toString()).commit()
            Log.d(TAG, "NATIVE_USER_ID_INDEXED: reminderId=$reminderId, occurrenceId=$occurrenceId, userId=$cleanUserId")
        } catch (e: Exception) {
            Log.w(TAG, "NATIVE_USER_ID_INDEX_WRITE_FAILED", e)
        }
    }

    /**
     * An alarm that already has a user id is re-indexed and returned unchanged; otherwise a stored
     * id, if found, is added on a copy.
     */
    fun enrichWithStoredUserId(context: Context, alarm: OfflineReminderAlarm?): OfflineReminderAlarm? {
        if (alarm == null) return null
        alarm.userId?.trim()?.takeIf { it.isNotEmpty() }?.let {
            rememberUserId(context, alarm)
            return alarm
        }
        val stored = lookupStoredUserId(context, alarm.occurrenceId, alarm.reminderId)
        return if (stored.isNullOrBlank()) alarm else alarm.copy(userId = stored)
    }

    /**
     * Looks first under the occurrence id, then under "r:<reminderId>", then scans the registry by
     * the same two keys. An unreadable index is logged and the registry scan still runs.
     */
    fun lookupStoredUserId(context: Context, occurrenceId: String?, reminderId: Int?): String? {
        try {
            val index = JSONObject(prefs(context).getString(KEY_USER_INDEX, "{}") ?: "{}")
            occurrenceId?.trim()?.takeIf { it.isNotEmpty() }?.let { index.optString(it, "").trim().takeIf { value -> value.isNotEmpty() }?.let { return it } }
            if (reminderId != null && reminderId != 0) index.optString("r:$reminderId", "").trim().takeIf { it.isNotEmpty() }?.let { return it }
        } catch (e: Exception) {
            Log.w(TAG, "NATIVE_USER_ID_INDEX_READ_FAILED", e)
        }
        return registered(context).firstOrNull { alarm ->
            (occurrenceId?.takeIf { it.isNotBlank() }?.let { alarm.occurrenceId == it } == true) ||
                (reminderId != null && reminderId != 0 && alarm.reminderId == reminderId)
        }?.userId?.trim()?.takeIf { it.isNotEmpty() }
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * A corrupt registry is logged and read as empty, so cancelAll, status and resetNotifications
     * then see no alarms.
     */
    fun registered(context: Context): List<OfflineReminderAlarm> {
        val raw = prefs(context).getString(KEY_ALARMS, null) ?: return emptyList()
        return try {
            val array = JSONArray(raw)
            (0 until array.length()).map { OfflineReminderAlarm.fromJson(array.getJSONObject(it)) }
        } catch (e: Exception) {
            Log.e(TAG, "NATIVE_ALARM_REGISTRY_CORRUPT", e)
            emptyList()
        }
    }

    private fun appendRegistered(context: Context, alarm: OfflineReminderAlarm) {
        val current = registered(context)
        val next = current + alarm
        saveRegistered(context, next)
    }

    private fun saveRegistered(context: Context, alarms: List<OfflineReminderAlarm>) {
        val array = JSONArray()
        for (alarm in alarms) array.put(alarm.toJson())
        prefs(context).edit().putString(KEY_ALARMS, array.toString()).commit()
    }

    private fun presentation(context: Context): JSONObject? {
        val raw = prefs(context).getString(KEY_PRESENTATION, null) ?: return null
        return try { JSONObject(raw) } catch (_: Exception) { null }
    }

    private fun handledActionsArray(context: Context): JSONArray {
        val raw = prefs(context).getString(KEY_HANDLED, null) ?: return JSONArray()
        return try { JSONArray(raw) } catch (_: Exception) { JSONArray() }
    }

    private fun alarmManager(context: Context): AlarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * FLAG_IMMUTABLE is always added to the caller's flags. With FLAG_NO_CREATE the result is null
     * when no matching PendingIntent exists, otherwise it is non-null.
     */
    private fun pendingIntentFor(context: Context, alarm: OfflineReminderAlarm, flags: Int): PendingIntent? {
        val intent = Intent(context, OfflineReminderAlarmReceiver::class.java)
            .setAction(ACTION_FIRE)
        val filled = alarm.writeTo(intent)
        return PendingIntent.getBroadcast(
            context,
            alarm.notificationId,
            filled,
            flags or PendingIntent.FLAG_IMMUTABLE,
        )
    }
}
