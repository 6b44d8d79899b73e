package com.rallatia.liom

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import com.rallatia.liom.offlinereminder.OfflineReminderAlarm
import com.rallatia.liom.offlinereminder.OfflineReminderAlarmReceiver
import com.rallatia.liom.offlinereminder.OfflineReminderAlarms
import com.rallatia.liom.offlinereminder.OfflineReminderLaunchChain
import com.rallatia.liom.offlinereminder.OfflineReminderProcessState
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Hosts the Flutter UI and the token and offline-reminder channels. State in the companion is
 * process-wide and shared by every instance.
 */
class MainActivity : FlutterActivity() {
    private val TOKEN_CHANNEL = "com.rallatia.liom/token"
    private val OFFLINE_REMINDER_CHANNEL = "com.rallatia.liom/offline_reminder"

    private lateinit var tokenChannel: MethodChannel
    private lateinit var offlineReminderChannel: MethodChannel

    companion object {
        // True while a Flutter Activity + engine is alive.
        @Volatile var isEngineAlive = false

        // Pending payload buffered for the next Flutter bootstrap. Written by
        // MainActivity when the launch can't be forwarded directly; read+cleared
        // by the `consumePendingLaunch` MethodChannel call.
        @Volatile var pendingLaunch: Map<String, Any?>? = null

        // True while any MainActivity Activity is in foreground.
        @Volatile var isForeground = false

        /**
         * Kept in the companion so it holds no activity reference; context and lock state come
         * from the activity passed in.
         */
        private fun handleOfflineReminderCall(
            activity: MainActivity,
            call: MethodCall,
            result: MethodChannel.Result,
        ) {
            when (call.method) {
                "ensureChannel" -> {
                    result.success(OfflineReminderAlarmReceiver.ensureChannel(activity.context))
                }
                "rememberUserIds" -> {
                    val entries = call.argument<List<Map<String, Any?>>>("entries") ?: emptyList()
                    val stored = OfflineReminderAlarms.rememberUserIds(activity.context, entries)
                    result.success(mapOf("stored" to stored))
                }
                "scheduleAlarms" -> {
                    val entries = call.argument<List<Map<String, Any?>>>("alarms") ?: emptyList()
                    // A malformed entry is logged and dropped so the rest still get scheduled; a
                    // missing "alarms" list schedules nothing.
                    val alarms = entries.mapNotNull {
                        try {
                            OfflineReminderAlarm.fromMap(it)
                        } catch (error: Exception) {
                            Log.e("OfflineReminder", "BAD_ALARM_PAYLOAD: $it", error)
                            null
                        }
                    }
                    result.success(OfflineReminderAlarms.scheduleAll(activity.context, alarms))
                }
                "scheduleOneAlarm" -> {
                    val entry = call.argument<Map<String, Any?>>("alarm")
                    // A missing or unparseable alarm is reported to Dart as false, not as an
                    // error.
                    val alarm = try {
                        entry?.let { OfflineReminderAlarm.fromMap(it) }
                    } catch (error: Exception) {
                        Log.e("OfflineReminder", "BAD_ALARM_PAYLOAD: $entry", error)
                        null
                    }
                    Log.d("OfflineReminder", "scheduleOneAlarm payload userId=${alarm?.userId}")
                    val result_ok = alarm?.let {
                        OfflineReminderAlarms.scheduleOne(activity.context, it)
                    } ?: false
                    result.success(result_ok)
                }
                "getScheduledAlarms" -> result.success(OfflineReminderAlarms.status(activity.context))
                "getLaunchInfo" -> {
                    // Map plus lets the right side win, so these live values replace any
                    // same-named keys in the snapshot.
                    val base = OfflineReminderLaunchLog.snapshot()
                    val nowLocked = activity.isScreenLocked()
                    result.success(
                        base +
                            mapOf(
                                "screen_locked_now" to nowLocked,
                                "is_foreground" to isForeground,
                            ),
                    )
                }
                "consumePendingLaunch" -> {
                    // A second consumePendingLaunch returns null until another launch is buffered.
                    val payload = pendingLaunch
                    pendingLaunch = null
                    // Hand the buffered payload to Dart once and clear it.
                    Log.d("OfflineReminder", "OFFLINE_LAUNCH_CONSUMED_BY_DART: $payload")
                    result.success(payload)
                }
                "consumeHandledActions" -> result.success(
                    OfflineReminderAlarms.consumeHandledActions(activity.context),
                )
                "resetNotifications" -> result.success(
                    OfflineReminderAlarms.resetNotifications(activity.context),
                )
                "scheduleSnooze" -> {
                    // Any Dart number is widened to Long; a missing delayMillis becomes 0.
                    val delayMs = call.argument<Number>("delayMillis")?.toLong() ?: 0L
                    val entry = call.argument<Map<String, Any?>>("alarm")
                    // Unlike scheduleOneAlarm, a parse failure here is not logged.
                    val alarm = try {
                        entry?.let { OfflineReminderAlarm.fromMap(it) }
                    } catch (error: Exception) {
                        null
                    }
                    result.success(
                        alarm?.let {
                            OfflineReminderAlarms.scheduleSnooze(activity.context, it, delayMs)
                        } ?: false,
                    )
                }
                "getCanaryStatus" -> {
                    result.success(OfflineReminderCanary.status(activity.context))
                }
                "scheduleCanary" -> {
                    // Defaults to 300 seconds when Dart sends no delaySeconds.
                    val delaySeconds = call.argument<Int>("delaySeconds") ?: 300
                    result.success(OfflineReminderCanary.schedule(activity.context, delaySeconds))
                }
                "getLaunchChain" -> {
                    val chain = OfflineReminderLaunchChain.snapshot(activity.context)
                    val appState = OfflineReminderLaunchChain.appState()
                    val nowLocked = activity.isScreenLocked()
                    // Live values are added last and override same-named keys from the chain
                    // snapshot.
                    result.success(
                        chain +
                            mapOf(
                                "app_state_now" to appState,
                                "screen_locked_now" to nowLocked,
                            ),
                    )
                }
                "cancelAllAlarms" -> result.success(OfflineReminderAlarms.cancelAll(activity.context))
                else -> result.notImplemented()
            }
        }

        private fun handleTokenCall(
            activity: MainActivity,
            call: MethodCall,
            result: MethodChannel.Result,
        ) {
            // Every token call reopens the same private preferences file.
            val SHARED_PREF_NAME = "MyDB"
            val sharedPref = activity.context.getSharedPreferences(
                SHARED_PREF_NAME, Context.MODE_PRIVATE
            )

            when (call.method) {
                "setToken" -> {
                    val editor = sharedPref.edit()
                    val TOKEN = "TOKEN_PLACEHOLDER"

                    editor.putString("token", TOKEN)
                    editor.apply()
                    result.success("success")
                }
                "getToken" -> {
                    val token = sharedPref.getString("token", "")
                    result.success(token)
                }
                "deleteToken" -> {
                    val editor = sharedPref.edit()
                    val TOKEN = ""

                    editor.putString("token", TOKEN)
                    editor.apply()
                    result.success("success")
                }
                else -> result.notImplemented()
            }
        }
    }

