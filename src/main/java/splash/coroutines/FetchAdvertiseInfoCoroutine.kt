package splash.coroutines

import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import z4.g6_2

object FetchAdvertiseInfoCoroutine {

    suspend fun run(activity: SplashActivity) {
        val viewModel = activity.viewModel
        g6_2.E(g6_2.K(viewModel.sendAdvertiseInfoToServerUseCase.repository.sendAdvertiseInfo())) {
            AdvertiseInfoResponseHandler.run(activity, it)
        }
    }
}
