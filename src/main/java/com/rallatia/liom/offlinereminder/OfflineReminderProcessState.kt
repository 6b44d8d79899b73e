package com.rallatia.liom.offlinereminder

/** In-memory state of this process, read by the diagnostics to tell a fresh process from a live one. */
object OfflineReminderProcessState {
    @Volatile private var createdAtMillis = 0L
    @Volatile private var engineStarted = false
    @Volatile private var foreground = false

    val flutterEngineStarted: Boolean get() = engineStarted
    val appForeground: Boolean get() = foreground

    /** Keeps the first call's time: the moment this process first ran reminder code. */
    fun markProcessCreated() {
        if (createdAtMillis == 0L) createdAtMillis = System.currentTimeMillis()
    }

    fun setFlutterEngineStarted(started: Boolean) {
        engineStarted = started
    }

    fun setAppForeground(value: Boolean) {
        foreground = value
    }

    fun snapshot(): Map<String, Any?> = mapOf(
        "process_created_at_millis" to createdAtMillis.takeIf { it > 0L },
        "flutter_engine_started" to engineStarted,
        "app_foreground" to foreground,
    )
}
