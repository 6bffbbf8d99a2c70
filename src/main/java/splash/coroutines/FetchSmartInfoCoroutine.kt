package splash.coroutines

import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import z4.g6_2

object FetchSmartInfoCoroutine {

    suspend fun run(activity: SplashActivity) {
        val viewModel = activity.viewModel
        val settingConfigFlow = g6_2.K(viewModel.getSettingsConfigUseCase.repository.getSettingsConfig())
        g6_2.E(settingConfigFlow) { SmartInfoResponseHandler.run(activity, it) }
    }
}
