/*
 * Coordinates one capture session at a time. Each call names the session by token, so calls with a
 * stale token change nothing. The drawn flag stays set once a release, a torn mark or a generation
 * mismatch raises it, until the session is replaced. A deferred action waits in pendingAction
 * until both suspended and active are false.
 */
package app.viewmonitor

import android.graphics.Rect
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Single synchronized session holder for capture coordination. All session
 * mutation occurs inside synchronized([lock]) blocks.
 */
internal class CaptureState {

    @JvmField
    val sessionCounter: AtomicInteger = AtomicInteger(0)

    @JvmField
    val claimed: AtomicBoolean = AtomicBoolean(false)

    var session: CaptureSession? = null
    var lastTime: Long = 0L

    @Volatile
    var pendingResult: Boolean? = null

    @Volatile
    var stopped: Boolean = false

    @Volatile
    var disabled: Boolean = false
    val lock: Any = Any()
    var suspended: Boolean = false
    var active: Boolean = false
    var pendingAction: (() -> Unit)? = null

    @Volatile
    var savedIndex: Long = 0L

    @Volatile
    var cancelRequested: Boolean = false

    @Volatile
    var finished: Boolean = false

    @Volatile
    var drawGeneration: Long = 0L

    /**
     * Decrements refCount only when the token matches the current session; drawn is only ever
     * raised here, never cleared.
     */
    fun releaseReference(resource: CaptureToken, drawn: Boolean) {

        synchronized(lock) {
            val s = session ?: return
            if (s.token != resource) return
            s.refCount--
            if (drawn) s.drawn = true
        }
    }

    fun clearSession(token: CaptureToken) {
        // Compares before clearing, so a late call with an older token cannot drop a newer
        // session.
        synchronized(lock) {
            if (session?.token == token) session = null
        }
    }

    fun onResumed() {
        var deferred: (() -> Unit)? = null
        synchronized(lock) {
            active = false
            if (!suspended) {
                deferred = pendingAction
                pendingAction = null
            }
        }
        // The deferred action runs after the lock is released, so other threads are not held on
        // lock while it executes.
        deferred?.invoke()
    }

    fun onSuspended() {
        var deferred: (() -> Unit)? = null
        synchronized(lock) {
            suspended = false
            if (!active) {
                deferred = pendingAction
                pendingAction = null
            }
        }
        deferred?.invoke()
    }

    fun markSessionTorn() {
        synchronized(lock) {
            session?.drawn = true
        }
    }

    fun evaluateCapture(resource: CaptureToken, rects: ArrayList<Rect>): CaptureVerdict {
        synchronized(lock) {
            val s = session ?: return CaptureVerdict.UNKEEPABLE
            if (s.token != resource) return CaptureVerdict.UNKEEPABLE
            // Example: drawGeneration 4 against a session generation of 3 marks the session drawn
            // and yields TORN_BY_DRAW, unless disabled. The rects are copied into new Rect objects
            // and stored even when the verdict is UNKEEPABLE.
            val tornByDrawDuringCapture = drawGeneration != s.generation
            if (tornByDrawDuringCapture) s.drawn = true
            s.rects = ArrayList<Rect>(rects.size).apply { rects.forEach { add(Rect(it)) } }
            return when {
                disabled -> CaptureVerdict.UNKEEPABLE
                s.drawn && tornByDrawDuringCapture -> CaptureVerdict.TORN_BY_DRAW
                s.drawn -> CaptureVerdict.UNKEEPABLE
                else -> CaptureVerdict.ARMED
            }
        }
    }
}
