/*
 * Runs the advertise-info request for the splash screen under a 10 second limit and turns its
 * failures into a toast or a log entry. The limit covers both the request and
 * AdvertiseInfoResponseHandler, which runs inside the collection.
 */
package splash.coroutines

import android.util.Log
import android.widget.Toast
import com.alexvpn.soran.R
import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import logging.ErrorLogger
import retrofit2.HttpException

object LaunchMainCoroutine {

    suspend fun run(activity: SplashActivity) {
        try {
            withTimeout(timeMillis = 10_000L) {
                FetchAdvertiseInfoCoroutine.run(activity)
            }
        } catch (e: UnknownHostException) {
            // An unknown host is caught here, ahead of the general handler, and only shows the
            // connection toast.
            Toast.makeText(
                activity,
                activity.getString(R.string.toast_unable_to_connect_to_server),
                Toast.LENGTH_LONG
            ).show()

        } catch (e: TimeoutCancellationException) {
            // Running past the limit is only logged. None of these catch branches opens the main
            // screen.
            ErrorLogger.logError(
                activity.logTag,
                "launchMainActivity",
                e,
                "lifecycleScope.launch sendAdvertiseInfo TimeoutCancellationException"
            )
        } catch (e: SocketTimeoutException) {
            ErrorLogger.logError(
                activity.logTag,
                "launchMainActivity",
                e,
                "lifecycleScope.launch sendAdvertiseInfo SocketTimeoutException"
            )
        } catch (e: Throwable) {
            // Retrofit HTTP failures, I/O and socket failures, and IllegalStateException all show
            // the same connection toast. Any other throwable is only written to the log.
            when (e) {
                is UnknownHostException, is HttpException,
                is IOException, is SocketTimeoutException,
                is IllegalStateException, is SocketException
                    -> {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.toast_unable_to_connect_to_server),
                        Toast.LENGTH_LONG
                    ).show()
                }

                else -> {
                    Log.e("fetchData 2", "else ...$e")
                }
            }
        }
    }
}
