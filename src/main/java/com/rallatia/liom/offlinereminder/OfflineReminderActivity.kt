/*
 * Full-screen activity that presents an OfflineReminderAlarm rebuilt from the launch intent's
 * extras. `onCreate` sets the lock-screen window behaviour, binds the UI and reports each launch
 * step to OfflineReminderLaunchChain, OfflineReminderAlarms and analytics. `onNewIntent` rebinds
 * only when the new intent carries an alarm. The `alarm` field is the state shared between the two
 * actions. Done and Snooze act on whichever alarm was bound last: they record the action, cancel
 * that alarm's notification and finish. Without an alarm, the screen shows a default title and the
 * current time, and both actions simply finish.
 */
package com.rallatia.liom.offlinereminder

import android.app.Activity
import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.ColorUtils
import com.rallatia.liom.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Plain activity shown over the lock screen when an offline reminder fires.
 * Shows the reminder's title and time (HH:mm) on a random background, with
 * Done and Snooze actions.
 */
class OfflineReminderActivity : Activity() {
    /**
     * Null when the activity was started without usable alarm extras; `onNewIntent` only ever
     * replaces it with a non-null value.
     */
    private var alarm: OfflineReminderAlarm? = null

    /**
     * Index-aligned with `snoozeMinutes`, because the dialog's selected position indexes both
     * arrays.
     */
    private val snoozeLabels = arrayOf("۵ دقیقه", "۳۰ دقیقه", "۱ ساعت", "۲ ساعت")
    private val snoozeMinutes = intArrayOf(5, 30, 60, 120)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showOverLockScreen()
        setContentView(R.layout.activity_offline_reminder)
        applyRandomBackground()

        // The nullability of this result decides every branch below and whether the Done and
        // Snooze actions do anything.
        alarm = OfflineReminderAlarms.enrichWithStoredUserId(this, OfflineReminderAlarm.fromIntent(intent))
        Log.d("OfflineReminder", "NATIVE_ACTIVITY_STARTED: occurrence=${alarm?.occurrenceId}, title=${alarm?.title}")
        OfflineReminderLaunchChain.onActivityCreated(this, alarm?.occurrenceId)
        OfflineReminderLaunchChain.onPayloadReceived(
            this,
            ok = alarm != null,
            failureReason = if (alarm == null) "Activity started without alarm extras; nothing to display" else ""
        )
        if (alarm != null) {
            OfflineReminderLaunchChain.onFullScreenUiStarted(this, type = "native")
        }
        if (alarm != null) {
            // Always recorded as appForeground = false, because this path is the native activity
            // itself being visible.
            OfflineReminderAlarms.recordPresentation(
                this,
                target = "native_activity",
                occurrenceId = alarm!!.occurrenceId,
                appForeground = false,
                activityVisibleNow = true,
            )
        }
        bindAlarmUi(alarm)
        OfflineReminderAnalytics.logOpen(this, alarm)

        findViewById<Button>(R.id.offline_reminder_done).setOnClickListener {
            onDone()
        }
        findViewById<Button>(R.id.offline_reminder_snooze).setOnClickListener {
            showSnoozeOptions()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val incoming = OfflineReminderAlarms.enrichWithStoredUserId(this, OfflineReminderAlarm.fromIntent(intent))
        // An intent without alarm extras is ignored and leaves the current alarm and UI unchanged.
        if (incoming != null) {
            alarm = incoming
            bindAlarmUi(incoming)
            OfflineReminderAnalytics.logOpen(this, incoming)
        }
    }

