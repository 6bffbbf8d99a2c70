/*
 * Robolectric tests of the splash's branches and failure paths, built on SplashTestBase. The tests
 * vary the backend data, time zone, network state, VPN permission and stored flags, then check
 * which activity opens, the toast shown or the progress steps. One test serves the backend from a
 * local HttpServer. That server answers advertise-info and settings from SMART and holds every
 * other request until a latch is released.
 */
package splash

import android.content.Context
import android.net.ConnectivityManager
import com.alexvpn.soran.R
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import com.selrabex.jimbo2023.app.ui.privacy.PrivacyActivity
import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import com.selrabex.jimbo2023.app.v2ray.service.V2RayVpnService
import example.Device
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.SmartProfile
import network.BackendApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.DataSource
import security.ServerUtils
import settings.AppSettings.AdConfigKeys

@RunWith(RobolectricTestRunner::class)
class SplashRulesTest : SplashTestBase() {

    private fun toast() = ShadowToast.getTextOfLatestToast()

    // Sent to the background and back, the splash handles each start's admob-init once
    @Test
    fun aSplashStartedAgainHandlesEachBroadcastOnce() {
        start()
        val steps = steps()
        device.activities.last().pause().stop().restart().resume()  // restart() starts it again
        device.run(3)
        // "7%" is set once per start, so two starts give exactly two. Handling the first start's
        // broadcast again would add a third.
        assertEquals(listOf("7%", "7%"), steps.filter { it == "7%" })
    }

    // The user leaves the splash while the smart profiles load: nothing opens after it
    @Test
    fun leavingWhileTheSmartProfilesLoadOpensNothing() {
        val backend = JsonParser.parseString(SMART.readText()).asJsonObject
        val left = CountDownLatch(1)
        // Port 0 lets the system pick a free loopback port. The cached pool keeps a held request
        // from blocking the others.
        val api = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/") { exchange ->
                val part = mapOf("/api/advertise-info" to "advertiseInfo", "/api/settings" to "settings")[exchange.requestURI.path]
                if (part == null) left.await()  // the smart profiles never come
                else backend[part].toString().toByteArray().let {
                    exchange.sendResponseHeaders(200, it.size.toLong())
                    exchange.responseBody.write(it)
                }
                exchange.close()
            }
            // Inside apply, start() resolves to HttpServer.start, not SplashTestBase.start.
            start()
        }
        try {
            start(SMART, "Asia/Tehran") {
                AdConfigKeys.SHOW_ADMOB_ADS.setBoolean(true)
                AdConfigKeys.API_BASE_URL.setString("http://127.0.0.1:${api.address.port}/")
            }
            // In smartStartConnectsTheVpnAndOpensMain, "14%" comes right after "9%", and here the
            // splash waits there for the smart profiles, which never arrive.
            assertTrue(device.run(10) { percent() == "14%" })
            device.top()!!.finish()
            device.run(4)
            assertEquals(null, device.top())
        } finally {
            // Releasing the latch lets a handler thread that is still waiting finish before the
            // server stops.
            left.countDown()
            api.stop(0)
        }
    }

    @Test
    fun non2xxAnswerShowsToastAndStays() {
        // "\"status\": 500" is merged into advertiseInfo by data().
        start(data("\"status\": 500"))
        device.run(5)
        assertEquals(device.app.getString(R.string.toast_unable_to_connect_to_server), toast())
        assertTrue(device.top() is SplashActivity)
    }

    @Test
    fun noNetworkShowsToastAndStays() {
        start {
            val manager = device.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The shadow marks the default network as inactive, which should give the internet
            // toast at progress "7%".
            shadowOf(manager).setDefaultNetworkActive(false)
        }
        device.run(3)
        assertEquals(device.app.getString(R.string.toast_check_internet_connection), toast())
        assertEquals("7%", percent())
    }

    @Test
    fun serverIranianFlagOutsideTehranGoesToMain() {
        // The server flag is stored, but the Berlin zone keeps IS_IRANIAN_USER and SMART_ACTIVE
        // false.
        start(SMART, "Europe/Berlin") { AdConfigKeys.SHOW_ADMOB_ADS.setBoolean(true) }
        assertTrue(device.run(10) { device.top() is PrivacyActivity })
        assertTrue(AdConfigKeys.IS_IRANIAN_USER_BY_SERVER.getBoolean())
        assertFalse(AdConfigKeys.IS_IRANIAN_USER.getBoolean() || AdConfigKeys.SMART_ACTIVE.getBoolean())
    }

    @Test
    fun smartAdsNotDueYetSkipSmartMode() {
        // Unlike SMART, this data sets both intervals to 3 and leaves the disconnect ad off.
        // Progress is expected to stop at "9%".
        start(data("\"isIranianUser\": true, \"isSmartEnabled\": true", "\"intSmartConnectActive\": true, " +
            "\"intSmartConnectAdUnit\": \"con-1\", \"intSmartConnectInterval\": 3, \"intSmartDisconnectInterval\": 3"),
            "Asia/Tehran") { AdConfigKeys.SHOW_ADMOB_ADS.setBoolean(true) }
        val steps = steps()
        assertTrue(device.run(10) { device.top() is PrivacyActivity })
        assertEquals(listOf("7%", "9%"), steps)
        assertFalse(AdConfigKeys.SMART_ACTIVE.getBoolean())
    }

    @Test
    fun smartModeIsGivenUpWithoutVpnPermission() {
        // No prepare result of null is set here, unlike the smart start that connects, and the VPN
        // service is expected not to start.
        start(SMART, "Asia/Tehran") { AdConfigKeys.SHOW_ADMOB_ADS.setBoolean(true) }
        assertTrue(device.run(10) { device.top() is PrivacyActivity })
        assertFalse(AdConfigKeys.SMART_ACTIVE.getBoolean())
        assertFalse(V2RayVpnService::class.java.name in device.services)
    }

    @Test
    fun connectedStartGoesStraightToMain() {
        start { AdConfigKeys.CONNECTION_STATUS.setBoolean(false) }
        assertTrue(device.run(5) { device.top() is MainActivity })
    }

    @Test
    fun appOpenAdOnFirstLaunchLeavesThroughPrivacy() {
        // This is the same ad setup as connectedStartShowsTheAppOpenAdThenMain, but the
        // first-launch flag stays unset, so the way out is PrivacyActivity.
        start {
            AdConfigKeys.CONNECTION_STATUS.setBoolean(false)
            AdConfigKeys.SHOW_ADMOB_ADS.setBoolean(true)
            AdConfigKeys.APP_OPEN_ACTIVE.setBoolean(true)
            AdConfigKeys.APP_OPEN_AD_UNIT.setString("open-1")
        }
        assertTrue(device.run(5) { device.top() is PrivacyActivity })
    }

    @Test
    fun decryptReadsTheListTheServerEncrypted() {
        device = Device()
        // first() blocks until the flow gives its first value. Each decrypted config's text after
        // '#' is the profile name.
        val text = runBlocking { DataSource(BackendApi.create()).getSmartProfiles().first() }
        val list = Gson().fromJson(ServerUtils.decrypt(text, device.app), Array<SmartProfile>::class.java)
        assertEquals(listOf("Smart-1", "Smart-2"), list.map { it.config!!.substringAfter('#') })
    }
}
