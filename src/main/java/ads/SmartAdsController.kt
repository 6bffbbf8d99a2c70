/*
 * Hooks the stored smart interstitial so that closing it, or a failure to show it, clears it, sets
 * smartAdsScenario and opens the server list. start only installs the callback and does nothing
 * when no ad is stored; it does not show the ad.
 */
package ads

import android.content.Context
import android.content.Intent
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.selrabex.jimbo2023.app.ui.servers.ServerActivity
import hi.SmartAds
import settings.AppSettings.AdConfigKeys

/**
 * Runs the smart-ad scenario: once the smart interstitial is gone, the server list opens.
 */
object SmartAdsController {

    fun start(context: Context) {
        val ad = SmartAds.interstitialAd ?: return
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = openServers()
            override fun onAdFailedToShowFullScreenContent(error: AdError) = openServers()

            fun openServers() {
                SmartAds.interstitialAd = null
                AdConfigKeys.smartAdsScenario.setBoolean(true)
                // FLAG_ACTIVITY_NEW_TASK lets this start work from a context that is not an
                // activity.
                context.startActivity(Intent(context, ServerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
