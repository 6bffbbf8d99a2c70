package com.selrabex.jimbo2023.app.v2ray.service

import android.content.Context
import android.content.Intent

/**
 * Starts the V2Ray VPN service; the callers have already checked that a server is selected.
 */
object V2RayServiceManager {

    fun startV2Ray(context: Context) {
        context.startService(Intent(context.applicationContext, V2RayVpnService::class.java))
    }
}
