/*
 * Starts a background thread that reads error-level logcat output from the current time and gives
 * it, with the reporter, to LogcatTask. The running flag lives in the companion object, so only
 * one collector across all instances can be started until stop releases it.
 */
package app.viewmonitor

import app.config.FirebaseMessagingHost
import app.core.CollectorLifecycle
import app.core.Reporter
import app.pipeline.LogcatTask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reads error-level entries from the device's logcat
 * (`logcat -v epoch -T <time> *:E`) on a background thread and passes the
 * [Reporter] given to [start2] to the reading task.
 */
internal class LogcatCollector(private val host: FirebaseMessagingHost) : CollectorLifecycle {
    private var pendingReporter: Reporter? = null
    private var started: Boolean = false

    @JvmField
    @Volatile
    var looping: Boolean = false

    @JvmField
    var thread: Thread? = null

    override fun onEnabledChanged(enabled: Boolean) {
        // Disabling does nothing here. Enabling restarts with the saved reporter, unless settings
        // explicitly turn logcat collection off, in which case it stops.
        if (enabled) {
            if (host.settings?.collectLogcat != false) {
                pendingReporter?.let { start2(it) }
            } else {
                stop()
            }
        }
    }

    @Synchronized
    override fun start2(brimeLio: Reporter) {
        // The reporter is saved before the checks, so a start refused by settings can later be
        // resumed by onEnabledChanged.
        pendingReporter = brimeLio
        if (!host.features.logcatEnabled || host.settings?.collectLogcat == false) return
        if (!running.compareAndSet(false, true)) return

        started = true

        val command = buildLogcatCommand(host.dateProvider.currentTimeMillis())
        val reader = LogcatReader()

        looping = false
        // Any earlier thread is interrupted before the new one replaces it in thread.
        val previous = thread
        if (previous != null) {
            try {
                previous.interrupt()
            } catch (ignored: Throwable) {
            }
        }
        val logcatThread = Thread(LogcatTask(command, this, reader, brimeLio))
        thread = logcatThread
        logcatThread.start()
    }

    @Synchronized
    override fun stop() {
        if (!started) return
        try {
            looping = false
            val current = thread
            if (current != null) {
                try {
                    current.interrupt()
                } catch (ignored: Throwable) {
                }
            }
        } finally {
            // The finally always resets both flags, so start2 can run again.
            started = false
            running.set(false)
        }
    }

    override fun flush() {
    }

    internal companion object {
        private val running = AtomicBoolean(false)

        // Start time in logcat's epoch format: seconds, a dot and the milliseconds.
        fun buildLogcatCommand(timeMillis: Long): ArrayList<String> {
            // Example: 5042 ms gives the seconds part 5 and the remainder 42, which is passed with
            // 3 to N4.i_2.n0 before joining.
            return arrayListOf(
                "logcat",
                "-v",
                "epoch",
                "-T",
                (timeMillis / 1000L).toString() + "." + N4.i_2.n0(3, (timeMillis % 1000L).toString()),
                "*:E",
            )
        }
    }
}
