/*
 * Rate-limits task runs. scheduleRun runs the task at once when at least minIntervalNanos have
 * passed since lastRunNanos. Otherwise it posts the task to the main handler for the remaining
 * time. The pending flag lets only one run be queued or executing. The second constructor and
 * withTimeline build the other form: there lastRunNanos carries the duration, minIntervalNanos an
 * offset, and timeline the index that the compute methods read.
 */
package app.viewmonitor

import android.os.Handler
import app.tasks.FrameTask
import app.tasks.TaskRunner
import app.threading.MainHandlerHolder
import app.util.Clock
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Throttles [scheduleRun] to one run per [minIntervalNanos]; a request inside
 * the interval is posted to the main handler for the remaining time.
 *
 * The fields are untyped because the same class also carries a segment
 * timeline: in that form [clock] holds the source, [pending] and
 * [handlerHolder] its companions and [timeline] the segment index.
 */
internal class FrameThrottle {
    var lastRunNanos: Long = 0L
    val clock: Any?
    val pending: Any?
    val minIntervalNanos: Long
    val handlerHolder: Any?
    val timeline: Any?

    constructor(handlerHolder: MainHandlerHolder, dateProvider: Clock) {
        this.handlerHolder = handlerHolder
        clock = dateProvider
        minIntervalNanos = TimeUnit.MILLISECONDS.toNanos(1000L)
        pending = AtomicBoolean(false)
        // In this form timeline is a flag that is set when a run is requested while another is
        // already pending.
        timeline = AtomicBoolean(false)
    }

    constructor(
        lastRunNanos: Long,
        clock: z0.m_2?,
        pending: z0.b_2?,
        handlerHolder: N0.d_2?,
        minIntervalNanos: Long,
        timeline: y0.h_2?,
    ) {
        this.lastRunNanos = lastRunNanos
        this.clock = clock
        this.pending = pending
        this.minIntervalNanos = minIntervalNanos
        this.handlerHolder = handlerHolder
        this.timeline = timeline
    }

    @Throws(M0.b_2::class)
    fun withTimeline(duration: Long, source: z0.m_2): FrameThrottle {
        val oldIndex = (clock as z0.m_2).d()
        val newIndex = source.d()
        // Three early returns: with no old index the timeline stays null, and a false v() or a
        // zero oldCount switch to the new index without any offset arithmetic.
        if (oldIndex == null) {
            return FrameThrottle(duration, source, pending as z0.b_2?, handlerHolder as N0.d_2?, minIntervalNanos, oldIndex)
        }
        if (!oldIndex.v()) {
            return FrameThrottle(duration, source, pending as z0.b_2?, handlerHolder as N0.d_2?, minIntervalNanos, newIndex)
        }

        val oldCount = oldIndex.A(duration)
        if (oldCount == 0L) {
            return FrameThrottle(duration, source, pending as z0.b_2?, handlerHolder as N0.d_2?, minIntervalNanos, newIndex)
        }

        r0.k_2.h(newIndex)
        val oldFirst = oldIndex.x()
        val oldFirstTime = oldIndex.a(oldFirst)
        val oldEnd = oldCount + oldFirst
        val oldLast = oldEnd - 1L
        val oldLastTime = oldIndex.a(oldLast)
        val oldLastEndTime = oldIndex.c(oldLast, duration) + oldLastTime
        val newFirst = newIndex.x()
        val newFirstTime = newIndex.a(newFirst)
        val interval = minIntervalNanos
        val offset: Long
        // Worked case: oldFirst 5 and oldCount 5 give oldEnd 10 and oldLast 9. If the old end time
        // meets the new first time exactly and newFirst is 3, offset is 10 - 3 + interval. An old
        // end time before the new first time throws.
        if (oldLastEndTime == newFirstTime) {
            offset = oldEnd - newFirst + interval
        } else {
            if (oldLastEndTime < newFirstTime) {
                throw M0.b_2()
            }
            offset = if (newFirstTime < oldFirstTime) {
                interval - (newIndex.o(oldFirstTime, duration) - oldFirst)
            } else {
                oldIndex.o(newFirstTime, duration) - newFirst + interval
            }
        }
        return FrameThrottle(duration, source, pending as z0.b_2?, handlerHolder as N0.d_2?, offset, newIndex)
    }

    fun runNow(runner: TaskRunner) {
        val runPending = pending as AtomicBoolean
        // lastRunNanos is stamped before the runner starts, and the finally clears pending even if
        // the runner throws, so a failing task cannot block later runs.
        try {
            lastRunNanos = (clock as Clock).nanoTime()
            runner.run()
        } finally {
            runPending.set(false)
        }
    }

    fun scheduleRun(runner: TaskRunner) {
        // minRunInterval holds the current clock reading, and lastRunTime is the time elapsed
        // since the last run. Example with the one-second interval: 300 ms elapsed leaves 700 ms,
        // so the task is posted with a 700 ms delay.
        val minRunInterval: Long = (clock as Clock).nanoTime()
        val lastRunTime: Long = minRunInterval - lastRunNanos
        val maxSkipNanos: Long = minIntervalNanos
        val runPending: AtomicBoolean = pending as AtomicBoolean
        if (lastRunTime >= maxSkipNanos) {
            // getAndSet lets only the first of competing callers start or post a run.
            if (!runPending.getAndSet(true)) {
                runNow(runner)
            }
        } else {
            if (!runPending.getAndSet(true)) {
                val remainingNanos: Long = maxSkipNanos - lastRunTime
                ((handlerHolder as MainHandlerHolder).handler as Handler)
                    .postDelayed(FrameTask(17, this, runner), TimeUnit.NANOSECONDS.toMillis(remainingNanos))
            } else {
                // A run is already pending: remember that another one was requested.
                (timeline as AtomicBoolean).set(true)
            }
        }
    }

    fun computeStartTime(time: Long): Long {
        val tl = timeline as y0.h_2?
        r0.k_2.h(tl)
        return minIntervalNanos + tl!!.f(lastRunNanos, time)
    }

    fun computeEndTime(time: Long): Long {
        val st: Long = computeStartTime(time)
        val tl = timeline as y0.h_2?
        r0.k_2.h(tl)
        // The trailing -1 makes the result the last value before start plus the B() result.
        return ((st + tl!!.B(lastRunNanos, time)) - 1)
    }

    fun getLastTime(): Long {
        val tl = timeline as y0.h_2?
        r0.k_2.h(tl)
        return tl!!.A(lastRunNanos)
    }

    fun computeFrameEnd(time: Long): Long {
        val t = computeOffset(
            time,
        );
        val tl = timeline as y0.h_2?
        r0.k_2.h(tl)
        return (t + tl!!.c((time - minIntervalNanos), lastRunNanos))
    }

    fun computeOffset(time: Long): Long {
        val tl = timeline as y0.h_2?
        r0.k_2.h(tl)
        return tl!!.a(time - minIntervalNanos)
    }

    fun isWithinBudget(time: Long, limit: Long): Boolean {
        val tl = timeline as y0.h_2?
        r0.k_2.h(tl)
        // Returns true without computing the frame end when v() is true or when limit equals
        // exactly this value.
        return tl!!.v()
            || limit == -9223372036854775807L
            || computeFrameEnd(time) <= limit
    }

}
