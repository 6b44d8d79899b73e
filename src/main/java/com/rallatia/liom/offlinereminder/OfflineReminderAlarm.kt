/*
 * Moves one reminder occurrence between three forms: a loosely typed map, a JSONObject and Intent
 * extras. fromMap and fromJson need the ids and the fire time, while fromIntent needs only the
 * occurrence id. toJson pairs with fromJson, and writeTo with fromIntent, through the same key
 * names, so renaming a key on one side breaks the other.
 */
package com.rallatia.liom.offlinereminder

import android.content.Intent
import org.json.JSONObject

/** One offline reminder occurrence as Dart sends it, stored in the registry and carried in intents. */
data class OfflineReminderAlarm(
    val reminderId: Int,
    val occurrenceId: String,
    val title: String,
    val iconKey: String,
    val isPre: Boolean,
    val userId: String?,
    val fireAtMillis: Long,
    val notificationId: Int,
    val source: String,
) {
    /**
     * A null userId is written as JSONObject.NULL so the key stays present, and fromJson's isNull
     * check turns it back into null.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("reminderId", reminderId)
        .put("occurrenceId", occurrenceId)
        .put("title", title)
        .put("iconKey", iconKey)
        .put("isPre", isPre)
        .put("userId", userId ?: JSONObject.NULL)
        .put("fireAtMillis", fireAtMillis)
        .put("notificationId", notificationId)
        .put("source", source)

    /**
     * Returns the same intent it was given, with all nine fields added as extras; a null userId
     * becomes a null string extra, which fromIntent reads back as null.
     */
    fun writeTo(intent: Intent): Intent = intent
        .putExtra("reminderId", reminderId)
        .putExtra("occurrenceId", occurrenceId)
        .putExtra("title", title)
        .putExtra("iconKey", iconKey)
        .putExtra("isPre", isPre)
        .putExtra("userId", userId)
        .putExtra("fireAtMillis", fireAtMillis)
        .putExtra("notificationId", notificationId)
        .putExtra("source", source)

    /**
     * Defaults differ between readers: a missing source becomes "flutter" from a map but an empty
     * string from an intent or JSON. A non-Boolean isPre in a map gives false.
     */
    companion object {
        /** Throws when an id, the occurrence id or the fire time is missing or not of its type. */
        fun fromMap(map: Map<*, *>): OfflineReminderAlarm = OfflineReminderAlarm(
            reminderId = (map["reminderId"] as Number).toInt(),
            occurrenceId = map["occurrenceId"] as String,
            title = map["title"]?.toString() ?: "",
            iconKey = map["iconKey"]?.toString() ?: "",
            isPre = map["isPre"] as? Boolean ?: false,
            userId = map["userId"]?.toString(),
            fireAtMillis = (map["fireAtMillis"] as Number).toLong(),
            notificationId = (map["notificationId"] as Number).toInt(),
            source = map["source"]?.toString() ?: "flutter",
        )

        /** Null when the intent carries no alarm. */
        fun fromIntent(intent: Intent?): OfflineReminderAlarm? {
            val occurrenceId = intent?.getStringExtra("occurrenceId") ?: return null
            // Missing extras fall back instead of failing: an intent with only occurrenceId gives
            // reminderId 0, fireAtMillis 0 and notificationId 0.
            return OfflineReminderAlarm(
                reminderId = intent.getIntExtra("reminderId", 0),
                occurrenceId = occurrenceId,
                title = intent.getStringExtra("title") ?: "",
                iconKey = intent.getStringExtra("iconKey") ?: "",
                isPre = intent.getBooleanExtra("isPre", false),
                userId = intent.getStringExtra("userId"),
                fireAtMillis = intent.getLongExtra("fireAtMillis", 0L),
                notificationId = intent.getIntExtra("notificationId", 0),
                source = intent.getStringExtra("source") ?: "",
            )
        }

        // getInt, getString and getLong throw JSONException when their key is missing or cannot be
        // converted, while the opt calls fall back to an empty string or false.
        fun fromJson(json: JSONObject): OfflineReminderAlarm = OfflineReminderAlarm(
            reminderId = json.getInt("reminderId"),
            occurrenceId = json.getString("occurrenceId"),
            title = json.optString("title"),
            iconKey = json.optString("iconKey"),
            isPre = json.optBoolean("isPre"),
            userId = if (json.isNull("userId")) null else json.optString("userId"),
            fireAtMillis = json.getLong("fireAtMillis"),
            notificationId = json.getInt("notificationId"),
            source = json.optString("source"),
        )
    }
}
