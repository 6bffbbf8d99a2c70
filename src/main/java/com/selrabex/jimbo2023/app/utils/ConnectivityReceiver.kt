/*
 * Passes each connectivity broadcast to one shared static listener: true when the active network
 * is connected or connecting, false otherwise. Nothing is reported while listener is null.
 */
package com.selrabex.jimbo2023.app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        listener?.onConnectivityChanged(
            (context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting == true
        )
    }

    companion object {
        @JvmField
        var listener: ConnectivityListener? = null
    }

    interface ConnectivityListener {
        fun onConnectivityChanged(isConnected: Boolean)
    }
}
