package splash.coroutines

import com.selrabex.jimbo2023.app.ui.splash.SplashActivity

/**
 * Leaves the splash after the app-open ad.
 */
class AppOpenAdHandler(private val activity: SplashActivity) {

    fun proceed() = SplashTask(activity, 0).run()
}
