/*
 * Handles two broadcasts for the splash screen, chosen by the "action" extra compared without
 * case. "admob-init" either opens MainActivity at once when the stored connection flag is off, or
 * checks the active network and then runs LaunchMainCoroutine in the activity's lifecycle scope or
 * shows a toast. "open-app-loaded" shows the app-open ad held by the App's manager when the
 * settings allow it, and otherwise calls AppOpenAdHandler.proceed. The receiver reads shared
 * AppSettings flags and the activity's binding, so the activity's view must be set up before a
 * broadcast arrives.
 */
package com.selrabex.jimbo2023.app.ui.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.alexvpn.soran.R
import com.selrabex.jimbo2023.app.App
import com.selrabex.jimbo2023.app.AppOpenFullScreenCallback
import com.selrabex.jimbo2023.app.ui.cv.TextViewExtraBold
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import kotlinx.coroutines.launch
import logging.ErrorLogger
import settings.AppSettings
import splash.coroutines.AppOpenAdHandler
import splash.coroutines.LaunchMainCoroutine

class SplashActivityInitReceiversClosure(val activity: SplashActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing "action" extra compares as not equal, so such a broadcast matches neither
        // branch and does nothing.
        if (intent.getStringExtra("action").equals("admob-init", ignoreCase = true)) {
            if (!AppSettings.AdConfigKeys.CONNECTION_STATUS.getBoolean()) {
                // The splash finishes before MainActivity starts, so it does not stay on the back
                // stack.
                activity.finish()
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivity(intent)
            } else {
                (activity.binding!!.ageConsent as TextViewExtraBold).text = "7%"
                try {
                    val connectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork: Network? = connectivityManager.activeNetwork
                    val isConnected: Boolean =
                        if (activeNetwork != null) {
                            try {
                                val networkCapabilities =
                                    connectivityManager.getNetworkCapabilities(activeNetwork)
                                // getNetworkCapabilities can return null, and the !! then throws;
                                // the catch below turns that into "not connected".
                                networkCapabilities!!.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                        || networkCapabilities.hasTransport(
                                    NetworkCapabilities.TRANSPORT_VPN
                                )
                            } catch (e: Exception) {
                                false
                            }
                        } else {
                            false
                        }
                    if (isConnected) {
                        // The coroutine is tied to the activity's lifecycle, so it is cancelled if
                        // the splash is destroyed first.
                        activity.lifecycleScope.launch { LaunchMainCoroutine.run(activity) }
                    } else {
                        Toast.makeText(activity,
                            activity.getString(R.string.toast_check_internet_connection),
                            Toast.LENGTH_LONG).show()
                    }

                } catch (e: Exception) {
                    // Failures here are logged, and the splash stays where it is.
                    ErrorLogger.logError(activity.logTag, "launchMainActivity", e, "")
                }
            }

        } else if (intent.getStringExtra("action").equals("open-app-loaded", ignoreCase = true)) {
            val app = activity.application as? App
            // Without App there is no ad manager to ask, so the splash goes straight to
            // MainActivity.
            if (app == null) {
                activity.finish()
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivity(intent)
            } else {
                val adHandler = AppOpenAdHandler(activity)

                // The ad is tried only when all four hold: ads enabled, not the first launch, an
                // ad unit set, and app-open ads active.
                if (AppSettings.AdConfigKeys.SHOW_ADMOB_ADS.getBoolean()
                    && !AppSettings.AdConfigKeys.IS_FIRST_TIME_LAUNCH.getBoolean()
                    && AppSettings.AdConfigKeys.APP_OPEN_AD_UNIT.getString() != null
                    && AppSettings.AdConfigKeys.APP_OPEN_ACTIVE.getBoolean()
                ) {
                    app.appOpenAdManager?.let {
                        // Nothing is called while an ad is showing, so this broadcast does not
                        // move the splash on.
                        if (it.isShowing) {
                            // An ad is already being shown.
                        } else if (!it.isAvailable) {
                            adHandler.proceed()
                        } else {
                            // Show the ad (if available).
                            Log.d(app.logTag, "Will show ad.")
                            // The callback is attached and isShowing is set before show, so a
                            // repeat broadcast takes the branch above.
                            it.ad!!.fullScreenContentCallback =
                                AppOpenFullScreenCallback(it, adHandler)
                            it.isShowing = true
                            it.ad!!.show(activity)
                        }
                    } ?: adHandler.proceed()
                } else adHandler.proceed()
            }

        }

    }

}
