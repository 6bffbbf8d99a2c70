package splash.coroutines

import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import security.ServerUtils as g6_2

object FetchAdvertiseInfoCoroutine {

    suspend fun run(activity: SplashActivity) {
        val viewModel = activity.viewModel
        g6_2.collectFlow(g6_2.prepareFlow(viewModel.sendAdvertiseInfoToServerUseCaseImpl.repository.sendAdvertiseInfo())) {
            AdvertiseInfoResponseHandler.run(activity, it)
        }
    }
}
