/*
 * Routes one two-argument call to one of five behaviours chosen by the integer kind fixed at
 * construction, each casting the untyped payload and arguments to the types that behaviour
 * expects. Kind 0 registers a push token with the client of a PushSubscriber. Kinds 1 and 2 find
 * the next delimiter in text and report its index and length. Kind 3 checks a coroutine context
 * element against the context of a SafeCollector, and any other kind writes a LogRecord as JSON. A
 * payload or argument of the wrong type fails at its cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package brimelio.push

import config.FirebaseMessagingHost
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import logs.LogRecord
import util.MapTypeToken
import java.io.OutputStream
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext

/**
 * Several two-argument callbacks grouped in one class; [kind] selects the one
 * that runs against [payload].
 */
class LambdaDispatcher(
    val payload: Any,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Each branch yields its result as Any?, so callers must cast it back; kinds 1 and 2 yield a
     * Pair of index and length, or null when nothing is found.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            0 -> {
                val token = p1 as String
                val appId = p2 as String
                // The client is read from the subscriber at call time, so it is null before
                // subscribe and after unsubscribe.
                val client = (payload as PushSubscriber).client
                // When this check on the client passes, the token is registered with false as the
                // last argument; otherwise a non-null client gets true and a null client is
                // skipped, with Unit returned either way.
                if (io.flutter.plugins.googlesignin.a_2.u(client)) {
                    client!!.registerPushToken(token, appId, false)
                } else if (client != null) {
                    client.registerPushToken(token, appId, true)
                }
                Unit
            }
            1 ->
                run {
                    val text = p1 as CharSequence
                    val startIndex = p2 as Int
                    val chars = payload as CharArray
                    // Finds the first of the payload characters at or after startIndex, and a hit
                    // always has length 1; for example, text "a,b" with chars [','] from 0 gives
                    // Pair(1, 1).
                    val found = text.indexOfAny(chars, startIndex, ignoreCase = false)
                    if (found < 0) null else Pair(found, 1)
                }
            2 ->
                run {
                    val text = p1 as CharSequence
                    val startIndex = p2 as Int
                    val command = payload as List<String>
                    when {
                        // With one delimiter a plain indexOf search is enough and the delimiter's
                        // own length is returned; for example, "x--y" with ["--"] from 0 gives
                        // Pair(1, 2).
                        command.size == 1 ->
                            command
                                .single()
                                .let { delimiter ->
                                    val index = text.indexOf(delimiter, startIndex)
                                    if (index < 0) null else Pair(index, delimiter.length)
                                }
                        else -> {
                            // A negative start is clamped to 0, and the scan runs to text.length
                            // inclusive, trying the delimiters in list order at each index.
                            val firstIndex = if (startIndex < 0) 0 else startIndex
                            val lastIndex = text.length
                            val iterator = (firstIndex..lastIndex).iterator()
                            while (iterator.hasNext()) {
                                val index = iterator.next()
                                // List order decides ties at the same index: for text "xab",
                                // ["ab", "a"] gives Pair(1, 2) while ["a", "ab"] gives Pair(1, 1).
                                val matched = command.firstOrNull { delimiter ->
                                    // A String text resolves to the String overload, any other text to the CharSequence one.
                                    when (text) {
                                        is String ->
                                            delimiter.regionMatches(
                                                0,
                                                text,
                                                index,
                                                length = delimiter.length,
                                                ignoreCase = false,
                                            )
                                        else ->
                                            delimiter.regionMatches(
                                                0,
                                                text,
                                                index,
                                                length = delimiter.length,
                                                ignoreCase = false,
                                            )
                                    }
                                }
                                if (matched != null) {
                                    // This return leaves invoke itself, not only the run block, so
                                    // the scan ends at the first match.
                                    return Pair(index, matched.length)
                                }
                            }
                            // Reached only when no delimiter matches at any index.
                            null
                        }
                    }
                }
            3 ->
                run {
                    val index = p1 as Int
                    val element = p2 as CoroutineContext.Element
                    val key = element.key
                    // The element's key is looked up in the collector's context, so state is the
                    // collector's entry for the same element type, or null if it has none.
                    val state = (payload as SafeCollector<*>).collectContext[key]
                    when (key) {
                        Job -> {
                            val collectJob = state as Job?
                            var job: Job? = element as Job
                            // Climbs through scope coroutines until the collecting job or any other job is reached.
                            while (job != null && job !== collectJob && job is ScopeCoroutine<*>) {
                                job = job.parent
                            }
                            // After the climb, job is the collecting job, null, or the first job
                            // that is not a ScopeCoroutine; only the first case passes this check.
                            if (job !== collectJob) {
                                // A job in the hierarchy of 'ctx' is not a child of the job of 'collect'.
                                error("Flow invariant is violated:\n" + "\t\tEmission from another coroutine is detected.\n" + "\t\tChild of $job, expected child of $collectJob.\n" + "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" + "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                            }
                            // A Job adds to the count only when the collector's context holds one,
                            // so an absent collect job leaves index unchanged.
                            if (collectJob != null) index + 1 else index
                        }
                        else ->
                            if (element !== state) {
                                // A non-Job element is compared by identity with the collector's
                                // entry, and any difference yields Int.MIN_VALUE instead of a
                                // count.
                                Int.MIN_VALUE
                            } else {
                                index + 1
                            }
                    }
                }
            else ->
                run {
                    val log = p1 as LogRecord
                    val output = p2 as OutputStream
                    // The serializer is fetched from the host on every call, and only its Gson
                    // instance is used below.
                    val serializer = (payload as FirebaseMessagingHost).serializer()
                    // LinkedHashMap keeps insertion order, so the keys reach Gson in the order
                    // they are put here: five unconditional fields first, then the optional ones.
                    val data = LinkedHashMap<String, Any?>()
                    data.put("body", log.body)
                    data.put("level", log.level.severityText)
                    data.put("timeUnixNano", log.timeUnixNano)
                    data.put("observedTimeUnixNano", log.observedTimeUnixNano)
                    data.put("featureFlagKeys", log.featureFlagKeys)
                    val attributes = log.attributes
                    // Optional fields are added only when present, so an empty attribute map or a
                    // null field leaves its key out.
                    if (attributes.isNotEmpty()) {
                        data.put("attributes", attributes)
                    }
                    val traceId = log.traceId
                    if (traceId != null) {
                        data.put("traceId", traceId)
                    }
                    val spanId = log.spanId
                    if (spanId != null) {
                        data.put("spanId", spanId)
                    }
                    val traceFlags = log.traceFlags
                    if (traceFlags != null) {
                        // traceFlags is stored as an Int rather than as its own type.
                        data.put("traceFlags", traceFlags.toInt())
                    }
                    val distinctId = log.distinctId
                    if (distinctId != null) {
                        data.put("distinctId", distinctId)
                    }
                    val sessionId = log.sessionId
                    if (sessionId != null) {
                        data.put("sessionId", sessionId)
                    }
                    val screenName = log.screenName
                    if (screenName != null) {
                        data.put("screenName", screenName)
                    }
                    val appState = log.appState
                    if (appState != null) {
                        data.put("appState", appState)
                    }
                    // Text is encoded as UTF-8 through an 8192-character buffer.
                    val writer = output.writer(Charsets.UTF_8).buffered(8192)
                    serializer.gson.toJson(data, MapTypeToken().type, writer)
                    // The flush pushes the buffered text into output; the writer is not closed, so
                    // the stream stays open for the caller.
                    writer.flush()
                }
        }
}
