/*
 * Robolectric tests of the V2Ray service, talking to it only through broadcasts. send() broadcasts
 * an int key to the service action within the app's package, then runs the device one step. The
 * receiver from init records each answer on the activity action as "key:content". start() imports
 * one link, which also selects it, and starts V2Ray. The tests check the order of the answers and
 * that no service is left running after key 4.
 */
package vpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.selrabex.jimbo2023.app.v2ray.service.V2RayServiceManager
import example.Device
import java.io.Serializable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.ConfigManager

@RunWith(RobolectricTestRunner::class)
class VpnServiceTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own Device and receiver.
     */
    private val device = Device()
    private val answers = mutableListOf<String>()

    init {
        device.app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                answers += "${intent.getIntExtra("key", 0)}:${intent.getStringExtra("content")}"
            }
        }, IntentFilter("com.alexvpn.soran.action.activity"), Context.RECEIVER_NOT_EXPORTED)
    }

    @After
    fun end() = device.close()

    private fun send(key: Int) {
        val intent = Intent("com.alexvpn.soran.action.service").setPackage("com.alexvpn.soran")
        // The cast picks the Serializable overload of putExtra. getStringExtra still reads the
        // value, since it is a String.
        device.app.sendBroadcast(intent.putExtra("key", key).putExtra("content", "" as Serializable))
        device.run(1)
    }

    private fun start(link: String) {
        ConfigManager.importBatchConfig(link, "", true)
        V2RayServiceManager.startV2Ray(device.app)
        device.run(1)
    }

    @Test
    fun theServiceRunsTheSelectedServerAndAnswersTheUi() {
        start("vless://u-1@127.0.0.1:${device.server.port()}#Local")
        send(1)
        send(9993)
        // The other test sends only key 6, which shows that "31:" comes from the start itself.
        assertEquals(listOf("31:", "11:"), answers)
        send(6)
        assertTrue(device.run(5) { answers.size == 3 })
        // Against the device's own server, key 6 gives a non-negative number after "61:".
        assertTrue(answers[2].startsWith("61:") && answers[2].substringAfter(':').toLong() >= 0)
        send(4)
        assertEquals("41:", answers.last())
        // After key 4 the answer is "41:" and no service is left running.
        assertTrue(device.services.isEmpty())
    }

    @Test
    fun aDeadServerMeasuresMinusOneAndNoServerFailsTheStart() {
        start("vmess://eyJhZGQiOiIxMjcuMC4wLjEiLCJwb3J0IjoiMSIsImlkIjoidS0yIiwicHMiOiJEZWFkIn0")
        send(6)
        assertTrue(device.run(10) { answers.any { it.startsWith("61:") } })
        // This server gives -1 where a live one gives a value of zero or more.
        assertEquals(listOf("31:", "61:-1"), answers)

        answers.clear()
        // With no selected server, a start is expected to answer "32:" alone.
        com.tencent.mmkv.MMKV.mmkvWithID("MAIN").removeValueForKey("SELECTED_SERVER")
        V2RayServiceManager.startV2Ray(device.app)
        device.run(1)
        assertEquals(listOf("32:"), answers)
    }
}
