/*
 * Requests advertise info through the view model's repository, wraps it with
 * ServerUtils.prepareFlow, and passes each collected response to AdvertiseInfoResponseHandler.
 */
package splash.coroutines

import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import security.ServerUtils

object FetchAdvertiseInfoCoroutine {

    suspend fun run(activity: SplashActivity) {
        val viewModel = activity.viewModel
        ServerUtils.collectFlow(ServerUtils.prepareFlow(viewModel.sendAdvertiseInfoToServerUseCaseImpl.repository.sendAdvertiseInfo())) {
            AdvertiseInfoResponseHandler.run(activity, it)
        }
    }
}
