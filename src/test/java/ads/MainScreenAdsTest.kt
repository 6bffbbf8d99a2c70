/*
 * Drives MainActivity on a Robolectric device through an AdFlow and checks two ad paths. The
 * native banner in the ad frame follows the SHOW_ADMOB_ADS switch, which is checked again on each
 * resume. The interstitial held in SmartAds.interstitialAd is expected to be used up before the
 * server list opens from the drawer. Each test builds its own AdFlow from config pairs and stores
 * it in flow, so the @After hook ends whichever flow that test created.
 */
package ads

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.alexvpn.soran.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import com.selrabex.jimbo2023.app.ui.servers.ServerActivity
import hi.SmartAds
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.AppSettings.AdConfigKeys.*

/** The main screen's native banner and the smart interstitial of the menu. */
@RunWith(RobolectricTestRunner::class)
class MainScreenAdsTest {
    // Assigned first thing in each test; end() reads it, so a test that fails before assigning it
    // leaves the lateinit unset.
    private lateinit var flow: AdFlow

    @After
    fun end() = flow.end()

    // On resume with ads on the banner fills adFrame; with ads off adFrame is hidden
    @Test
    fun theBannerShowsOnlyWithAdsOn() {
        flow = AdFlow(false, SHOW_ADMOB_ADS to true, BANNER_NATIVE_ACTIVE_2 to true, BANNER_NATIVE_AD_UNIT_2 to "ca-native-2")
        flow.device.launch(android.content.Intent(flow.device.app, MainActivity::class.java))
        flow.device.run(2)
        val frame = flow.device.find<FrameLayout>(R.id.ad_frame)!!
        assertEquals(View.VISIBLE, frame.visibility)
        assertTrue(frame.getChildAt(0) is com.google.android.gms.ads.nativead.NativeAdView)
        // The event log must contain this exact line, so the app's log wording and this string
        // have to change together.
        assertTrue("NatMainReqloadAd2_0 Sending load request for native banner in main page" in flow.events())

        // Flipping the flag alone changes nothing visible; only the pause and resume make the
        // screen decide again, and the same frame reference is then checked.
        SHOW_ADMOB_ADS.setBoolean(false)
        flow.device.activities.first().pause().resume()
        assertEquals(View.GONE, frame.visibility)
    }

    // The drawer's Servers during a smart session shows the smart interstitial, then the server list opens
    @Test
    fun theSmartAdComesBeforeTheServerList() {
        flow = AdFlow(false, SHOW_ADMOB_ADS to true, SMART_ACTIVE to true)
        // The ad is loaded straight into SmartAds before launch so the menu finds one ready; a
        // failed load is ignored and leaves interstitialAd unset.
        InterstitialAd.load(flow.device.app, "ca-smart", AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) { SmartAds.interstitialAd = ad }
            override fun onAdFailedToLoad(error: LoadAdError) {}
        })
        flow.device.launch(android.content.Intent(flow.device.app, MainActivity::class.java))
        flow.device.run(2)
        flow.device.tap(R.id.btn_menu)
        // Row 1 of the navigation list is Servers; touch takes the row view itself, since rows
        // have no id to tap.
        flow.device.touch(flow.device.find<RecyclerView>(R.id.navigation_rv)!!.getChildAt(1))
        // Waits up to 5 run units for the server screen; by then the ad slot must be cleared and
        // smartAdsScenario stored as true.
        assertTrue(flow.device.run(5) { flow.device.top() is ServerActivity })
        assertNull(SmartAds.interstitialAd)
        assertTrue(smartAdsScenario.getBoolean())
    }
}
