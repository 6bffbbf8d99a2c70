package logging

import android.util.Log

/**
 * The app's one error logger: one Logcat line with the tag, the method, the detail and the error.
 */
object ErrorLogger {

    @JvmStatic
    fun log(tag: String, method: String, e: Throwable, detail: String) {
        Log.e(tag, "$method: $detail: $e")
    }

    @JvmStatic
    fun logError(tag: String, method: String, e: Throwable, detail: String) = log(tag, method, e, detail)

    @JvmStatic
    fun logException(tag: String, method: String, e: Throwable, detail: String) = log(tag, method, e, detail)
}
