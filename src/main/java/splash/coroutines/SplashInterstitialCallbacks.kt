/*
 * Both callbacks store a loaded splash interstitial and then set the shared BooleanHolder to true.
 * They set it to true on a failed load as well. The holder therefore means "the load finished",
 * not "an ad is ready". The smart-disconnect ad goes to the activity and to SmartAds for later
 * use. The smart-connect ad gets a full-screen callback that sends the splash on to the main
 * screen.
 */
package splash.coroutines

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import hi.SmartAds
import ref.BooleanHolder

/**
 * The smart-disconnect interstitial of the splash: kept for the main screen. The load is done either way.
 */
class SmartInterstitialLoadCallback(private val activity: SplashActivity, private val status: BooleanHolder) :
    InterstitialAdLoadCallback() {

    /**
     * The ad is stored in both places before the flag is set, so code that sees the flag true also
     * finds the ad.
     */
    override fun onAdLoaded(ad: InterstitialAd) {
        activity.smartInterstitialAd = ad
        SmartAds.interstitialAd = ad
        status.value = true
    }

    /**
     * Only the flag changes here, so smartInterstitialAd keeps whatever value it had before.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        status.value = true
    }
}

/**
 * The smart-connect interstitial of the splash: shown at 100 %, the splash leaves after it.
 */
class InterstitialLoadCallback(private val activity: SplashActivity, private val status: BooleanHolder) :
    InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        activity.interstitialAd = ad
        // The callback is attached before the flag is set. A dismissal and a failure to show both
        // lead to navigateToMain, so the splash moves on either way.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = activity.navigateToMain()
            override fun onAdFailedToShowFullScreenContent(error: AdError) = activity.navigateToMain()
        }
        status.value = true
    }

    /**
     * No ad is stored here, so interstitialAd keeps its previous value and only the flag reports
     * the load as finished.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        status.value = true
    }
}
