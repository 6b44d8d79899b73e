package app.viewmonitor

import android.view.View
import android.view.ViewTreeObserver
import app.core.DrawCallback
import app.pipeline.Sink
import app.tasks.TaskRunner
import app.threading.MainHandlerHolder
import app.util.Clock

/**
 * Calls [onDrawCallback] on every draw and hands the follow-up task to a
 * [FrameThrottle], which runs it at most once per second however often
 * the view draws.
 */
internal class ViewDrawListener(
    view: View,
    handlerHolder: MainHandlerHolder,
    dateProvider: Clock,
    val onDrawCallback: DrawCallback,
    val tracker: Sink,
) : ViewTreeObserver.OnDrawListener {
    val throttle = FrameThrottle(handlerHolder, dateProvider)

    override fun onDraw() {
        // The callback runs on every draw, unthrottled.
        onDrawCallback()
        // A new runner is built per draw; the throttle decides whether it runs now, is posted for
        // later, or is only recorded as requested.
        val runner = TaskRunner(this, 7)
        throttle.scheduleRun(runner)
    }

}
