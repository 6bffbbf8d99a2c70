package hi

import ads.SmartAdsController
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.selrabex.jimbo2023.app.App

/** The smart interstitial loaded during the splash, shown over the main screen. */
object SmartAds {
    // Its callback (the server list after it) is hung when it is kept: showing it need not stop an activity first
    var interstitialAd: InterstitialAd? = null
        set(value) { field = value; if (value != null) SmartAdsController.start(App.appContext) }
}
