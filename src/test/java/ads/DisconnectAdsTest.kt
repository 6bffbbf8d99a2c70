/*
 * Robolectric tests of disconnecting. By VPN, a dialog shows a banner and waits for the ad before
 * enabling disconnect. Without VPN, the dialog opens a disconnecting screen that stops the VPN and
 * then shows the ad. Each test connects or opens the dialog through AdFlow and checks the views,
 * the connection flag and the analytics events.
 */
package ads

import android.view.View
import android.widget.FrameLayout
import com.alexvpn.soran.R
import com.google.android.gms.ads.nativead.NativeAdView
import com.selrabex.jimbo2023.app.ui.ConnectingActivity
import com.selrabex.jimbo2023.app.ui.DisConnectingActivity
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.AppSettings.AdConfigKeys.*

/** Disconnecting: the dialog with its banner, wait and ad (by VPN), the disconnecting screen (without VPN), ads off. */
@RunWith(RobolectricTestRunner::class)
class DisconnectAdsTest {
    private lateinit var flow: AdFlow

    @After
    fun end() = flow.end()

    // Picks the first server and waits until the main screen reads "Connected"; it fails the test
    // otherwise.
    private fun connect() {
        flow.pickServer()
        assertTrue(flow.device.run(15) { flow.status() == "Connected" })
    }

    // The disconnect button of the dialog; the !! fails the test when no dialog is open.
    private fun button() = flow.device.find<View>(R.id.btn_dis_connect)!!

    @Test
    fun byVpnTheDialogWaitsForTheAdThenShowsItAndDisconnects() {
        flow = AdFlow(true, SHOW_ADMOB_ADS to true, INT_DIS_ACTIVE to true, INTERSTITIAL_DISCONNECT_AD_UNIT to "ca-int-dis",
            BANNER_NATIVE_ACTIVE_1 to true, BANNER_NATIVE_AD_UNIT_1 to "ca-native-1")
        connect()
        // Tapping the connect button while connected opens the disconnect dialog.
        flow.device.find<View>(R.id.btn_vpn_connect)!!.performClick()
        // The button starts disabled while the interstitial loads and is enabled one step later,
        // with the native ad in ad_frame.
        assertFalse(button().isEnabled)
        flow.device.run(1)
        assertTrue(button().isEnabled)
        assertTrue(flow.device.find<FrameLayout>(R.id.ad_frame)!!.getChildAt(0) is NativeAdView)
        // The VPN stays up until the user confirms.
        assertTrue(flow.connected())

        flow.device.tap(R.id.btn_dis_connect)
        assertTrue(flow.device.run(5) { flow.status() == "Not connected" })
        assertFalse(flow.connected())
        // The dialog's native ad is logged with an empty detail, then the interstitial request and
        // its full show.
        assertEquals(listOf("NatDisDialogReqloadAd2_0 ", "IntDisReqload2_0 ByVPN") + flow.shown("IntDis", "ByVPN"),
            flow.events().filter { "Dis" in it })
    }

    // With no ad answering, the disconnect button comes after DIS_CONNECT_DELAY seconds; cancel closes the dialog
    @Test
    fun theDelayEnablesTheButtonAndCancelCloses() {
        // No ad is enabled, so only DIS_CONNECT_DELAY of 2 enables the button.
        flow = AdFlow(true, SHOW_ADMOB_ADS to true, DIS_CONNECT_DELAY to 2)
        flow.device.launch(android.content.Intent(flow.device.app, MainActivity::class.java))
        flow.device.run(2)
        // The dialog is opened directly on an unconnected main screen.
        flow.main().showDisconnectDialog()
        flow.device.run(1)
        // After one step the button is still disabled; within two more it is enabled.
        assertFalse(button().isEnabled)
        assertTrue(flow.device.run(2) { button().isEnabled })
        flow.device.tap(R.id.btn_cancel)
        // Cancel leaves no dialog open.
        assertNull(flow.device.dialog())
    }

    @Test
    fun withoutVpnTheDisconnectingScreenStopsTheVpnThenShowsTheAd() {
        flow = AdFlow(false, SHOW_ADMOB_ADS to true, REW_INT_DIS_ACTIVE to true, REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT to "ca-rew-dis")
        connect()
        flow.device.tap(R.id.btn_vpn_connect)
        // Without VPN the button is enabled as soon as the dialog opens.
        assertTrue(button().isEnabled)
        flow.device.tap(R.id.btn_dis_connect)
        assertTrue(flow.device.top() is DisConnectingActivity)
        // The VPN is already stopped on the disconnecting screen, before its rewarded ad is even
        // requested.
        assertFalse(flow.connected())
        assertTrue(flow.events().none { it.startsWith("RewIntDis") })

        assertTrue(flow.device.run(5) { flow.device.top() is MainActivity })
        assertEquals("Not connected", flow.status())
        assertEquals(listOf("RewIntDisReqload2_0 WithoutVPN") + flow.shown("RewIntDis", "WithoutVPN"), flow.events().filter { "Dis" in it })
    }

    @Test
    fun theDisconnectingScreenClosesWithoutAnAd() {
        // The empty rewarded unit gets a no-fill error, and the screen still returns to the main
        // screen.
        flow = AdFlow(false, SHOW_ADMOB_ADS to true, REW_INT_DIS_ACTIVE to true, REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT to "")
        connect()
        flow.device.tap(R.id.btn_vpn_connect)
        flow.device.tap(R.id.btn_dis_connect)
        assertTrue(flow.device.top() is DisConnectingActivity)
        assertTrue(flow.device.run(5) { flow.device.top() is MainActivity })
        assertEquals(listOf("RewIntDisReqload2_0 WithoutVPN",
            "RewIntDisAdFailedToLoad2_0 WithoutVPN - Error: domain: com.google.android.gms.ads, code: 3, message: No fill."),
            flow.events().filter { "Dis" in it })
    }

    // With ads off, connect and disconnect go straight through, whatever ad is enabled
    @Test
    fun adsOffGoStraightThrough() {
        // Both interstitials are set up, but SHOW_ADMOB_ADS is false.
        flow = AdFlow(false, SHOW_ADMOB_ADS to false, INT_CON_ACTIVE to true, INTERSTITIAL_CONNECT_AD_UNIT to "ca-int",
            INT_DIS_ACTIVE to true, INTERSTITIAL_DISCONNECT_AD_UNIT to "ca-int-dis")
        connect()
        flow.device.tap(R.id.btn_vpn_connect)
        assertTrue(button().isEnabled)
        flow.device.tap(R.id.btn_dis_connect)
        // The status changes right after the tap, with no device run in between.
        assertEquals("Not connected", flow.status())
        // Neither the connecting nor the disconnecting screen was ever opened, and no interstitial
        // event was logged.
        assertTrue(flow.device.activities.none { it.get() is ConnectingActivity || it.get() is DisConnectingActivity })
        assertTrue(flow.events().none { "Int" in it })
    }
}
