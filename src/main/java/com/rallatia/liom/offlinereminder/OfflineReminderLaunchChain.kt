/*
 * Keeps one diagnostic record of a single full-screen reminder trip, from receiver start to the
 * full-screen UI, as a JSON object stored in SharedPreferences. Each step method reads the stored
 * object, overwrites a few keys, writes it back with commit and logs the whole object.
 * onReceiverInvoked replaces the record with defaults. onAlarmFired then adds the alarm and screen
 * facts, and the later step methods merge their keys on top, so the last write to a key wins.
 * snapshot turns the stored record into a plain map for readers outside this object.
 */
package com.rallatia.liom.offlinereminder

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.util.Log
import com.rallatia.liom.MainActivity
import org.json.JSONObject

/**
 * Records each step of the offline-reminder full-screen launch chain
 * (alarm fired -> activity launch) in a single SharedPreferences-backed JSON blob.
 *
 * It is also mirrored to logcat as a single greppable line:
 *   FULLSCREEN_CHAIN: {...}
 */
object OfflineReminderLaunchChain {

  private const val PREFS = "offline_reminder_launch_chain"
  private const val KEY_CHAIN = "chain"

  /** App process state at a given moment. */
  const val STATE_FOREGROUND = "foreground"
  const val STATE_BACKGROUND = "background"
  const val STATE_KILLED = "killed"

  /**
   * Foreground is checked first, so a foreground app counts as foreground even if its engine is
   * also alive; only when both flags are false is the process reported as killed.
   */
  fun appState(): String = when {
    MainActivity.isForeground -> STATE_FOREGROUND
    MainActivity.isEngineAlive -> STATE_BACKGROUND
    else -> STATE_KILLED
  }

  private fun prefs(context: Context) =
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

  /**
   * A missing or unparsable stored value yields an empty object, so a step called before
   * onReceiverInvoked still works and just starts a partial record.
   */
  private fun read(context: Context): JSONObject {
    val raw = prefs(context).getString(KEY_CHAIN, null) ?: return JSONObject()
    return try {
      JSONObject(raw)
    } catch (e: Exception) {
      JSONObject()
    }
  }

  private fun write(context: Context, obj: JSONObject) {
    // commit() (synchronous) instead of apply().
    prefs(context).edit().putString(KEY_CHAIN, obj.toString()).commit()
    Log.d("OfflineReminder", "FULLSCREEN_CHAIN: $obj")
  }

  /** Step 1: receiver invoked; starts a fresh record. */
  fun onReceiverInvoked(context: Context, action: String?) {
    OfflineReminderProcessState.markProcessCreated()
    val flutterEngineStarted = OfflineReminderProcessState.flutterEngineStarted
    // The process was alive if the Flutter engine was already started or MainActivity's engine is alive.
    val processAliveBeforeReceiver = flutterEngineStarted || MainActivity.isEngineAlive
    // For example, with the engine not started and MainActivity's engine not alive, the process
    // was not alive and counts as recreated (true).
    val processRecreated = !processAliveBeforeReceiver

    // Every later step flag starts false and the duration starts at 0, so each later step only has
    // to flip the keys for what actually happened.
    val obj = JSONObject()
      .put("receiver_invoked", true)
      .put("receiver_invoked_at_millis", System.currentTimeMillis())
      .put("receiver_action", action ?: "")
      .put("process_alive_before_receiver", processAliveBeforeReceiver)
      .put("process_recreated", processRecreated)
      .put("flutter_engine_started", flutterEngineStarted)
      .put("app_state", appState())
      .put("notification_built", false)
      .put("notification_shown", false)
      .put("activity_launched", false)
      .put("receiver_duration_ms", 0)
      .put("failure_reason", "")
    // Fresh invocation supersedes the previous trip's record entirely.
    write(context, obj)
  }

  /** Alarm fired: records the alarm, screen/keyguard state and resets the later steps. */
  fun onAlarmFired(context: Context, alarm: OfflineReminderAlarm, target: String) {
    val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
    // If either system service is unavailable, the defaults treat the device as screen on and
    // unlocked.
    val interactive = powerManager?.isInteractive ?: true
    val keyguardLocked = keyguardManager?.isKeyguardLocked ?: false

    // This merges into the record that onReceiverInvoked started rather than replacing it. It
    // resets the activity and UI flags for this alarm. android_should_escalate is true unless the
    // screen is on and unlocked: interactive true with locked true gives true, while interactive
    // true with locked false gives false.
    val obj = read(context)
      .put("occurrence_id", alarm.occurrenceId)
      .put("notification_id", alarm.notificationId)
      .put("source", alarm.source)
      .put("app_state_at_alarm", appState())
      .put("screen_on_at_alarm", interactive)
      .put("keyguard_locked_at_alarm", keyguardLocked)
      .put("full_screen_intent_target", target)
      .put("full_screen_intent_requested", true)
      .put("full_screen_intent_downgraded", false)
      .put("activity_onCreate_called", false)
      .put("activity_window_flags_set", false)
      .put("payload_received", false)
      .put("fullscreen_ui_started", false)
      .put("fired_at_millis", System.currentTimeMillis())
      .put("android_should_escalate", !(interactive && !keyguardLocked))
    write(context, obj)
  }

