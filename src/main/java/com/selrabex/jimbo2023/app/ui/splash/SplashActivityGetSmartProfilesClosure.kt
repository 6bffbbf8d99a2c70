package com.selrabex.jimbo2023.app.ui.splash

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import logging.ErrorLogger
import settings.AppSettings
import java.net.SocketTimeoutException

// Loads the smart profiles with a 10 second limit; on any failure smart mode is disabled and the app moves on.
class SplashActivityGetSmartProfilesClosure(val activity: SplashActivity) : suspend (CoroutineScope) -> Unit {

    /**
     * withTimeout cancels the load after 10000 ms and throws TimeoutCancellationException. That
     * type is a CancellationException, so its catch must stay ahead of the Throwable branch, which
     * would rethrow it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withTimeout(10000L, SplashActivityGetSmartProfilesClosure1x1(activity))
        } catch (e: TimeoutCancellationException) {
            AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)
            activity.navigateToMain()

            ErrorLogger.logError(activity.logTag, "fetchData", e, "lifecycleScope.launch TimeoutCancellationException")
        } catch (e: SocketTimeoutException) {
            AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)

            activity.navigateToMain()

            ErrorLogger.logError(activity.logTag, "fetchData", e, "lifecycleScope.launch SocketTimeoutException")
        } catch (e: Throwable) {
            // The screen is gone and its scope cancelled: pass that on, it is no failure
            if (e is CancellationException) throw e
            AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)

            activity.navigateToMain()

            // These failures go only to logcat, not to ErrorLogger.
            Log.e("fetchData 2", "Error: ${e.message}")
            Log.e("fetchData 2", "Error: ${e.localizedMessage}")
        }
    }
}
