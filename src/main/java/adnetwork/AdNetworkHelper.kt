package adnetwork

import android.os.Bundle
import app.binding.SplashBinding

/**
 * Glue to the ad networks: the Tapjoy privacy object and the AdColony request extras.
 */
object AdNetworkHelper {

    @JvmField var adLoaded = false
    @JvmField var adShown = false

    @JvmStatic
    fun getPrivacyPolicy(): SplashBinding = SplashBinding.getInstance()

    @JvmStatic
    fun getAdColonyExtras(): Bundle = Bundle().apply {
        putBoolean("show_pre_popup", adLoaded)
        putBoolean("show_post_popup", adShown)
    }
}
