package splash.coroutines

import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import security.ServerUtils as g6_2

object FetchSmartInfoCoroutine {

    suspend fun run(activity: SplashActivity) {
        val viewModel = activity.viewModel
        val settingConfigFlow = g6_2.prepareFlow(viewModel.getSettingsConfigUseCaseImpl.repository.getSettingsConfig())
        g6_2.collectFlow(settingConfigFlow) { SmartInfoResponseHandler.run(activity, it) }
    }
}
