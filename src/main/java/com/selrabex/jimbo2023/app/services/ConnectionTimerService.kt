package com.selrabex.jimbo2023.app.services

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import settings.AppSettings.AdConfigKeys

/**
 * Counts the connected seconds from the start value it is given, broadcasts them each second
 * and keeps CONNECTION_TIMER equal to the count.
 */
class ConnectionTimerService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private var seconds = 0

    private val tick = object : Runnable {
        override fun run() {
            seconds++
            AdConfigKeys.CONNECTION_TIMER.setInt(seconds)
            val intent = Intent("com.alexvpn.soran.timerUpdated")
            intent.setPackage("com.alexvpn.soran")
            intent.putExtra(TIME_EXTRA, seconds)
            sendBroadcast(intent)
            handler.postDelayed(this, 1000)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handler.removeCallbacks(tick)
        seconds = intent?.getIntExtra(TIME_EXTRA, 0) ?: 0
        handler.postDelayed(tick, 1000)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val TIME_EXTRA = "com.alexvpn.soran.timeExtra"
    }
}
