/*
 * Sets CONNECTION_STATUS to true once the device finishes booting. Any other intent, or a null
 * one, is ignored.
 */
package com.selrabex.jimbo2023.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import settings.AppSettings

class MyBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "android.intent.action.BOOT_COMPLETED" -> {
                AppSettings.AdConfigKeys.CONNECTION_STATUS.setBoolean(true)
            }
        }
    }
}
