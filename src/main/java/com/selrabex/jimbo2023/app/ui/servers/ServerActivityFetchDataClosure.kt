package com.selrabex.jimbo2023.app.ui.servers

import android.widget.Toast
import com.alexvpn.soran.R
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.ErrorLogger
import retrofit2.HttpException

// Loads the server list with a 10 second limit; a timeout shows the update dialog, a failed request the
// "unable to connect" toast, any other failure is logged.
class ServerActivityFetchDataClosure(private val activity: ServerActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withTimeout(10000L, ServerActivityFetchDataClosure1x1(activity))
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.log(activity.TAG, "fetchData", e, "lifecycleScope.launch TimeoutCancellationException")
            withContext(Dispatchers.Main, ShowDialogTaskA(activity))
        } catch (e: SocketTimeoutException) {
            ErrorLogger.log(activity.TAG, "fetchData", e, "lifecycleScope.launch SocketTimeoutException")
            withContext(Dispatchers.Main, ShowDialogTaskB(activity))
        } catch (e: Throwable) {
            ErrorLogger.log(activity.TAG, "fetchData", e, "lifecycleScope.launch")
            if (e is IOException || e is HttpException) withContext(Dispatchers.Main) {
                Toast.makeText(activity, activity.getString(R.string.toast_unable_to_connect_to_server), Toast.LENGTH_LONG).show()
            }
        }
    }
}