    // Surfaces the alarm fullscreen over the lock screen and wakes the
    // display.
    private fun applyFullScreenAlarmWindowFlags() {
        // setShowWhenLocked and setTurnScreenOn exist from API 27; older releases fall back to the
        // deprecated window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            // With a null callback, the outcome of the dismiss request is not observed.
            keyguardManager?.requestDismissKeyguard(this, null)
            Log.d(
                "OfflineReminder",
                "FULLSCREEN_WINDOW_FLAGS: setShowWhenLocked(true), setTurnScreenOn(true), requestDismissKeyguard called",
            )
        } else {
            @Suppress("DEPRECATION")
            val flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            @Suppress("DEPRECATION")
            window.addFlags(flags)
            Log.d("OfflineReminder", "FULLSCREEN_WINDOW_FLAGS: legacy window flags added")
        }
    }

    // Whether the keyguard is currently locked.
    private fun isScreenLocked(): Boolean {
        // A missing KeyguardManager is reported as unlocked.
        return (getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)
            ?.isKeyguardLocked == true
    }

    private fun forwardOfflineReminderIntent(intent: Intent?, isColdStart: Boolean = false) {
        intent ?: return
        // Intents without the from_offline_reminder flag, or that fromIntent can't parse, are
        // ignored.
        if (!intent.getBooleanExtra("from_offline_reminder", false)) return

        val alarm = OfflineReminderAlarm.fromIntent(intent) ?: return
        val payload = mapOf(
            "reminderId" to alarm.reminderId,
            "occurrenceId" to alarm.occurrenceId,
            "title" to alarm.title,
            "iconKey" to alarm.iconKey,
            "isPre" to alarm.isPre,
            "userId" to alarm.userId,
        )

        // A running engine gets the launch directly; otherwise buffer it for Dart.
        if (!isColdStart && ::offlineReminderChannel.isInitialized) {
            // Reached only from onNewIntent after onCreate built the channel; the payload goes
            // straight to Dart and pendingLaunch is left untouched.
            Log.d("OfflineReminder", "OFFLINE_LAUNCH_FORWARDED_TO_DART: occurrence=${alarm.occurrenceId}")
            OfflineReminderLaunchChain.onExistingActivityResumed(this, "MainActivity")
            OfflineReminderLaunchChain.onPayloadReceived(this, true)
            offlineReminderChannel.invokeMethod("onOfflineReminderLaunch", payload)
            return
        }

        // Only one payload is kept: a second launch buffered before Dart consumes it replaces the
        // first.
        pendingLaunch = payload
        Log.d(
            "OfflineReminder",
            "OFFLINE_LAUNCH_BUFFERED: occurrence=${alarm.occurrenceId}, " +
                "Dart will consume it during bootstrap",
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Relaunch in a new task when started with Chrome's task id of this task
        if(intent.getIntExtra("org.chromium.chrome.extra.TASK_ID", -1) == this.taskId) {
            // finish() only marks the activity to close, so onCreate keeps running and
            // super.onCreate below still executes for this instance.
            finish()

            // Launch the main activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The same intent is reused with FLAG_ACTIVITY_NEW_TASK added, so its extras,
            // including any offline-reminder payload, reach the relaunched instance.
            startActivity(intent)
        }

        super.onCreate(savedInstanceState)

        // First host touchpoint after the system launches us.
        OfflineReminderLaunchLog.record("onCreate", intent, isScreenLocked())
        applyFullScreenAlarmWindowFlags()

        // When no engine is attached, neither channel is created and isEngineAlive is left
        // unchanged; later intents then fall through to buffering.
        flutterEngine?.dartExecutor?.let { dartExecutor ->
            isEngineAlive = true
            OfflineReminderProcessState.markProcessCreated()
            OfflineReminderProcessState.setFlutterEngineStarted(true)

            offlineReminderChannel = MethodChannel(dartExecutor.binaryMessenger, OFFLINE_REMINDER_CHANNEL)
            offlineReminderChannel.setMethodCallHandler { call, result ->
                handleOfflineReminderCall(this, call, result)
            }
            // isColdStart = true forces buffering into pendingLaunch even though the channel was
            // just created, so Dart pulls the launch through consumePendingLaunch instead of an
            // invokeMethod that may arrive before its handler exists.
            forwardOfflineReminderIntent(intent, isColdStart = true)

            tokenChannel = MethodChannel(dartExecutor.binaryMessenger, TOKEN_CHANNEL)
            tokenChannel.setMethodCallHandler { call, result ->
                handleTokenCall(this, call, result)
            }
        }
    }

    override fun onDestroy() {
        // Engine is going away; clear the flag before super.onDestroy().
        isEngineAlive = false
        OfflineReminderProcessState.setFlutterEngineStarted(false)
        OfflineReminderProcessState.setAppForeground(false)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // New host intent delivered to the existing Activity.
        OfflineReminderLaunchLog.record("onNewIntent", intent, isScreenLocked())
        super.onNewIntent(intent)
        forwardOfflineReminderIntent(intent)
    }

    override fun onPause() {
        // Cleared before super.onPause() and set after super.onResume(), so isForeground is true
        // only between a completed resume and the next pause.
        isForeground = false
        OfflineReminderProcessState.setAppForeground(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
        OfflineReminderProcessState.setAppForeground(true)
    }
}
