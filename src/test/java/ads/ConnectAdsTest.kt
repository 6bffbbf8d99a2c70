/*
 * Robolectric tests of the connecting screen. Each test builds an AdFlow with stored ad settings,
 * usually picks the first server, and waits for the screen's ready state. It then checks the text,
 * the views, the connection flag and the analytics events. The @After method closes the device
 * after every test.
 */
package ads

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alexvpn.soran.R
import com.google.android.gms.ads.nativead.NativeAdView
import com.selrabex.jimbo2023.app.ui.ConnectingActivity
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import com.selrabex.jimbo2023.app.ui.servers.ServerActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.AppSettings.AdConfigKeys.*

/** The connecting screen around connect: without VPN (ad first), by VPN (VPN first), the dead server, the wait cap. */
@RunWith(RobolectricTestRunner::class)
class ConnectAdsTest {
    private lateinit var flow: AdFlow

    @After
    fun end() = flow.end()

    // Runs the device for up to 15 with a condition and returns true once the continue button is
    // shown.
    private fun ready() = flow.device.run(15) { flow.device.find<View>(R.id.btn_continue_connecting)?.isShown == true }

    // The !! makes a missing view fail the test with a NullPointerException.
    private fun text(id: Int) = flow.device.find<TextView>(id)!!.text.toString()

    @Test
    fun withoutVpnTheScreenAndItsAdComeBeforeTheVpn() {
        // The flow does not load ads through the VPN, so the interstitial and the native ad come
        // before any connection.
        flow = AdFlow(false, SHOW_ADMOB_ADS to true, INT_CON_ACTIVE to true, INTERSTITIAL_CONNECT_AD_UNIT to "ca-int",
            BANNER_NATIVE_ACTIVE_3 to true, BANNER_NATIVE_AD_UNIT_3 to "ca-native-3")
        flow.pickServer()
        assertTrue(ready())
        val screen = flow.device.top() as ConnectingActivity
        // Back is ignored while the screen waits.
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.requestedOrientation)
        assertEquals("You are connected", text(R.id.tv_connecting_title))
        assertTrue(flow.device.find<FrameLayout>(R.id.fl_connecting_native_ad)!!.getChildAt(0) is NativeAdView)
        // Without VPN the connection has not started yet, even though the title already reads as
        // connected.
        assertFalse(flow.connected())

