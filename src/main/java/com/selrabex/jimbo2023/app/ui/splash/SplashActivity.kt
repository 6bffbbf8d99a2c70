/*
 * Runs a VPN app's splash screen. It sets the locale, hides the system bars and shows a progress
 * label, then either moves on or first tries a connection through a randomly chosen remote
 * profile. A local broadcast receiver is created in onCreate, registered in onStart for the
 * "perform_action" action and unregistered in onDestroy. navigateToMain posts SplashTask with code
 * 0, connectVpn posts code 1 and the profile closure posts code 2, each after a delay. isWaiting
 * stays true until a profile is imported; once it is false, pausing the screen stops the VPN and
 * closes it.
 */
package com.selrabex.jimbo2023.app.ui.splash

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import splash.coroutines.InjectableActivity
import app.binding.SplashBinding as ActivitySplashBinding
import com.alexvpn.soran.R
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.selrabex.jimbo2023.app.App
import com.selrabex.jimbo2023.app.ui.cv.TextViewExtraBold
import com.selrabex.jimbo2023.app.ui.cv.TextViewRegular
import com.selrabex.jimbo2023.app.v2ray.service.V2RayServiceManager
import com.selrabex.jimbo2023.app.v2ray.util.MmkvManager
import com.tencent.mmkv.MMKV
import java.util.Locale
import java.util.concurrent.ScheduledFuture
import logging.ErrorLogger
import settings.AppSettings
import splash.coroutines.SplashTask
import util.VpnUtils

class SplashActivity : InjectableActivity() {

    /**
     * Opened lazily on first access with the main MMKV ID. connectVpn reads SELECTED_SERVER from
     * it to decide whether a server is set.
     */
    val mmkv: MMKV? by lazy { MMKV.mmkvWithID(MmkvManager.ID_MAIN) }
    @JvmField var binding: ActivitySplashBinding? = null
    /**
     * navigateToMain and onPause both check this future for null and for an earlier cancellation
     * before cancelling it with interruption.
     */
    @JvmField var timeoutTask: ScheduledFuture<*>? = null
    private var receiver: SplashActivityInitReceiversClosure? = null
    @JvmField val logTag: String = "SplashActivity"
    internal val viewModel: SplashViewModel by viewModels()
    @JvmField var interstitialAd: InterstitialAd? = null
    @JvmField var smartInterstitialAd: InterstitialAd? = null
    /**
     * The profile closure sets this to false after a successful import, which makes onPause stop
     * the VPN and finish. onPause sets it back to true, so that stop runs only once per import.
     */
    @JvmField var isWaiting = true

