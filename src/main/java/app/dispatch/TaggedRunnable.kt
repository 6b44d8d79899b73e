/*
 * Runs one deferred job per instance. The constructor stores three untyped references and an
 * integer kind, and run() switches on that kind, casts the references to the types the chosen
 * branch expects, and does the job. Several branches hold real logic: work-completion bookkeeping,
 * bitmap-to-byte conversion, push re-registration, event scheduling, emoji font loading and player
 * queue updates. Many others only forward the three references to a static helper. The two
 * secondary constructors fix the kind and the argument order for the presenter and
 * event-scheduling cases, so callers cannot swap payload and extra by mistake.
 */
package app.dispatch

import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.fragment.app.E0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.d_2
import androidx.fragment.app.o_2

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp

import io.flutter.embedding.android.KeyEmbedderResponder
import io.flutter.embedding.android.KeyboardMap
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import io.sentry.IScope
import io.sentry.ReplayRecording
import io.sentry.SpanContext
import io.sentry.android.replay.ReplayCache
import io.sentry.android.replay.ScreenshotRecorder
import io.sentry.android.replay.util.PersistableLinkedList
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode
import io.sentry.cache.PersistingScopeObserver

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStreamWriter
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor

import org.apache.tika.metadata.Metadata
import org.apache.tika.parser.external.ExternalParser

import collect.FrozenList
import collect.FrozenListBuilder
import common.ValueHolder
import compat.SharedUtils
import diagnostics.Diagnostics
import emoji.LoadCallback
import events.EventContext
import events.EventPayload
import fontprovider.ExecutorCallback
import fontprovider.FontMetadataLoader
import fontprovider.MetadataLoader
import futures.AbstractResultFuture
import futures.ResultFuture
import helpers.EmojiLoader
import helpers.QueueTracker
import imaging.CallbackTask
import imaging.ImagePlugin
import imaging.PixelCallback
import imaging.ResultTask
import logging.Logs
import media.PlayerListener
import observer.ObserverListeners
import presenter.Presenter
import push.PushSubscription
import push.PushSubscriptionManager
import push.PushTarget
import push.SubscriptionTypeToken
import replies.DoneCallback
import replies.ErrorReply
import scheduling.EventScheduler
import shared.MediaPeriodKey
import shared.PersistTask
import store.EventStore
import tasks.PayloadTask
import tasks.ScheduleListener
import tasks.TaggedTask
import text.CharsetDefaults
import timeline.PeriodInfo
import transport.EventBackend
import views.ViewChecks
import work.ExecutionListener
import work.WorkIds
import work.WorkProcessor
import work.WorkRunner

/**
 * Runnable that performs one of several deferred tasks, chosen by [kindOrdinal],
 * on the three references it holds.
 */
class TaggedRunnable(target: Any?, payload: Any?, extra: Any?, kind: Int) : Runnable {
    /**
     * Selects the branch run() takes. Values 0 to 23 have their own branches, and any other value,
     * negative ones included, falls to the player-queue update in the else branch.
     */
    val kindOrdinal: Int = kind

    /**
     * The meaning of target, payload and extra depends on kindOrdinal. Each branch casts them
     * unchecked, so a kind paired with objects of the wrong type fails with ClassCastException
     * only when run() executes.
     */
    val target: Any? = target
    val payload: Any? = payload
    val extra: Any? = extra

    /**
     * Maps the id to payload and pushTarget to extra, which is the order branch 2 casts them in,
     * even though the parameters arrive in the other order.
     */
    constructor(presenter: Presenter, pushTarget: PushTarget?, id: String?) : this(presenter, id, pushTarget, 2)

    /**
     * The listener parameter is not stored. Only scheduler, context and event reach the fields, in
     * the order branch 6 reads them.
     */
    constructor(scheduler: EventScheduler, context: EventContext, listener: ScheduleListener?, event: EventPayload) :
        this(scheduler, context, event, 6)