    private fun showOverLockScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            // The safe cast means a missing service skips keyguard dismissal instead of throwing.
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(this, null)
            }
            OfflineReminderLaunchChain.onWindowFlagsSet(
                this,
                detail = "setShowWhenLocked(true), setTurnScreenOn(true), requestDismissKeyguard()"
            )
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
            OfflineReminderLaunchChain.onWindowFlagsSet(
                this,
                detail = "FLAG_SHOW_WHEN_LOCKED, FLAG_TURN_SCREEN_ON, FLAG_DISMISS_KEYGUARD"
            )
        }
        // Added on both API paths, so the screen stays on for as long as this window is visible.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun applyRandomBackground() {
        val root = findViewById<View>(R.id.offline_reminder_root)
        val options = resources.getStringArray(R.array.offline_reminder_backgrounds)
        // An empty array leaves the layout's own background and status bar colour.
        if (options.isEmpty()) return
        val hex = options[Random().nextInt(options.size)]
        val color = Color.parseColor(hex)
        root.setBackgroundColor(color)
        // Blends 35% toward white, so a black background gives a status bar of about #595959 (0.35
        // × 255 ≈ 89 = 0x59).
        window.statusBarColor = ColorUtils.blendARGB(color, Color.WHITE, 0.35f)
    }

    private fun bindAlarmUi(alarm: OfflineReminderAlarm?) {
        val titleView = findViewById<TextView>(R.id.offline_reminder_title)
        // A null alarm, a null title or an empty title all fall back to the default label.
        titleView.text = alarm?.title?.takeIf { it.isNotEmpty() } ?: "یادآوری"

        findViewById<TextView>(R.id.offline_reminder_clock).text =
            formattedReminderTime(alarm?.fireAtMillis)

        val subtitle = findViewById<TextView>(R.id.offline_reminder_subtitle)
        if (alarm?.isPre == true) {
            subtitle.text = "یادآوری پیش از موعد"
            subtitle.visibility = View.VISIBLE
        } else {
            subtitle.visibility = View.GONE
        }

        findViewById<ImageView>(R.id.offline_reminder_icon)
            .setImageResource(R.drawable.ic_offline_reminder_bell)
    }

    /**
     * Formats the alarm's fire time (or the current time when it is unknown)
     * as HH:mm in Persian digits.
     */
    private fun formattedReminderTime(fireAtMillis: Long?): String {
        // Zero or negative values count as unknown and fall back to the current time.
        val millis = if (fireAtMillis != null && fireAtMillis > 0L) fireAtMillis else System.currentTimeMillis()
        // Locale.US keeps the formatter's output in ASCII digits, which `toPersianDigits` maps by
        // offset; for example, 09:05 becomes ۰۹:۰۵.
        val formatter = SimpleDateFormat("HH:mm", Locale.US)
        return toPersianDigits(formatter.format(Date(millis)))
    }

    private fun toPersianDigits(text: String): String {
        val persian = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
        val out = StringBuilder()
        for (ch in text) {
            out.append(if (ch.isDigit()) persian[ch - '0'] else ch)
        }
        return out.toString()
    }

    private fun onDone() {
        // With no alarm, nothing is logged, recorded or cancelled; the activity just finishes.
        alarm?.let {
            OfflineReminderAnalytics.logDone(this, it)
            OfflineReminderAlarms.recordHandledAction(this, it, "done")
            dismissNotification(it.notificationId)
        }
        Log.d("OfflineReminder", "NATIVE_ACTION_DONE: finishing activity")
        finish()
    }

    private fun dismissNotification(notificationId: Int) {
        NotificationManagerCompat.from(this).cancel(notificationId)
    }

    private fun showSnoozeOptions() {
        AlertDialog.Builder(this)
            .setTitle("بعدا یادآوری کن")
            .setItems(snoozeLabels) { _, which ->
                onSnooze(snoozeMinutes[which])
            }
            .setNegativeButton("انصراف", null)
            .show()
    }

    private fun onSnooze(minutes: Int) {
        val currentAlarm = alarm
        if (currentAlarm == null) {
            finish()
            return
        }
        // The Long literal keeps the product in Long. For example, 30 minutes gives 1,800,000 ms.
        val delayMs = minutes * 60_000L
        OfflineReminderAnalytics.logSnooze(this, currentAlarm, minutes)
        val scheduled = OfflineReminderAlarms.scheduleSnooze(this, currentAlarm, delayMs)
        // The handled-action target time is recomputed from the current time here, separately from
        // the one `scheduleSnooze` used.
        OfflineReminderAlarms.recordHandledAction(this, currentAlarm, "snooze", System.currentTimeMillis() + delayMs)
        // The notification is cancelled whatever `scheduleSnooze` returned; `scheduled` only
        // appears in the log.
        dismissNotification(currentAlarm.notificationId)
        Log.d("OfflineReminder", "NATIVE_ACTION_SNOOZE: minutes=$minutes, scheduled=$scheduled")
        finish()
    }
}