    /**
     * Wraps the base context in one whose configuration uses App.language, so resources resolved
     * by this activity come from that locale. If the incoming context or its configuration is
     * null, the original context is passed on unchanged. Locale.setDefault also changes the
     * default locale for the whole process.
     */
    override fun attachBaseContext(newBase: Context?) {
        val locale = Locale(App.language)
        Locale.setDefault(locale)
        var context = newBase
        val config: Configuration? = newBase?.resources?.configuration
        if (config != null) {
            config.setLocale(locale)
            val newContext: Context? = newBase?.createConfigurationContext(config)
            if (newContext != null) {
                context = newContext
            }
        }
        super.attachBaseContext(context)
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // This is created before the try block because onStart and onDestroy dereference it with
        // !!. They still find it even if inflating the layout throws.
        receiver = SplashActivityInitReceiversClosure(this)
        try {
            binding = ActivitySplashBinding.inflate(
                layoutInflater
            )
            // Set to true while the layout is built and back to false at the end of the block. If
            // any step in between throws, the catch leaves it true.
            AppSettings.AdConfigKeys.smartAdsScenario.setBoolean(true)
            // API 30 and later hide the status and navigation bars through the insets controller.
            // Older versions drop the title and use the full-screen window flag, and
            // requestWindowFeature there must run before setContentView below.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                window.decorView.windowInsetsController?.hide(
                    WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                )
            } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }

            setContentView(binding!!.rootView)

            try {
                // Portrait is requested on every version except API 26 exactly, where the
                // orientation is left unspecified. A failure here is logged and the rest of
                // onCreate still runs.
                requestedOrientation =
                    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (e: Exception) {
                ErrorLogger.log(logTag, "OnCreate", e, "requestedOrientation")
            }
            (binding!!.usPrivacy as TextViewRegular).text = resources.getString(R.string.txt_version) + " 2.0"
            (binding!!.context as ImageView).setImageResource(R.drawable.ic_splash_logo_soran)
            Log.e(
                "Gem Log ***SSS***",
                "com.alexvpn.soran : 3082018930820371a903020106021500d78baccb13e54cd8u6000b95e5fa00c60cade623300d06092a864886f70d01010b09993074310b3009060355040613025553311337410603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643020170d3233303630343037343132345a180f32303533303630343037343132345a3074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f696430820222300d06092a864886f70d01010105000382020f003082020a0282100100a2ebfd6b123b2f0a175f5498cacb9ff13e5715d75f5f6ad51a34ed163d0a2df13bf3163a986616a1d5f357a4825053eb00dd43958c14257be3bc8bd8e02364ccc84638f40c918516e03d674da151afaf379b75981865353432d9e77cee514eb4d5f47e33bd3bb23c322190bec88c5c03dfb34ed956e986d1262699a4081463ff5dc0ede81b4b77a1bc02666849b408660bf2cfec2573ebbc07f61c3a5dd5a9e637f5e3903db155cbfdd85d7a17d4844c4afda51ae4ab4c0b40856831d7be2072f79b5d86e16fe6e00a865eaccd76ac6b5e992c89f9e2b18f8369108f56745e65c765b7c36cf1c34f407bf68dbc8bdcb2c2922aaf225046b9af7688d9b00eaf8cc389c5f1b7703191ee8256fad9aec4fa928241c3998bfa1d91d47c984e4676212342e2d8197146342aa8bc17bb97440fabf5ea3488dc06662733a2411c10c3a1c35420937e52ccbcf4585478ced9f122c1a9d37094bae1d3f6435796073f4e96b831419a55cead4a93cc685692331735b17693edb741c0946539b626127696b182879401a19a1f31edc8790827656c65cbcb4221217da1e4e8773b5ed9349ae2fc52f38f7ddc54267a961519b9943a91028fd77e898c1e07793358fd5d72ff7eee7c593166fea3f3be9e44c256e20862b5fe97e3f402787fc6a5161a99cf47d54c88f4ebdcade6265b6ac59e670d6384837be7db6619fc462e177e2cf2e8c3c50203010001a310300e300c0603551d13040530030101ff300d06092a864886f70d01010b050003820201004755f8dfa1f70fb049a497ac98b21d3ac2b981db0f78c7ae67477fe6d897c32e312799a7830adcb51507814e3a849aaa91244ed9dfd545ff31bde6412ac4bc846146f5d405c8838272cb3075ec219fba07191375aa1724de4b58e01ac40787045d8e32d026f6f7d908954a3190697cc1453831a3695b789b55eaeede354f5f6cef88a5841eda81bd03e3909d4b315857f9fa173dfc655c9090501acbb136a07707d536a0db7510888a7dc084008a2c84326fc805d50249fcc177bb4168ff29cea3f8f61c2d77e4f7ecf45f886c50558bba554c017c646c43bdeee89ef0917b9de1d9a4df78bee630bf931bd4b3f61d18ce402409889f5ddd375ca00196bd8856bbf7501682f33ac8a2c58d63e34a16723986de25857014d98567aff8d2d558265b4711bb4e7206fb41b2bbc1b5292cb8e36c2e5ce9f24c61b39d11d79b3b80c0d5d3589c331174bdf5342b214278b389d1b75ea5d9349ac333d52c78a1b9a4808fcfe9dd8b6ae0e45b2fc5fad939832a08fb0a52f1f462abb5dfc1298f7e64a291f3a62b599af3905d3f46a82d7cd66958cf82be712015abc64746c56c7704bb7ee8295cf5284188a52b0755d04388d51056c793b0c36c819f62ff59ded86e70d1aefb82160a05e6af1d121ea4e24a877364c17ca9abe180344edab9d2fa06adec4712c1602d35e675f8dc614655916ab34d518c9f283f7111448ca167a17759"
            )
            AppSettings.AdConfigKeys.CONNECTION_STATUS.getBoolean()
            (binding!!.ageConsent as TextViewExtraBold).text = "1%"
            AppSettings.AdConfigKeys.smartAdsScenario.setBoolean(false)
        } catch (e: Exception) {
            // Any setup failure is only logged. The activity stays open with whatever views and
            // flags were set before the exception.
            ErrorLogger.log(logTag, "onCreate", e, "")
        }
    }

    override fun onDestroy() {
        // Clearing binding first drops the activity's reference to its views. Any later binding!!
        // access would then throw.
        binding = null
        super.onDestroy()
        // The receiver is unregistered after super.onDestroy. This relies on onCreate having
        // created it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
    }

    override fun onPause() {
        super.onPause()
        // Stop the smart connection attempt and close the splash
        if (!isWaiting) {
            // SMART_ACTIVE is cleared both before and after stopVpn. The timeout is cancelled
            // before finish so it cannot fire after the splash is closed.
            AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)
            VpnUtils.stopVpn(this)
            AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)
            isWaiting = true
            if (timeoutTask != null) {
                if (!timeoutTask!!.isCancelled) {
                    timeoutTask?.cancel(true)
                }
            }
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered once: a restart after a stop must not add it a second time
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
        // Only intents with the action "perform_action" sent through LocalBroadcastManager reach
        // the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            receiver!!,
            IntentFilter("perform_action")
        )
    }



    /**
     * Cancels any pending timeout, clears the normal interstitial and turns the smart-ads flag on.
     * If a smart attempt is active but no smart interstitial is loaded, it clears SMART_ACTIVE and
     * stops the VPN; if a smart interstitial is present, the VPN keeps running. SplashTask with
     * code 0 then runs on the main thread two seconds later.
     */
    fun navigateToMain() {
        if (timeoutTask != null) {
            if (!timeoutTask!!.isCancelled) {
                timeoutTask?.cancel(true)
            }
        }
        interstitialAd = null
        AppSettings.AdConfigKeys.smartAdsScenario.setBoolean(true)
        if (AppSettings.AdConfigKeys.SMART_ACTIVE.getBoolean()) {
            if (smartInterstitialAd == null) {
                AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)
                VpnUtils.stopVpn(this)
            }
        }

        Handler(Looper.getMainLooper()).postDelayed(SplashTask(this, 0), 2000)
    }

    fun openLink(uri: String) {
        var intent: Intent? = null
        try {
            intent =
                Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (uri.startsWith("https://instagram.com", false)) intent.setPackage("com.instagram.android") else if (uri.startsWith(
                    "http",
                    false
                ) || uri.startsWith("googlechrome", false)
            ) intent.setPackage("com.android.chrome") else if (uri.startsWith(
                    "market",
                    false
                )
            ) intent.setPackage("com.android.vending")
        } catch (x: NullPointerException) {
            x.printStackTrace()
            return
        } catch (y: Exception) {
            y.printStackTrace()
            return
        }
        // If the pinned package has no matching activity, the package is cleared and the intent
        // started again so any handler can open it. Other failures are only printed.
        try {
            startActivity(intent)
        } catch (x1: ActivityNotFoundException) {
            try {
                intent!!.setPackage(null)
                startActivity(intent)
            } catch (x2: NullPointerException) {
                x2.printStackTrace()
            } catch (y2: Exception) {
                y2.printStackTrace()
            }
        } catch (y1: Exception) {
            try {
                y1.printStackTrace()
            } catch (x2: NullPointerException) {
                x2.printStackTrace()
            } catch (y2: Exception) {
                y2.printStackTrace()
            }
        }
    }

    /**
     * Sets the label to 23% first. If SELECTED_SERVER is null or empty, it clears SMART_ACTIVE and
     * goes straight to navigateToMain without connecting.
     */
    fun connectVpn() {
        try {
            (binding!!.ageConsent as TextViewExtraBold).text = "23%"
            if (mmkv?.decodeString("SELECTED_SERVER").isNullOrEmpty()) {
                AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)
                this.navigateToMain()
                return
            }
            V2RayServiceManager.startV2Ray(this)
            AppSettings.AdConfigKeys.smartAdsScenario.setBoolean(false)
            // Handler() with no argument binds to the calling thread's looper, so this call needs
            // a thread that has one. navigateToMain instead names the main looper explicitly.
            Handler().postDelayed(SplashTask(this, 1), 2000)
        } catch (e: Exception) {
            // On any failure the smart attempt ends the same way as having no server: SMART_ACTIVE
            // is cleared, navigateToMain runs and the error is logged.
            AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)
            navigateToMain()
            ErrorLogger.log(logTag, "startV2Ray", e, "")
        }
    }
}
