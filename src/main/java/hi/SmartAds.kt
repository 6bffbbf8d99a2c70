package hi

import com.google.android.gms.ads.interstitial.InterstitialAd

/** The smart interstitial loaded during the splash, shown over the main screen. */
object SmartAds {
    var interstitialAd: InterstitialAd? = null
}
