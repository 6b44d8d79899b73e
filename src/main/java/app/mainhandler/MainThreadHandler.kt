package app.mainhandler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import java.lang.reflect.Method

/**
 * Main thread handler provides main thread looper handler. By using
 * reflection we are trying to create fast handler when supported.
 */
internal object MainThreadHandler {
    /**
     * runCatching keeps a reflection failure from breaking object initialisation; mainDispatcher
     * is then null.
     */
    private val mainDispatcher =
        runCatching {
            MainDispatcher(
                createMainHandler(
                    Looper.getMainLooper(),
                ),
                false,
            )
        }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * From API 28 the public static Handler.createAsync is called reflectively; below that the
     * (Looper, Callback, boolean) constructor is tried. Either way the handler's messages are
     * asynchronous, so sync barriers do not hold them back.
     */
    public fun createMainHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val createAsyncMethod: Method =
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return createAsyncMethod.invoke(null, looper) as Handler
        }

        val constructor: Constructor<Handler>
        try {
            constructor =
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType,
                )
        } catch (ignored: NoSuchMethodException) {
            // No async constructor available: fall back to a plain handler.
            return Handler(looper)
        }
        // The trailing true is the async flag.
        return constructor.newInstance(looper, null, true)
    }

}