  /** Payload received. */
  fun onPayloadReceived(context: Context, ok: Boolean, failureReason: String = "") {
    val obj = read(context).put("payload_received", ok)
    // failure_reason is only overwritten when a non-empty reason is passed, so an earlier reason
    // survives a later successful step; this holds for the other optional-reason methods too.
    if (failureReason.isNotEmpty()) obj.put("failure_reason", failureReason)
    write(context, obj)
  }

  /** Step 2: notification built/posted. */
  fun onNotificationBuilt(context: Context) {
    val obj = read(context).put("notification_built", true)
    write(context, obj)
  }

  fun onNotificationShown(context: Context, ok: Boolean, failureReason: String = "") {
    // full_screen_intent_sent mirrors the shown flag here; onFullScreenIntentSent writes the same
    // key, so whichever of the two runs later decides its value.
    val obj = read(context)
      .put("notification_shown", ok)
      .put("full_screen_intent_sent", ok)
    if (failureReason.isNotEmpty()) obj.put("failure_reason", failureReason)
    write(context, obj)
  }

  /** Step 3: full-screen intent send attempt. */
  fun onFullScreenIntentSent(context: Context, canUseFullScreenIntent: Boolean, failureReason: String = "") {
    val obj = read(context)
      .put("full_screen_intent_sent", canUseFullScreenIntent)
      .put("full_screen_intent_sent_at_millis", System.currentTimeMillis())
    if (failureReason.isNotEmpty()) obj.put("failure_reason", failureReason)
    write(context, obj)
  }

  /**
   * Android downgraded the full-screen intent to a heads-up notification
   * (device was on + unlocked). The screen will NOT fire from the intent;
   * we launch it directly instead.
   */
  fun onFullScreenIntentDowngraded(context: Context) {
    // Unlike the optional-reason methods, this always replaces failure_reason, including any
    // reason recorded earlier.
    val obj = read(context)
      .put("full_screen_intent_downgraded", true)
      .put(
        "failure_reason",
        "Android downgraded the full-screen intent to a heads-up notification " +
          "because the screen was on and unlocked; the screen is started directly instead"
      )
    write(context, obj)
  }

  /** Fallback start of the screen directly from the receiver. */
  fun onDirectStart(context: Context, started: Boolean, target: String, reason: String = "") {
    // The fallback keys are not in the initial record, so they stay absent unless a direct start
    // is recorded.
    val obj = read(context)
      .put("fallback_receiver_started", started)
      .put("fallback_target", target)
      .put("fallback_started_at_millis", System.currentTimeMillis())
    if (reason.isNotEmpty()) obj.put("failure_reason", reason)
    write(context, obj)
  }

  fun onActivityLaunchAttempted(context: Context, launched: Boolean, target: String) {
    val obj = read(context)
      .put("activity_launched", launched)
      .put("activity_launch_target", target)
    write(context, obj)
  }

  fun onActivityCreated(context: Context, occurrenceId: String?) {
    // A null occurrence id is stored as an empty string, which keeps the key present so it can be
    // compared with the alarm's occurrence_id.
    val obj = read(context)
      .put("activity_onCreate_called", true)
      .put("activity_occurrence_id", occurrenceId ?: "")
      .put("activity_created_at_millis", System.currentTimeMillis())
    write(context, obj)
  }

  fun onExistingActivityResumed(context: Context, activity: String) {
    val obj = read(context)
      .put("activity_onNewIntent_called", true)
      .put("activity_resumed", activity)
      .put("activity_resumed_at_millis", System.currentTimeMillis())
    write(context, obj)
  }

  fun onWindowFlagsSet(context: Context, detail: String) {
    val obj = read(context)
      .put("activity_window_flags_set", true)
      .put("activity_window_flags", detail)
      .put("sdk_int", Build.VERSION.SDK_INT)
    write(context, obj)
  }

  /** Final full-screen UI started. */
  fun onFullScreenUiStarted(context: Context, type: String) {
    val obj = read(context)
      .put("fullscreen_ui_started", true)
      .put("fullscreen_ui_type", type)
      .put("fullscreen_ui_started_at_millis", System.currentTimeMillis())
    write(context, obj)
  }

  fun onFailure(context: Context, reason: String) {
    val obj = read(context).put("failure_reason", reason)
    write(context, obj)
    // This warning comes in addition to the debug FULLSCREEN_CHAIN line already logged by write.
    Log.w("OfflineReminder", "FULLSCREEN_CHAIN_FAILURE: $reason")
  }

  fun onReceiverFinished(context: Context, receiverStartedAt: Long) {
    // The duration is wall-clock time since the caller's start stamp; for example, a start of 1000
    // and a current time of 1350 gives 350 ms.
    val obj = read(context).put("receiver_duration_ms", System.currentTimeMillis() - receiverStartedAt)
    write(context, obj)
  }

  /** Full state snapshot; JSON nulls become null. */
  fun snapshot(context: Context): Map<String, Any?> {
    val obj = read(context)
    val map = mutableMapOf<String, Any?>()
    // This walks every stored key, so the map also holds keys that only some steps add, such as
    // the fallback_* and activity_resumed keys.
    for (key in obj.keys()) {
      val value = obj.get(key)
      // JSONObject.NULL is the library's JSON-null sentinel; it is replaced with Kotlin null so
      // callers see a real null instead of a sentinel object.
      map[key] = if (value == JSONObject.NULL) null else value
    }
    return map
  }
}