    /**
     * Reached from branch 22. It reports the outcome of one runner to the processor's listeners
     * and drops the runner from the processor's bookkeeping.
     */
    private fun onWorkFinished() {
        val processor = this.target as WorkProcessor
        val future: AbstractResultFuture = this.payload as ResultFuture
        val runner = this.extra as WorkRunner
        // Rescheduling is the fallback: if reading the future is interrupted or the future failed,
        // listeners still receive true.
        var reschedule = true
        try {
            reschedule = future.get() as Boolean
        } catch (e: InterruptedException) {
            // keep the default of rescheduling
        } catch (e: ExecutionException) {
            // keep the default of rescheduling
        }
        // The lookup, the removal and the listener calls all happen under processor.lock, so no
        // other holder of that lock can change the runner map or listener list halfway through.
        synchronized(processor.lock) {
            val key = WorkIds.idOf(runner.spec)
            val workSpecId = key.workSpecId
            // Identity check: the entry is removed only if it still points at this exact runner,
            // so a different runner registered later under the same workSpecId is left in place.
            if (processor.runnerFor(workSpecId) === runner) {
                processor.remove(workSpecId)
            }
            Diagnostics.get().debug(
                WorkProcessor.TAG,
                WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
            )
            // Every listener gets the same key and flag, in list order, while the lock is still
            // held.
            for (listener in processor.listeners as ArrayList<ExecutionListener>) {
                listener.onExecuted(key, reschedule)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kindOrdinal) {
            0 -> {
                val holder = (this.target as DisplayRequest).holder
                val id = this.payload as String?
                val state = holder.value as ActiveState
                // The id is recorded on the state even when the entry carries no element, before
                // the tracker is touched.
                state.currentId = id
                val entry = this.extra as IndexedEntry
                val element = entry.element()
                val tracker = state.tracker
                // A null element leaves the registry and the dirty flag unchanged. refresh() below
                // runs in both cases.
                if (element != null) {
                    val registry = tracker.registry
                    val index = entry.index()
                    registry.store.byIndex.put(index, element)
                    tracker.dirty = true
                }
                tracker.refresh()
                return
            }
            1 -> {
                val view = this.target as View
                // Listener removal is skipped for views that fail ViewChecks.isAlive. Any
                // exception during removal is logged through the presenter's logger instead of
                // propagating.
                if (ViewChecks.isAlive(view)) {
                    val listeners = this.payload as ObserverListeners
                    try {
                        val viewTreeObserver = view.viewTreeObserver
                        viewTreeObserver?.removeOnDrawListener(listeners.drawListener)
                        val layoutListener = listeners.layoutListener
                        if (layoutListener != null) {
                            view.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
                        }
                    } catch (th: Throwable) {
                        Logs.logWithCause("Removing the viewTreeObserver failed: ", th, '.', (this.extra as Presenter).config.logger)
                    }
                }
                return
            }
            2 -> {
                val presenter = this.target as Presenter
                val pushTarget = this.extra as PushTarget?
                val id = this.payload as String?

                when {
                    // Every branch hides a visible presenter, so the branches differ only in that
                    // a ready push target whose matches(id) is true also closes the presenter with
                    // false. Example: enabled presenter, ready target, matching id gives hide then
                    // close. The same case with a non-matching id only hides.
                    !presenter.isEnabled() -> {
                        if (presenter.visible) { presenter.updateVisibility(false) }
                    }
                    pushTarget == null || !pushTarget.ready -> {
                        if (presenter.visible) { presenter.updateVisibility(false) }
                    }
                    pushTarget.matches(id) -> {
                        if (presenter.visible) { presenter.updateVisibility(false) }

                        presenter.close(false)
                    }
                    else -> if (presenter.visible) {
                        presenter.updateVisibility(false)
                    }
                }
                return
            }
            3 -> {
                val action = this.target as Function0<*>
                val plugin = this.payload as ImagePlugin
                val result = this.extra as MethodChannel.Result
                try {
                    // On success or on any throwable from the action, exactly one reply is posted
                    // to the plugin's main handler, wrapped as a TaggedTask of kind 12. Either way
                    // the MethodChannel result is answered there.
                    action.invoke()
                    val reply = ResultTask(result, 0)
                    plugin.mainHandler.post(TaggedTask(reply, 12))
                } catch (th: Throwable) {
                    val reply = ErrorReply(5, result, th)
                    plugin.mainHandler.post(TaggedTask(reply, 12))
                }
                return
            }
            4 -> {
                val plugin = this.target as ImagePlugin
                val bitmap = this.payload as Bitmap
                val callback = this.extra as PixelCallback
                try {
                    val width = bitmap.width
                    // One slot per pixel: a 3 by 2 bitmap gives 6 ints here and 24 bytes below.
                    // The bitmap is recycled as soon as its pixels are copied out.
                    val pixelCount = bitmap.height * width
                    val pixels = IntArray(pixelCount)
                    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                    bitmap.recycle()
                    // ARGB pixels to RGBA bytes
                    val bytes = ByteArray(pixelCount * 4)
                    for (index in 0 until pixelCount) {
                        val pixel = pixels[index]
                        val offset = index * 4
                        // Example: pixel 0x80FF4020 becomes bytes FF, 40, 20, 80, because alpha
                        // moves from the top byte to the fourth position.
                        bytes[offset] = (pixel shr 16 and 0xff).toByte()
                        bytes[offset + 1] = (pixel shr 8 and 0xff).toByte()
                        bytes[offset + 2] = (pixel and 0xff).toByte()
                        bytes[offset + 3] = (pixel shr 24 and 0xff).toByte()
                    }
                    plugin.mainHandler.post(PayloadTask(22, callback, bytes))
                } catch (th: Throwable) {
                    // The bitmap may already be recycled if the failure came after getPixels, so
                    // the check avoids recycling it twice. The callback then gets the failure task
                    // instead of bytes.
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    plugin.mainHandler.post(CallbackTask(callback, 1))
                }
                return
            }
            5 -> {
                val manager = this.target as PushSubscriptionManager
                val appIds = this.payload as Set<Any?>
                val onDone = this.extra as DoneCallback
                try {
                    val subscription = manager.currentSubscription()
                    // Nothing happens unless a current subscription exists and its app id is in
                    // the given set. onDone is still invoked in all cases through the finally
                    // block.
                    if (subscription != null && appIds.contains(subscription.appId())) {
                        // Only a subscription that still has a token is rewritten and persisted.
                        // The retry reset and re-registration below run whether or not a token was
                        // present.
                        if (subscription.token() != null) {
                            val cleared = PushSubscription.withToken(subscription, null)
                            manager.subscription = cleared
                            val file = manager.subscriptionFile.value as File?
                            if (file != null) {
                                try {
                                    file.parentFile?.mkdirs()
                                    // The cleared subscription is written as JSON through a
                                    // buffered writer with the default charset, after creating any
                                    // missing parent directories. The explicit flush pushes the
                                    // buffered text out before use closes the stream.
                                    FileOutputStream(file).use { stream ->
                                        val json = manager.sdk.json()
                                        val charset = CharsetDefaults.DEFAULT
                                        val writer = OutputStreamWriter(stream, charset)
                                        val bufferedWriter = BufferedWriter(writer, 8192)
                                        json.gson.toJson(cleared, SubscriptionTypeToken().type, bufferedWriter)
                                        bufferedWriter.flush()
                                    }
                                } catch (th: Throwable) {
                                    // A failed write is only logged. The in-memory subscription
                                    // has already been replaced, so the memory copy and the file
                                    // can disagree afterwards.
                                    manager.sdk.logger.log("Failed to persist push subscription: $th.")
                                }
                            }
                        }
                        // Failure count and retry time are zeroed, and the scheduled flag is
                        // cleared before register(true), so re-registration starts from a clean
                        // retry state.
                        manager.failureCount = 0
                        manager.retryAt = 0L
                        manager.retryScheduled = false
                        manager.sdk.logger.log("Push app_id " + subscription.appId() + " became registerable; re-registering.")
                        manager.register(true)
                    }
                } finally {
                    // Runs even if reading the subscription or registering throws, so the caller's
                    // completion is always signalled.
                    onDone.invoke()
                }
                return
            }
            6 -> {
                val context = this.payload as EventContext
                val backendName = context.backendName
                val event = this.extra as EventPayload
                val scheduler = this.target as EventScheduler
                val logger = EventScheduler.LOGGER
                try {
                    // The backend is looked up by the name carried in the event context. An
                    // unknown name only produces a warning, and nothing is persisted.
                    val backend = scheduler.backendRegistry.get(backendName)
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        IllegalArgumentException(message)
                    } else {
                        // The event is decorated by its backend first. Then the persist work, a
                        // PersistTask of kind 2, runs inside the store's runCritical.
                        val decorated = (backend as EventBackend).decorate(event)
                        val guard = scheduler.guard
                        val task = PersistTask(scheduler, context, decorated, 2)
                        (guard as EventStore).runCritical(task)
                    }
                } catch (e: Exception) {
                    // Any exception from lookup, decoration or the critical section is logged with
                    // its message and not rethrown.
                    logger.warning("Error scheduling event " + e.message)
                }
                return
            }
            7 -> {
                val loader = this.target as EmojiLoader
                val callback = this.payload as LoadCallback
                val executor = this.extra as ThreadPoolExecutor
                try {
                    // A device without a font provider is treated like any other failure: the
                    // callback is failed and the executor is shut down.
                    val provider = SharedUtils.findFontProvider(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = provider.loader as FontMetadataLoader
                    // The executor is assigned under the loader's lock before load() is called, so
                    // the load can use it once it starts.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    (provider.loader as MetadataLoader).load(ExecutorCallback(callback, executor))
                } catch (th: Throwable) {
                    callback.fail(th)
                    executor.shutdown()
                }
                return
            }
            8 -> {
                val container = this.target as ViewGroup
                val effect = this.extra as d_2
                // Ends the container's transition for the payload view, which may be null, before
                // effect is handed on.
                container.endViewTransition(this.payload as View?)
                effect.c.a.c(effect)
                return
            }
            9 -> {
                val controller = this.extra as o_2
                val inFragment: Fragment = (this.target as E0_2).c
                val outFragment: Fragment = (this.payload as E0_2).c
                // Chooses whose enter-transition callback is read: the out fragment when
                // controller.o is set, the in fragment otherwise.
                if (controller.o) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
                return
            }
            10 -> {
                // Branches 10 through 21 and branch 23 only unpack the three references and pass
                // them, in target, payload, extra order, to a static helper of the target's class.
                val keyPair = this.payload as KeyboardMap.KeyPair
                KeyEmbedderResponder.a(this.target as KeyEmbedderResponder, keyPair, this.extra as KeyEvent)
                return
            }
            11 -> {
                val completion = this.extra as TaskCompletionSource<Any?>
                FlutterFirebaseAnalyticsPlugin.d(this.target as FlutterFirebaseAnalyticsPlugin, this.payload as String?, completion)
                return
            }
            12 -> {
                val completion = this.extra as TaskCompletionSource<Any?>
                FlutterFirebaseCorePlugin.h(this.target as FlutterFirebaseCorePlugin, this.payload as FirebaseApp, completion)
                return
            }
            13 -> {
                val completion = this.extra as TaskCompletionSource<Any?>
                FlutterFirebaseMessagingPlugin.p(
                    this.target as FlutterFirebaseMessagingPlugin,
                    this.payload as Map<String, Any?>,
                    completion
                )
                return
            }
            14 -> {
                WebViewClientProxyApi.WebViewClientCompatImpl.p(
                    this.target as WebViewClientProxyApi.WebViewClientCompatImpl,
                    this.payload as WebView,
                    this.extra as ClientCertRequest
                )
                return
            }
            15 -> {
                WebViewClientProxyApi.WebViewClientCompatImpl.A(
                    this.target as WebViewClientProxyApi.WebViewClientCompatImpl,
                    this.payload as WebView,
                    this.extra as WebResourceRequest
                )
                return
            }
            16 -> {
                WebViewClientProxyApi.WebViewClientImpl.s(
                    this.target as WebViewClientProxyApi.WebViewClientImpl,
                    this.payload as WebView,
                    this.extra as WebResourceRequest
                )
                return
            }
            17 -> {
                WebViewClientProxyApi.WebViewClientImpl.j(
                    this.target as WebViewClientProxyApi.WebViewClientImpl,
                    this.payload as WebView,
                    this.extra as ClientCertRequest
                )
                return
            }
            18 -> {
                val nodes = this.extra as ArrayList<Any?>
                ScreenshotRecorder.a(this.target as ScreenshotRecorder, this.payload as View, nodes)
                return
            }
            19 -> {
                ScreenshotRecorder.b(this.target as ScreenshotRecorder, this.payload as ViewHierarchyNode, this.extra as View)
                return
            }
            20 -> {
                val recording = this.payload as ReplayRecording
                val cache = this.extra as ReplayCache
                PersistableLinkedList.a(this.target as PersistableLinkedList, recording, cache)
                return
            }
            21 -> {
                PersistingScopeObserver.b(this.target as PersistingScopeObserver, this.payload as SpanContext?, this.extra as IScope)
                return
            }
            22 -> {
                // Kind 22 expects a WorkProcessor, a ResultFuture and a WorkRunner in target,
                // payload and extra.
                onWorkFinished()
                return
            }
            23 -> {
                ExternalParser.c(this.target as ExternalParser, this.payload as InputStream, this.extra as Metadata)
                return
            }
            else -> {
                // Any kind without its own branch lands here and treats payload as a queue builder
                // and extra as the reading period key.
                val listener = this.target as PlayerListener
                val queue = (this.payload as FrozenListBuilder).build()
                val collector = listener.collector
                val engine = collector.engine
                val tracker = collector.queueTracker
                // The tracker keeps its own frozen copy of the built queue.
                tracker.queue = FrozenList.copyOf(queue)
                // When the queue is empty, playing and reading keep whatever values they held
                // before.
                if (!queue.isEmpty()) {
                    tracker.playing = queue.get(0) as MediaPeriodKey
                    val reading = this.extra as MediaPeriodKey
                    tracker.reading = reading
                }
                // current is computed only if it is still null, from the engine, the new queue,
                // the playing key and the tracker's period. An existing current is kept as it is.
                if (tracker.current as MediaPeriodKey? == null) {
                    tracker.current = QueueTracker.findCurrent(
                        engine,
                        tracker.queue as FrozenList,
                        tracker.playing as MediaPeriodKey?,
                        tracker.period as PeriodInfo
                    )
                }
                // Timelines are refreshed from the engine's current timeline after the queue
                // fields are settled, so the refresh sees the new queue.
                tracker.updateTimelines(engine.currentTimeline())
                return
            }
        }
    }
}
