package app.viewmonitor

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A bitmap handed out by [BitmapPool.obtainBitmapLease]. On [release] it goes
 * back to the pool if it is still the pool's pending lease, otherwise it is
 * recycled.
 */
internal class BitmapLease(
    val owner: BitmapPool,
    val bitmap: Bitmap,
    val acquireId: Long,
    val pendingId: Long,
) {
    val released: AtomicBoolean = AtomicBoolean(false)

    fun release() {
        // Makes release idempotent: a second call returns here, so the bitmap is never cached or
        // recycled twice.
        if (!released.compareAndSet(false, true)) return
        synchronized(owner) {
            // A lease goes back to the slot only if it matches both the current generation and the
            // pending id. Any other bitmap was allocated separately or predates the last clear or
            // enable.
            val isPendingLease =
                acquireId == owner.generationCounter && pendingId == owner.pendingId
            if (isPendingLease) {
                owner.pendingId = null
            }
            if (owner.enabled && isPendingLease &&
                (!owner.preferArgb8888 || bitmap.config != Bitmap.Config.RGB_565)
            ) {
                owner.cachedBitmap = bitmap
            } else {
                bitmap.recycle()
            }
        }
    }
}
