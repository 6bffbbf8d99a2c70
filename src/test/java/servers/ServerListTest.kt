/*
 * Tests the server list screen: one tab per operator, paging back through the tabs, the error path
 * when the backend cannot be reached, and the encrypted server payload. Two tests use the Device
 * field. The third builds its own Device from an edited copy of stubs/server/data.json and closes
 * it itself, while the @After hook still closes the field's Device.
 */
package servers

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alexvpn.soran.R
import com.google.android.material.tabs.TabLayout
import com.selrabex.jimbo2023.app.ui.servers.ServerActivity
import example.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import android.util.Base64
import com.google.gson.JsonParser
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.BackendApi
import org.junit.Assert.assertThrows
import org.robolectric.shadows.ShadowToast
import repository.DataSource
import security.ServerUtils
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.AppSettings.AdConfigKeys

@RunWith(RobolectricTestRunner::class)
class ServerListTest {
    private val device = Device()

    @After
    fun end() = device.close()

    @Test
    fun listsEachOperatorsCountriesAndGoesBackTabByTab() {
        // Set true before launch so the test can see the list screen clear it.
        AdConfigKeys.SMART_ACTIVE.setBoolean(true)
        device.launch(Intent(device.app, ServerActivity::class.java))
        // Waits up to 15 units for rows to bind; opening the list is expected to reset
        // SMART_ACTIVE to false.
        assertTrue(device.run(15) { (device.find<RecyclerView>(R.id.rv_servers)?.childCount ?: 0) > 0 })
        assertFalse(AdConfigKeys.SMART_ACTIVE.getBoolean())
        val tabs = device.find<TabLayout>(R.id.tab_layout)!!
        // Tab titles are the operator names from the backend data, in order.
        assertEquals(listOf("MCI", "Irancell"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Row 1 is the second server of the first tab, and once rows show the progress bar must be
        // gone.
        val row = device.find<RecyclerView>(R.id.rv_servers)!!.getChildAt(1)
        assertEquals("Germany 2", row.findViewById<TextView>(R.id.tv_server_name).text.toString())
        assertEquals(View.GONE, device.find<ProgressBar>(R.id.progress_bar)!!.visibility)

        val pager = device.find<ViewPager2>(R.id.pager)!!
        pager.currentItem = 1
        // Back moves one tab left while a later tab is showing; on the first tab it leaves the
        // screen.
        device.tap(R.id.btn_back)
        assertEquals(0, pager.currentItem)
        device.tap(R.id.btn_back)
        assertTrue(device.top() !is ServerActivity)
    }

    @Test
    fun anUnreachableBackendSaysSo() {
        // Nothing listens on port 1, so the request fails, a toast appears and the pager is
        // hidden.
        AdConfigKeys.API_BASE_URL.setString("http://127.0.0.1:1/")
        device.launch(Intent(device.app, ServerActivity::class.java))
        device.run(3)
        assertEquals(device.app.getString(R.string.toast_unable_to_connect_to_server), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, device.find<ViewPager2>(R.id.pager)!!.visibility)
    }

    @Test
    fun operatorsWithoutCountriesGetNoTabAndTamperedListsDoNotDecrypt() {
        val data = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject
        // Adds an operator with an empty countries array; the tab count stays at 2, so such an
        // operator gets no tab.
        data.getAsJsonArray("servers").add(JsonParser.parseString("""{"name": "Empty", "countries": []}"""))
        val device = Device(File.createTempFile("data", ".json").apply { writeText(data.toString()) })
        device.launch(Intent(device.app, ServerActivity::class.java))
        assertTrue(device.run(15) { (device.find<TabLayout>(R.id.tab_layout)?.tabCount ?: 0) > 0 })
        assertEquals(2, device.find<TabLayout>(R.id.tab_layout)!!.tabCount)

        // Fetches the raw encrypted text directly through DataSource and BackendApi, outside the
        // activity.
        val text = runBlocking { DataSource(BackendApi.create()).getServers().first() }
        // Decrypting with the app context must give JSON that begins with the MCI operator.
        assertTrue(ServerUtils.decrypt(text, device.app).startsWith("[{\"name\":\"MCI\""))
        // Drops the last byte of the decoded payload and re-encodes it; decrypt must then throw
        // instead of returning altered text.
        val tampered = Base64.decode(text, Base64.DEFAULT).let { it.copyOf(it.size - 1) }
        assertThrows(Exception::class.java) { ServerUtils.decrypt(Base64.encodeToString(tampered, Base64.DEFAULT), device.app) }
        device.close()
    }
}
