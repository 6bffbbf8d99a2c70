/*
 * Runs the full connect flow against MainActivity on a Device and then checks what follows. The
 * flow picks the first server from the list screen and waits for the VPN service to start and the
 * timer to tick. The tests then cover disconnecting, reopening, the connection limit, network
 * loss, a failed delay test and cancelling. The private connect() helper is the shared first step
 * for most tests. connected() negates the stored CONNECTION_STATUS flag, so a false flag means a
 * live connection.
 */
package home

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alexvpn.soran.R
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import example.Device
import java.io.Serializable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.AppSettings.AdConfigKeys

@RunWith(RobolectricTestRunner::class)
class ConnectionTest {
    private val device = Device()

    @After
    fun end() = device.close()

    /**
     * Reads a TextView's text by id; the !! makes a missing view fail the test at once.
     */
    private fun text(id: Int) = device.find<TextView>(id)!!.text.toString()

    private fun connected() = !AdConfigKeys.CONNECTION_STATUS.getBoolean()

    // The main screen, the server list, a tap on its first server, and the VPN up
    private fun connect() {
        device.launch(Intent(device.app, MainActivity::class.java))
        device.run(2)
        device.tap(R.id.ll_choose_server)
        // Waits up to 15 run units until the server list has bound at least one row; a missing
        // RecyclerView counts as zero rows.
        device.run(15) { (device.find<RecyclerView>(R.id.rv_servers)?.childCount ?: 0) > 0 }
        device.find<RecyclerView>(R.id.rv_servers)!!.getChildAt(0).performClick()
        // A timer of exactly 00:00:01 shows the counter has started, and both conditions must hold
        // within 15 units.
        assertTrue(device.run(15) { connected() && text(R.id.tv_connection_timer) == "00:00:01" })
    }

    @Test
    fun connectsToThePickedServerAndDisconnects() {
        connect()
        assertEquals("Connected", text(R.id.tv_connection_status))
        assertEquals("Germany 1", text(R.id.tv_server_ip))
        // The VPN service is looked up by its full class name in the device's running-services
        // map.
        assertTrue(device.services.containsKey("com.selrabex.jimbo2023.app.v2ray.service.V2RayVpnService"))
        // Download speed text is expected to end with the down arrow once traffic figures are
        // shown.
        assertTrue(device.run(5) { text(R.id.tv_download_speed).endsWith("↓") })

        // Disconnecting takes two taps, the connect button and then btn_dis_connect; afterwards
        // the stored timer is 0 and no service name ends in V2RayVpnService.
        device.tap(R.id.btn_vpn_connect)
        device.tap(R.id.btn_dis_connect)
        assertEquals("Not connected", text(R.id.tv_connection_status))
        assertEquals(0, AdConfigKeys.CONNECTION_TIMER.getInt())
        assertTrue(device.services.keys.none { it.endsWith("V2RayVpnService") })
    }

    @Test
    fun reopenedWhileConnectedShowsTheServerAndGoesOnCounting() {
        connect()
        device.run(2)
        // Finishes the main screen while the VPN keeps running; the relaunch must still show the
        // server and a timer that kept counting.
        device.top()!!.finish()
        device.run(1)
        device.launch(Intent(device.app, MainActivity::class.java))
        // Plain string comparison works because the timer is fixed-width HH:MM:SS, so lexical
        // order equals time order, e.g. 00:00:04 >= 00:00:03.
        assertTrue(device.run(3) { text(R.id.tv_connection_timer) >= "00:00:03" })
        assertEquals("Connected", text(R.id.tv_connection_status))
        assertEquals("Germany", text(R.id.tv_country_name))
        assertEquals("Germany 1", text(R.id.tv_server_ip))
    }

    @Test
    fun theConnectionLimitDisconnectsAndNotifies() {
        // A limit of 3 is set before connecting; the test then waits up to 6 units for the app to
        // drop the connection itself and expects notification 121 to be posted.
        AdConfigKeys.USER_CONNECTION_LIMIT.setInt(3)
        connect()
        assertTrue(device.run(6) { !connected() })
        device.run(2)
        val notifications = device.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(shadowOf(notifications).getNotification(121))
    }

    @Test
    fun aLostNetworkDisconnectsWithASnackbar() {
        connect()
        // The status must switch with no run call in between, and the Material snackbar text view
        // must be showing.
        device.dropNetwork()
        assertEquals("Not connected", text(R.id.tv_connection_status))
        assertTrue(device.top()!!.window.decorView.findViewById<TextView>(
            com.google.android.material.R.id.snackbar_text).isShown)
    }

    @Test
    fun aFailedDelayTestOffersAnotherServer() {
        connect()
        // Key 61 with content -1 is what this test sends to raise the try-other-server dialog; the
        // cast to Serializable makes putExtra take the Serializable overload instead of the String
        // one.
        val answer = Intent("com.alexvpn.soran.action.activity").setPackage("com.alexvpn.soran")
        device.app.sendBroadcast(answer.putExtra("key", 61).putExtra("content", "-1" as Serializable))
        device.run(1)
        assertEquals(device.app.getString(R.string.try_other_server), text(R.id.txt_dialog_text))
        // btn_exit on that dialog must lead to ServerActivity and leave the VPN disconnected.
        device.tap(R.id.btn_exit)
        assertTrue(device.run(5) { device.top()?.javaClass?.simpleName == "ServerActivity" })
        assertTrue(!connected())
    }

    @Test
    fun withNoServerChosenNothingStartsAndCancellingStopsTheAttempt() {
        device.launch(Intent(device.app, MainActivity::class.java))
        device.run(1)
        (device.top() as MainActivity).changeUiStateToConnecting()
        device.run(2)
        assertTrue(device.services.keys.none { it.endsWith("V2RayVpnService") })
        assertEquals("Connecting…", text(R.id.tv_connection_status))
        device.tap(R.id.btn_connecting)
        assertEquals("Not connected", text(R.id.tv_connection_status))
    }
}
