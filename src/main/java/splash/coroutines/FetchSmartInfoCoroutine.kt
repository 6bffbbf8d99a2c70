/*
 * Requests the settings config through the view model's repository, wraps it with
 * ServerUtils.prepareFlow, and passes each collected response to SmartInfoResponseHandler.
 */
package splash.coroutines

import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import security.ServerUtils

object FetchSmartInfoCoroutine {

    suspend fun run(activity: SplashActivity) {
        val viewModel = activity.viewModel
        val settingConfigFlow = ServerUtils.prepareFlow(viewModel.getSettingsConfigUseCaseImpl.repository.getSettingsConfig())
        ServerUtils.collectFlow(settingConfigFlow) { SmartInfoResponseHandler.run(activity, it) }
    }
}
