/*
 * Builds a different object on each call to invoke, with the fixed index choosing which one:
 * executors, reflected Compose classes and getters, a JSON media type, a size constant, or the
 * results of other static members. Nothing is cached here, so every invocation creates or looks up
 * its value again, and callers that need a single instance must keep the first result.
 */
package app.functions

import compose.ComposeFlags
import compose.ComposeReflection

import threading.NamedThreadFactory

import io.flutter.plugins.firebase.analytics.FirebaseAnalyticsHostApi
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi

import ir.cafebazaar.flutter_poolakey.PaymentActivity

import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaType

/**
 * Supplies one of several lazily created values, selected by [index].
 */
public class LazySupplier(
    @JvmField public val index: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> Executors.newSingleThreadExecutor(NamedThreadFactory("BrimeLioNativeCrashThread"))
        1 -> {
            // One core thread, one maximum thread and an unbounded queue, so tasks run one at a
            // time in submission order; allowing core timeout lets that thread end after one idle
            // second, and the next task creates a new one.
            val es = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory("BrimeLioNativeCrashConsentThread"))
            es.allowCoreThreadTimeOut(true)
            es
        }

        2 -> Class.forName("androidx.compose.ui.node.DrawModifierNode")
        3 -> Class.forName("androidx.compose.ui.node.DelegatingNode")
        4 -> ComposeReflection.elementClass()
        5 -> Class.forName("androidx.compose.ui.node.BackwardsCompatNode")
        6 -> ComposeReflection.elementGetter.value.getMethod("getElement")
        7 -> Class.forName("androidx.compose.ui.draw.DrawBackgroundModifier")
        8 -> Class.forName("androidx.compose.ui.node.LayoutNode")
        9 -> ComposeReflection.layoutGetter.value.getMethod("getLayoutDirection")
        10 -> ComposeReflection.layoutGetter.value.getMethod("getDensity")
        11 -> {
            // The property is read only for the effect of reading it; its value is discarded and
            // true is returned.
            ComposeFlags.enabled
            true
        }

        12 ->
            try {
                "application/json; charset=utf-8".toMediaType()
            } catch (e: Throwable) { // swallow any mediatype errors and ignore logging.
                // A parse failure yields null instead of throwing, so callers must handle a
                // missing media type.
                null
            }

        13 -> FirebaseAnalyticsHostApi.u()
        14 -> SharedPreferencesAsyncApi.h()
        // 32 * 1024 * 1024 = 33554432 bytes.
        15 -> 32 * 1024 * 1024
        else -> {
            PaymentActivity.r
            Unit
        }
    }
}
