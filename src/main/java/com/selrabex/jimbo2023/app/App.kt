/*
 * Sets up process-wide storage, preferences and ad SDKs, then drives app-open ad loading from
 * activity lifecycle events. onCreate prepares MMKV, the shared preferences behind AppSettings,
 * default values, the device id, the language and a region flag. The lifecycle callbacks
 * registered there react only to the splash and main activities, which are matched by
 * localClassName. When the splash activity starts, CONNECTION_STATUS decides between requesting an
 * app-open ad and initialising MobileAds and AppLovin. Several of these paths end by broadcasting
 * the local "perform_action" intent with action "admob-init" after 500 ms. Stopping the splash or
 * main activity may start SmartAdsController.
 */
package com.selrabex.jimbo2023.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.widget.Toast
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.alexvpn.soran.R
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mmkv.MMKV
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import ads.SmartAdsController
import settings.AppSettings
import time.Clock
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import device.DeviceIdRegistry
import utils.AppUtils
import logging.ErrorLogger
import defaults.DefaultValues

/**
 * Custom Application class.
 */

class App : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Holds the single app-open ad request that is in flight or loaded. Each new load replaces it
     * with a fresh instance, and it is exposed read-only through appOpenAdManager and state.
     */
    private var appOpenAdState: AppOpenAdState? = null
    val appOpenAdManager: AppOpenAdState?
        get() = appOpenAdState
    val logTag = "App"
    var adLabel = "Admob App Open"

    companion object {
        /**
         * Defaults to "en" and is overwritten in onCreate only when a non-empty LANGUAGE_LOCALE is
         * stored.
         */
        var language = "en"

        /**
         * Assigned in onCreate, so reading it before the Application is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: App
    }

    override fun onCreate() {
        super.onCreate()

        //Registers a new Activity lifecycle callback with the process.
        registerActivityLifecycleCallbacks(this)

        appContext = this

        /*
        *
        * Initialize and allocates resources reference for later use.
        * */
        try {
            // If this fails, the error is logged and the user is shown a toast saying the device
            // is not supported, but onCreate still goes on to the preferences setup below.
            MMKV.initialize(this)
        } catch (e: Exception) {
            ErrorLogger.log(
                "App",
                "onCreate", e, "MMKV.initialize(this)"
            )
            Toast.makeText(
                applicationContext,
                getString(R.string.toast_not_supported_device),
                Toast.LENGTH_LONG
            ).show()
        }

        // Any exception inside this block skips all of its remaining steps. For example, a failure
        // in DefaultValues.initialize leaves the device id, language and region flag unset for
        // this launch.
        try {

            // Opens the app's shared preferences.
            AppSettings.sharedPreferences = getSharedPreferences(
                "com.alexvpn.soran.shared.preferences", Context.MODE_PRIVATE
            )

            DefaultValues.initialize(this)

            // ANDROID_ID is stored only while no id is saved, so later launches keep the first
            // value.
            if (AppSettings.AdConfigKeys.UNIQUE_DEVICE_ID.getString().isNullOrEmpty()) {

                AppSettings.AdConfigKeys.UNIQUE_DEVICE_ID.setString(
                    Settings.Secure.getString(
                        contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )

            }

            // Get the language locale setting
            val languageLocale = AppSettings.AdConfigKeys.LANGUAGE_LOCALE.getString()

            // Check if the languageLocale is not null or empty
            if (!languageLocale.isNullOrEmpty()) {
                language = languageLocale
            }

            // Sets the Iranian user flag from the time zone and the server flag.
            if (AppUtils.getTimeZoneId() == "Asia/Tehran" && AppSettings.AdConfigKeys.IS_IRANIAN_USER_BY_SERVER.getBoolean()) {
                // IS_IRANIAN_USER is rewritten on every launch. It is true only when the time zone
                // is Asia/Tehran and the server flag is also set; if either check fails, it is
                // reset to false.
                AppSettings.AdConfigKeys.IS_IRANIAN_USER.setBoolean(true)
            } else {
                AppSettings.AdConfigKeys.IS_IRANIAN_USER.setBoolean(false)
            }
        } catch (e: Exception) {
            ErrorLogger.log("App", "onCreate", e, "")
        }
    }


    /**
     * Only the splash activity triggers work here. A false CONNECTION_STATUS leads to an ad load
     * or the init broadcast, and a true one leads to SDK initialisation.
     */
    override fun onActivityStarted(activity: Activity) {

        if (activity.localClassName
            == "com.selrabex.jimbo2023.app.ui.splash.SplashActivity"
            && !AppSettings.AdConfigKeys.CONNECTION_STATUS.getBoolean()
        ) {

            if (AppSettings.AdConfigKeys.SHOW_ADMOB_ADS.getBoolean()) {

                // Needs both a non-null ad unit and the APP_OPEN_ACTIVE flag. Otherwise the init
                // broadcast is sent instead of loading an ad.
                if (AppSettings.AdConfigKeys.APP_OPEN_AD_UNIT.getString() != null && AppSettings.AdConfigKeys.APP_OPEN_ACTIVE.getBoolean()) {

                    // A load that is still running, or an ad that is on screen, stops a second
                    // request, so repeated splash starts do not stack loads.
                    state?.let {
                        if (it.isShowing || it.isLoading) {
                            return@onActivityStarted
                        }
                    }

                    appOpenAdState = AppOpenAdState()

                    if (!appOpenAdState!!.isLoading && !appOpenAdState!!.isAvailable) {

                        // Set before the request so that the guard above rejects overlapping
                        // starts. The load callback receives both this state object and this App.
                        appOpenAdState!!.isLoading = true

                        val request = AdRequest.Builder().build()

                        val params = Bundle()

                        params.putString("label", "AppOpen")

                        params.putString("detail", "")

                        // Logs the request as the event AppOpenReqloadAd2_0, with label AppOpen
                        // and an empty detail.
                        FirebaseAnalytics.getInstance(appContext)
                            .logEvent("AppOpenReqloadAd2_0", params)

                        val adUnit = AppSettings.AdConfigKeys.APP_OPEN_AD_UNIT.getString()
                        AppOpenAd.load(
                            this,
                            adUnit!!,
                            request,
                            AppOpenAdLoadCallback(appOpenAdState!!, this)
                        )
                    }
                } else {

                    val intent = Intent("perform_action")

                    intent.putExtra("action", "admob-init")

                    // Handler() binds to the calling thread's looper, so the local broadcast
                    // reaches receivers in this process 500 ms later.
                    Handler().postDelayed(
                        { LocalBroadcastManager.getInstance(this).sendBroadcast(intent) },
                        500
                    )
                }
            } else {

                val intent = Intent("perform_action")
                intent.putExtra("action", "admob-init")

                Handler().postDelayed({ LocalBroadcastManager.getInstance(this).sendBroadcast(intent) }, 500)

            }

        } else if (activity.localClassName == "com.selrabex.jimbo2023.app.ui.splash.SplashActivity") {

            // Adds this App as an observer of the whole process lifecycle. This happens on every
            // splash start that takes this branch.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            var uuid = ""

            val androidId: String = Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )

            // Hex-encodes the MD5 of ANDROID_ID. Each byte is masked to 0..255 and padded to two
            // digits, so byte -1 becomes ff and byte 10 becomes 0a, giving 32 characters. If MD5
            // is unavailable, the id is empty.
            uuid = try {
                val messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(androidId.toByteArray())
                val byteArray = messageDigest.digest()
                val hexString = StringBuffer()
                for (byte in byteArray) {

                    var hex = Integer.toHexString(0xFF and byte.toInt())

                    while (hex.length < 2) hex = "0$hex"

                    hexString.append(hex)
                }
                hexString.toString()

            } catch (e: NoSuchAlgorithmException) {

                e.printStackTrace()
                ""
            }

            // The id is registered in uppercase, so a digest that starts with 0aff is registered
            // as 0AFF.
            DeviceIdRegistry.register(uuid.uppercase())

            // An empty configuration is applied before initialisation, so MobileAds runs with its
            // default request settings.
            val requestConfiguration = RequestConfiguration.Builder().build()

            MobileAds.setRequestConfiguration(requestConfiguration)

            // The admob-init broadcast waits for MobileAds initialisation to finish, then waits
            // another 500 ms.
            MobileAds.initialize(this) {
                val intent = Intent("perform_action")
                intent.putExtra("action", "admob-init")
                Handler().postDelayed({ LocalBroadcastManager.getInstance(this).sendBroadcast(intent) }, 500)
            }

            try {

                // AppLovin starts as soon as MobileAds.initialize returns, without waiting for its
                // callback. A failure is logged under the onCreate label.
                AppLovinSdk.getInstance(
                    "YOUR_APPLOVIN_SDK_KEY",
                    AppLovinSdkSettings(this), this
                ).initializeSdk()

            } catch (e: Exception) {

                ErrorLogger.log(
                    "App",
                    "onCreate",
                    e,
                    "AppLovinSdk initializeSdk"
                )

            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }
    override fun onActivityResumed(activity: Activity) {
    }
    override fun onActivityPaused(activity: Activity) {
    }
    /**
     * Stopping the splash or main activity applies the same test: SMART_ACTIVE is on and
     * smartAdsScenario is off. Stopping either activity can therefore call
     * SmartAdsController.start again.
     */
    override fun onActivityStopped(activity: Activity) {

        if (activity.localClassName == "com.selrabex.jimbo2023.app.ui.splash.SplashActivity") {
            if (!AppSettings.AdConfigKeys.smartAdsScenario.getBoolean() && AppSettings.AdConfigKeys.SMART_ACTIVE.getBoolean()) {

                SmartAdsController.start(this)

            }

        } else if (activity.localClassName == "com.selrabex.jimbo2023.app.ui.home.MainActivity") {

            if (!AppSettings.AdConfigKeys.smartAdsScenario.getBoolean()) {

                if (AppSettings.AdConfigKeys.SMART_ACTIVE.getBoolean()) {

                    SmartAdsController.start(this)

                }

            }

        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * ad stays null until a load stores one. loadTime must be set at that moment, because
     * isAvailable measures the ad's age from it.
     */
    inner class AppOpenAdState {
        var ad: AppOpenAd? = null
        var isLoading = false
        var isShowing = false

        /* Keep track of time of loading of an app open ad. */
        var loadTime: Long = 0

        /* Determine if the an app open ad is available (valid) or not. */
        val isAvailable: Boolean
            get() {
                val ONE_HOUR = 3600000.toLong()
                val FOUR_HOURS = ONE_HOUR * 4
                val MAX_AD_DURATION = FOUR_HOURS

                // An ad is available only while now minus loadTime is below 14,400,000 ms, which
                // is 4 × 3,600,000. For example, an ad is still available 14,399,999 ms after
                // loading and is not available at 14,400,000 ms.
                val adDurationInMillis = Clock.now() - this.loadTime

                return ad != null && adDurationInMillis < MAX_AD_DURATION
            }
    }

    /**
     * Private alias for appOpenAdState, read by the re-entry guard in onActivityStarted.
     */
    private val state: AppOpenAdState?
        get() = this.appOpenAdState

    interface Callback {
        fun onComplete()
    }

}
