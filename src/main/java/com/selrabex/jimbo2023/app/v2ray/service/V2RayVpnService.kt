package com.selrabex.jimbo2023.app.v2ray.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.alexvpn.soran.R
import com.selrabex.jimbo2023.app.v2ray.util.MmkvManager
import com.tencent.mmkv.MMKV
import events.RxBus
import events.StatusEvent
import java.io.Serializable
import java.net.InetAddress
import java.util.Locale
import kotlin.concurrent.thread
import libv2ray.V2RayCore
import logging.ErrorLogger
import org.json.JSONArray
import org.json.JSONObject

/**
 * The VPN service: runs the V2Ray core with the selected server, answers the UI's messages
 * (action com.alexvpn.soran.action.service) and reports on com.alexvpn.soran.action.activity.
 */
class V2RayVpnService : VpnService() {
    private val core = V2RayCore()
    private val handler = Handler(Looper.getMainLooper())
    private var tun: ParcelFileDescriptor? = null

    // UI -> service: 1 state, 4 stop, 6 measure delay; 9990, 9991, 9993 are not handled
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.getIntExtra("key", 0)) {
                1 -> sendMessage(if (core.isRunning) 11 else 12, "")
                4 -> {
                    stopVpn()
                    sendMessage(41, "")
                    stopSelf()
                }
                6 -> thread(name = "v2ray-delay") {
                    val delay = core.measureDelay()
                    handler.post { sendMessage(61, delay.toString()) }
                }
            }
        }
    }

    private val speedTask = object : Runnable {
        override fun run() {
            val intent = Intent("soranvpnPublishDownloadUploadSpeedIntentFilter")
            intent.setPackage(PACKAGE)
            intent.putExtra("downloadSpeedText", rateText(core.queryStats("downlink")) + "↓")
            intent.putExtra("uploadSpeedText", rateText(core.queryStats("uplink")) + "↑")
            sendBroadcast(intent)
            handler.postDelayed(this, SPEED_INTERVAL_MS)
        }
    }

    private val checkSeenTask = Runnable {
        sendBroadcast(Intent("soranvpncheckConnectActivitySeenIntentFilter").setPackage(PACKAGE))
    }

    override fun onCreate() {
        super.onCreate()
        ContextCompat.registerReceiver(
            this,
            messageReceiver,
            IntentFilter("com.alexvpn.soran.action.service"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopVpn()
        if (startVpn()) {
            sendMessage(31, "")
            sendBroadcast(Intent("soranvpnStartV2rayServiceAndShowNotificationIntentFilter").setPackage(PACKAGE))
            showNotification()
            handler.postDelayed(speedTask, SPEED_INTERVAL_MS)
            handler.postDelayed(checkSeenTask, 10000)
        } else {
            stopVpn()
            sendMessage(32, "")
            stopSelf()
        }
        return START_NOT_STICKY
    }

    // The system took the VPN away: the VPN stops on its own
    override fun onRevoke() {
        if (core.isRunning) {
            stopVpn()
            announceStopped()
        }
        super.onRevoke()
    }

    override fun onDestroy() {
        unregisterReceiver(messageReceiver)
        if (core.isRunning) {
            stopVpn()
            announceStopped()
        }
        super.onDestroy()
    }

    // Reads the selected server, opens the tun interface and starts the core; true when the core runs
    private fun startVpn(): Boolean {
        try {
            val storage = MMKV.mmkvWithID(MmkvManager.ID_MAIN, MMKV.MULTI_PROCESS_MODE)
            val guid = storage.decodeString("SELECTED_SERVER") ?: throw IllegalStateException("no selected server")
            val server = storage.decodeString(guid) ?: throw IllegalStateException("no stored server $guid")
            val config = buildConfig(JSONObject(server))
            tun = establishTun()
            core.start(config, tun?.fileDescriptor)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, "startVpn", e, "")
        }
        return core.isRunning
    }

    // The V2Ray config: the server's outbound and a "freedom" one
    private fun buildConfig(server: JSONObject): String {
        val protocol = server.getString("protocol")
        val target = JSONObject().put("address", server.getString("address")).put("port", server.getInt("port"))
        val settings = if (protocol == "vmess" || protocol == "vless") {
            target.put("users", JSONArray().put(JSONObject().put("id", server.getString("id"))))
            JSONObject().put("vnext", JSONArray().put(target))
        } else {
            target.put("password", server.getString("password"))
            if (protocol == "shadowsocks") target.put("method", server.getString("method"))
            JSONObject().put("servers", JSONArray().put(target))
        }
        val outbounds = JSONArray()
            .put(JSONObject().put("tag", "proxy").put("protocol", protocol).put("settings", settings))
            .put(JSONObject().put("tag", "direct").put("protocol", "freedom"))
        return JSONObject().put("outbounds", outbounds).toString()
    }

    // null when the system gives no interface (the core still runs then)
    private fun establishTun(): ParcelFileDescriptor? = try {
        Builder()
            .setSession(getString(R.string.app_name))
            .setMtu(1500)
            .addAddress(InetAddress.getByName("10.10.14.1"), 30)
            .addRoute(InetAddress.getByName("0.0.0.0"), 0)
            .addDnsServer(InetAddress.getByName("1.1.1.1"))
            .establish()
    } catch (e: Exception) {
        ErrorLogger.log(TAG, "establishTun", e, "")
        null
    }

    private fun showNotification() {
        try {
            NotificationManagerCompat.from(this).createNotificationChannel(
                NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                    .setName(getString(R.string.app_name))
                    .build()
            )
            val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_vpn_notification)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .build()
            startForeground(NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, "showNotification", e, "")
        }
    }

    // Stops the core, the timers, the notification and closes the tun interface
    private fun stopVpn() {
        handler.removeCallbacks(speedTask)
        handler.removeCallbacks(checkSeenTask)
        core.stop()
        try {
            tun?.close()
        } catch (e: Exception) {
            ErrorLogger.log(TAG, "stopVpn", e, "close tun")
        }
        tun = null
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
    }

    private fun announceStopped() {
        sendBroadcast(Intent("soranvpnStopV2rayServiceAndDisconnectIntentFilter").setPackage(PACKAGE))
        handler.post { RxBus.publish(StatusEvent()) }
    }

    private fun sendMessage(key: Int, content: String) {
        val intent = Intent("com.alexvpn.soran.action.activity")
        intent.setPackage(PACKAGE)
        intent.putExtra("key", key)
        intent.putExtra("content", content as Serializable)
        sendBroadcast(intent)
    }

    // Bytes over the speed interval as "1.2 KB/s"
    private fun rateText(bytes: Long): String {
        var rate = bytes * 1000.0 / SPEED_INTERVAL_MS
        var unit = 0
        while (rate >= 1024 && unit < UNITS.size - 1) {
            rate /= 1024
            unit++
        }
        return String.format(Locale.US, if (unit == 0) "%.0f %s" else "%.1f %s", rate, UNITS[unit])
    }

    companion object {
        private const val TAG = "V2RayVpnService"
        private const val PACKAGE = "com.alexvpn.soran"
        private const val CHANNEL_ID = "soran_vpn_connected"
        private const val NOTIFICATION_ID = 1
        private const val SPEED_INTERVAL_MS = 3000L
        private val UNITS = arrayOf("B/s", "KB/s", "MB/s", "GB/s")
    }
}
