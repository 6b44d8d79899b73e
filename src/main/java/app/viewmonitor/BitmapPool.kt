package app.viewmonitor

import android.graphics.Bitmap

/**
 * Single-slot pool for reusable bitmap buffers. Thread-safe via synchronized
 * on [obtainBitmapLease], [clear] and [enable].
 */
internal class BitmapPool {

    var enabled: Boolean = false

    // Bumped on each enable; leases from an earlier generation are never kept.
    var generationCounter: Long = 0L
    var nextId: Long = 0L
    var pendingId: Long? = null
    var cachedBitmap: Bitmap? = null

    // When set, RGB_565 requests are served as ARGB_8888 and RGB_565
    // bitmaps are not kept for reuse.
    var preferArgb8888: Boolean = false

    /**
     * Returns null while disabled. Only one lease at a time holds the pooled bitmap, and its id
     * sits in pendingId until release or clear.
     */
    @Synchronized
    fun obtainBitmapLease(width: Int, height: Int, requestedConfig: Bitmap.Config): BitmapLease? {
        if (!enabled) return null

        var config = requestedConfig
        if (preferArgb8888 && config == Bitmap.Config.RGB_565) {
            config = Bitmap.Config.ARGB_8888
        }

        val reuseBitmap = pendingId == null
        val bitmap = if (reuseBitmap) {
            this.reuseBitmap(width, height, config)
        } else {
            // Another lease is still outstanding: allocate a separate bitmap.
            Bitmap.createBitmap(width, height, config)
        }

        // Ids start at 1. For example, the first lease gets 1, and if it took the slot, pendingId
        // becomes 1.
        val leaseId = ++nextId
        if (reuseBitmap) {
            pendingId = leaseId
        }
        return BitmapLease(
            owner = this,
            bitmap = bitmap,
            acquireId = generationCounter,
            pendingId = leaseId,
        )
    }

    @Synchronized
    fun clear() {
        // Clear leaves generationCounter unchanged. A lease outstanding here still recycles on
        // release, because pendingId no longer matches it.
        if (!enabled && cachedBitmap == null && pendingId == null) return
        enabled = false
        pendingId = null
        cachedBitmap?.recycle()
        cachedBitmap = null
    }

    fun reuseBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        if (width <= 0 || height <= 0) {
            throw IllegalArgumentException("PixelCopy bitmap dimensions must be positive")
        }
        val cached = cachedBitmap
        // The slot is emptied before use, so one cached bitmap is never handed to two leases.
        cachedBitmap = null
        if (cached != null && !cached.isRecycled) {
            try {
                // Reconfigures in place only when size or config differ. Bitmap.reconfigure throws
                // IllegalArgumentException when the new shape needs more bytes than the
                // allocation, which triggers a fresh allocation.
                if (cached.width != width || cached.height != height || cached.config != config) {
                    cached.reconfigure(width, height, config)
                }
                // Resets the alpha flag so a reused bitmap does not keep the flag from its earlier
                // config.
                cached.setHasAlpha(config == Bitmap.Config.ARGB_8888)
                return cached
            } catch (e: IllegalArgumentException) {
                cached.recycle()
                return Bitmap.createBitmap(width, height, config)
            }
        }
        cached?.recycle()
        return Bitmap.createBitmap(width, height, config)
    }

    @Synchronized
    fun enable() {
        if (!enabled) {
            // A new generation makes leases handed out before the last clear recycle on release.
            generationCounter += 1L
            enabled = true
        }
    }
}
