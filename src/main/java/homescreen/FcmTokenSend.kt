/*
 * Sends the device's push token to the server from MainActivity. The request is limited to ten
 * seconds, and each failure becomes a toast or a log entry instead of escaping. The private helper
 * makes the call through the view model's token repository, while the public function handles
 * timing and errors. Cancellation of the calling scope is rethrown, so only real failures are
 * absorbed.
 */
package homescreen

import android.util.Log
import android.widget.Toast
import com.alexvpn.soran.R
import com.google.android.gms.tasks.Task
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import logging.ErrorLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Returns normally on every failure except cancellation of the caller, so callers need no try
 * block of their own.
 */
suspend fun MainActivity.sendFcmTokenToServer(task: Task<String>, token: String) {

    try {
        // Set a timeout for the API call (adjust as needed)
        withTimeout(10_000L) { // Set timeout to 10 seconds
            // If the call runs past 10,000 ms, withTimeout cancels it and throws
            // TimeoutCancellationException, which is handled below.
            sendTokenToServer(token)
        }

    } catch (e: UnknownHostException) {

        Toast
            .makeText(
                this,
                getString(R.string.toast_unable_to_connect_to_server),
                Toast.LENGTH_LONG
            )
            .show()

    } catch (e: TimeoutCancellationException) {

        // This catch must stay ahead of the Throwable one. TimeoutCancellationException is a
        // CancellationException, so the later branch would rethrow it instead of logging it.
        ErrorLogger.logError(
            logTag,
            "initFireBase",
            e,
            "lifecycleScope.launch sendFcmTokenToServer TimeoutCancellationException"
        )

    } catch (e: SocketTimeoutException) {

        ErrorLogger.logError(
            logTag,
            "initFireBase",
            e,
            "lifecycleScope.launch sendFcmTokenToServer SocketTimeoutException"
        )

    } catch (e: Throwable) {
        // The screen is gone and its scope cancelled: pass that on, it is no failure
        if (e is CancellationException) throw e

        // Both message forms go to logcat before the type-specific handling, so an exception that
        // matches no branch below still leaves a trace.
        Log.e("fetchData 2", "Error: ${e.message}")
        Log.e("fetchData 2", "Error: ${e.localizedMessage}")

        when (e) {

            is UnknownHostException -> {

                Toast
                    .makeText(
                        this,
                        getString(R.string.toast_unable_to_connect_to_server),
                        Toast.LENGTH_LONG
                    )
                    .show()
            }

            is HttpException -> {

                // HTTP error responses from the token call are passed to ErrorLogger along with
                // the description for this branch.
                ErrorLogger.logError(
                    logTag,
                    "initFireBase",
                    e,
                    "lifecycleScope.launch sendFcmTokenToServer HttpException"
                )
            }

            is IOException -> {

                ErrorLogger.logError(
                    logTag,
                    "initFireBase",
                    e,
                    "lifecycleScope.launch sendFcmTokenToServer IOException"
                )
            }

            is SocketTimeoutException -> {

                ErrorLogger.logError(
                    logTag,
                    "initFireBase",
                    e,
                    "lifecycleScope.launch sendFcmTokenToServer SocketTimeoutException"
                )
            }

            is SocketException -> {

                ErrorLogger.logError(
                    logTag,
                    "initFireBase",
                    e,
                    "lifecycleScope.launch sendFcmTokenToServer SocketException"
                )
            }
        }
    }
}

/**
 * This is the single network call that the timeout above wraps, and any exception it throws
 * reaches the handlers in sendFcmTokenToServer.
 */
private suspend fun MainActivity.sendTokenToServer(token: String) =
    viewModel.tokenRepository.api.sendToken(token)