        flow.device.tap(R.id.btn_continue_connecting)
        assertTrue(flow.device.run(15) { flow.connected() && flow.status() == "Connected" })
        assertTrue(flow.device.top() is MainActivity)
        // The interstitial is requested once and shown through to its dismissal. All its events
        // carry the detail "WithOutVPN".
        assertEquals(listOf("IntConReqLoad2_0 WithOutVPN") + flow.shown("IntCon", "WithOutVPN"), flow.events().filter { it.startsWith("IntCon") })
        // The native ad request is logged with an empty detail, hence the trailing space.
        assertTrue("NatConReqloadAd2_0 " in flow.events())
    }

    // The rewarded interstitial goes first; its no fill still brings the ready state, and continue goes on to the VPN
    @Test
    fun rewardedFirstAndItsNoFillStillConnects() {
        // The empty rewarded unit gets a no-fill error (code 3), yet the ready state still comes.
        flow = AdFlow(false, SHOW_ADMOB_ADS to true, REW_INT_CON_ACTIVE to true, REWARD_INTERSTITIAL_CONNECT_AD_UNIT to "",
            INT_CON_ACTIVE to true, INTERSTITIAL_CONNECT_AD_UNIT to "ca-int")
        flow.pickServer()
        assertTrue(ready())
        // The list holds exactly these two events, so the plain interstitial was not requested
        // before continue.
        assertEquals(listOf("RewIntConReqload2_0 WithoutVPN",
            "RewIntConAdFailedToLoad2_0 WithoutVPN - Error : domain: com.google.android.gms.ads, code: 3, message: No fill."),
            flow.events().filter { "Con" in it })
        flow.device.tap(R.id.btn_continue_connecting)
        assertTrue(flow.device.run(15) { flow.status() == "Connected" })
    }

    @Test
    fun byVpnTheScreenMeasuresTheDelayThenShowsTheAd() {
        // Loading by VPN connects first, then measures the delay and shows the rewarded ad.
        flow = AdFlow(true, SHOW_ADMOB_ADS to true, REW_INT_CON_ACTIVE to true, REWARD_INTERSTITIAL_CONNECT_AD_UNIT to "ca-rew",
            INT_CON_ACTIVE to true, INTERSTITIAL_CONNECT_AD_UNIT to "ca-int")
        flow.pickServer()
        assertTrue(ready())
        // The VPN is already up while the main screen still reads "Connecting…".
        assertTrue(flow.connected())
        assertEquals("Connecting…", flow.status())
        // The ping line carries the measured delay in whole milliseconds.
        assertTrue(text(R.id.tv_connecting_ping).matches(Regex("Connection is available \\(\\d+ ms\\)")))

        flow.device.tap(R.id.btn_continue_connecting)
        assertTrue(flow.device.run(15) { flow.status() == "Connected" && flow.device.top() is MainActivity })
        // Only rewarded events appear, so the plain interstitial is never requested once the
        // rewarded one shows.
        assertEquals(listOf("RewIntConReqload2_0 ByVPN") + flow.shown("RewIntCon", "ByVPN"), flow.events().filter { "IntCon" in it })
    }

    // By VPN a load that fails ends the flow at once: the screen closes and the main screen shows "connected"
    @Test
    fun byVpnNoFillShowsConnected() {
        // The rewarded ad fails and the flow reaches the main screen without waiting for a tap on
        // continue.
        flow = AdFlow(true, SHOW_ADMOB_ADS to true, REW_INT_CON_ACTIVE to true, REWARD_INTERSTITIAL_CONNECT_AD_UNIT to "",
            INT_CON_ACTIVE to true, INTERSTITIAL_CONNECT_AD_UNIT to "ca-int")
        flow.pickServer()
        assertTrue(flow.device.run(15) { flow.status() == "Connected" && flow.device.top() is MainActivity })
        assertTrue("RewIntConAdFailedToLoad2_0 ByVPN - Error : domain: com.google.android.gms.ads, code: 3, message: No fill." in flow.events())
    }

    @Test
    fun deadServerStopsTheVpnAndOffersTheServerList() {
        // deadFirst makes the first server a vmess entry on port 1.
        flow = AdFlow(true, SHOW_ADMOB_ADS to true, INT_CON_ACTIVE to true, INTERSTITIAL_CONNECT_AD_UNIT to "ca-int", deadFirst = true)
        flow.pickServer()
        assertTrue(ready())
        assertEquals("This server does not answer, please try another server", text(R.id.tv_connecting_title))
        assertEquals("Select a new server", text(R.id.btn_continue_connecting))
        assertEquals(View.VISIBLE, flow.device.find<View>(R.id.iv_connecting_failed)!!.visibility)
        assertFalse(flow.connected())
        // No interstitial is requested for a server that does not answer.
        assertTrue(flow.events().none { it.startsWith("IntCon") })

        flow.device.tap(R.id.btn_continue_connecting)
        assertTrue(flow.device.run(5) { flow.device.top() is ServerActivity })
    }

    // Nothing answers the delay request (no VPN service): after CONNECT_DELAY seconds the ready state comes anyway
    @Test
    fun waitCapBringsTheReadyState() {
        // The activity is launched directly, so nothing answers the delay request and only the
        // CONNECT_DELAY of 2 can bring the ready state.
        flow = AdFlow(true, SHOW_ADMOB_ADS to true, LOAD_ADS_BY_VPN to true, CONNECT_DELAY to 2)
        flow.device.launch(android.content.Intent(flow.device.app, ConnectingActivity::class.java))
        flow.device.run(1)
        // After one step the progress bar shows and continue is still hidden.
        assertEquals(View.VISIBLE, flow.device.find<View>(R.id.pb_connecting)!!.visibility)
        assertFalse(flow.device.find<View>(R.id.btn_continue_connecting)!!.isShown)
        assertTrue(ready())
        assertEquals(View.GONE, flow.device.find<View>(R.id.pb_connecting)!!.visibility)
    }

    // Home on the connecting screen (not closing through its buttons) stops the VPN and closes the screen
    @Test
    fun leavingMidFlowDisconnects() {
        flow = AdFlow(true, SHOW_ADMOB_ADS to true, INT_CON_ACTIVE to true, INTERSTITIAL_CONNECT_AD_UNIT to "ca-int")
        flow.pickServer()
        assertTrue(ready())
        assertTrue(flow.connected())
        // Pausing and stopping the top activity stands for the user leaving with Home.
        flow.device.activities.last().pause().stop()
        assertTrue(flow.device.run(5) { flow.device.top() is MainActivity })
        assertFalse(flow.connected())
        assertEquals("Not connected", flow.status())
    }
}
