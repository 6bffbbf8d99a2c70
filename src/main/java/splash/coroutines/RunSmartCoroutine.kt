/*
 * Fetches the smart settings under a 10 second limit and makes sure the splash screen still moves
 * on when that fails. Every caught failure except cancellation turns SMART_ACTIVE off and opens
 * the main screen, so the app starts without smart ads.
 */
package splash.coroutines

import android.util.Log
import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import java.io.PrintWriter
import java.io.StringWriter
import java.net.SocketTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import logging.ErrorLogger
import settings.AppSettings

object RunSmartCoroutine {

    suspend fun run(activity: SplashActivity) {
        try {
            withTimeout(timeMillis = 10_000L) {
                FetchSmartInfoCoroutine.run(activity)
            }
        } catch (e: TimeoutCancellationException) {
            // This clause must stay before the Throwable one. TimeoutCancellationException is a
            // CancellationException, so the check below would otherwise rethrow it.
            AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)
            activity.navigateToMain()

            ErrorLogger.logError(
                activity.logTag,
                "fetchData",
                e,
                "lifecycleScope.launch TimeoutCancellationException"
            )
        } catch (e: SocketTimeoutException) {
            AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)
            activity.navigateToMain()

            ErrorLogger.logError(
                activity.logTag,
                "fetchData",
                e,
                "lifecycleScope.launch SocketTimeoutException"
            )
        } catch (e: Throwable) {
            // The screen is gone and its scope cancelled: pass that on, it is no failure
            if (e is CancellationException) throw e
            AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)
            activity.navigateToMain()

            Log.e("fetchData 2", "Error: ${e.message}")
            // The stack trace is written into a string so that it reaches the log as a single
            // entry.
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            pw.flush()
            val stackTraceString: String = sw.toString()
            Log.e("fetchData 2", stackTraceString)
        }
    }
}
