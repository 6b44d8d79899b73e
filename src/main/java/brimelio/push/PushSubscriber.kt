/*
 * Holds the push subscription for one Reporter: subscribe claims a process-wide flag, stores the
 * reporter as client and hands a runnable and the executor to a helper, while unsubscribe clears
 * the client and releases the flag. The flag lives in the companion, so across all instances only
 * the first subscribe after each release proceeds. The per-instance registered field lets only
 * that instance release it.
 */
package brimelio.push

import config.FirebaseMessagingHost
import core.AppStateObserver
import core.CollectorLifecycle
import core.Reporter
import firebase.FirebaseConfiguration
import tasks.LambdaRunnable
import util.NamedThreadFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Push-token subscriber; at most one instance holds the subscription at a time.
 */
class PushSubscriber(firebaseMessaging: FirebaseMessagingHost) :
    CollectorLifecycle,
    AppStateObserver {
    override fun setAvailable(available: Boolean) {}

    /**
     * The configuration is built once per instance and points at the host passed in and a fixed
     * class-name string.
     */
    val firebaseConfig = FirebaseConfiguration().also { config ->
        config.firebaseMessaging = firebaseMessaging
        config.remoteConfig = "com.google.firebase.messaging.FirebaseMessaging"
    }
    /**
     * Created with each instance and holds one thread named BrimeLioPushSub.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory("BrimeLioPushSub"))

    var client: Reporter? = null

    override fun onAppBackground() {}

    // Guards against duplicate registration of this subscriber.
    var registered = false

    @Synchronized
    override fun subscribe(reporter: Reporter) {
        // compareAndSet makes the claim atomic across instances, since @Synchronized locks only
        // this instance; a losing call returns without touching registered or client.
        if (!isSubscribed.compareAndSet(false, true)) {
            return
        }
        registered = true
        this.client = reporter
        org.slf4j.helpers.n_2.n(LambdaRunnable(this, 6), executor)
    }

    @Synchronized
    override fun unsubscribe() {
        // An instance that never won the flag returns here, so it cannot release a subscription
        // held by another instance.
        if (!registered) {
            return
        }
        // The finally block resets both flags even if clearing the client throws.
        try {
            client = null
        } finally {
            registered = false
            isSubscribed.set(false)
        }
    }

    companion object {
        // Only one subscription will be activated at a time
        val isSubscribed = AtomicBoolean(false)
    }
}
