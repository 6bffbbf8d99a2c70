/*
 * Hosts the VPN client's home screen, which shows the connecting, connected and disconnected
 * states, starts V2Ray once VPN permission is granted, shows a running connection timer and ends
 * the session when a time limit is passed. Control arrives from three places: taps (listeners
 * built with integer codes), RxBus events, and local broadcasts registered in onCreate and
 * registerReceivers and all released again in onDestroy. Shared state lives in the persisted
 * AdConfigKeys values and in fields such as binding, selectedLocation, isPaused and the
 * disconnect-dialog binding. Ad loading, consent flags and analytics events are woven into both
 * the connect and the disconnect flows. The CONNECTION_STATUS flag is inverted: false means a
 * session is running and true means disconnected.
 */
package com.selrabex.jimbo2023.app.ui.home

import events.CountryEvent
import events.RxBus
import events.StatusEvent
import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.DismissDialogClickListener
import ca.LanguageSelectListener
import adnetwork.AdNetworkHelper
import coil.load
import com.alexvpn.soran.R
import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.applovin.sdk.AppLovinPrivacySettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter
import com.google.ads.mediation.fyber.FyberMediationAdapter
import com.google.ads.mediation.inmobi.InMobiAdapter
import com.google.ads.mediation.inmobi.InMobiConsent
import com.google.ads.mediation.tapjoy.TapjoyAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.IronSource
import com.selrabex.jimbo2023.app.App
import com.selrabex.jimbo2023.app.dto.LocationModel
import com.selrabex.jimbo2023.app.services.ConnectionTimerService
import com.selrabex.jimbo2023.app.ui.ConnectingActivity
import com.selrabex.jimbo2023.app.ui.cv.TextViewRegular
import com.selrabex.jimbo2023.app.ui.servers.ServerActivity
import com.selrabex.jimbo2023.app.utils.ConnectivityReceiver
import com.selrabex.jimbo2023.app.v2ray.service.V2RayServiceManager
import com.selrabex.jimbo2023.app.v2ray.util.MmkvManager
import com.jirbo.adcolony.AdColonyAdapter
import com.tencent.mmkv.MMKV
import com.unity3d.ads.metadata.MetaData
import com.vungle.warren.Vungle
import consent.ConsentConfig
import e8.ResultCallbacks
import homescreen.CopyAssetsCoroutine
import homescreen.DialogClickListener
import homescreen.InjectableActivity
import homescreen.ItemClickListener
import homescreen.LegacyMigrationCoroutine
import homescreen.MainActivityCallbacks
import homescreen.MainActivityClickListener
import homescreen.MainActivityConsumer
import homescreen.MainActivityRunnable
import homescreen.MenuAdapter
import homescreen.MenuItemTouchListener
import homescreen.NativeAdListener
import homescreen.OpenUpdateLinkClickListener
import homescreen.getSettingsConfigAndSetup
import hi.SmartAds
import io.reactivex.rxjava3.disposables.Disposable
import logging.ErrorLogger
import k9.TokenCompleteListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nb.VpnServiceController
import org.json.JSONException
import org.json.JSONObject
import sdk.ChartboostSdk
import settings.AppSettings.AdConfigKeys
import app.binding.ActivityMainBinding
import app.binding.DialogBinding
import app.binding.NativeAdBinding
import za.MenuItemModel
import config.SettingsConfig
import java.io.Serializable
import java.util.Locale

/**
 * Home screen activity; it also serves as the ConnectivityReceiver listener (set in onResume and
 * cleared in onDestroy) and as the reward listener for rewarded ads.
 */
class MainActivity : InjectableActivity(), OnUserEarnedRewardListener,
    ConnectivityReceiver.ConnectivityListener {

    /**
     * Passed as the source tag to every ErrorLogger.logError call in this class, and read by the
     * companion helpers through the activity instance.
     */
    @JvmField val logTag = "MainActivity"
    /**
     * Activity-scoped view model; this class reads isRunning, statusLiveData and
     * serviceMessageReceiver from it and calls refresh on every resume.
     */
    val viewModel: MainViewModel by viewModels()

    // Broadcast receiver to check status of network connection changed
    var connectivityReceiver: ConnectivityReceiver = ConnectivityReceiver()

    /**
     * Runs before onCreate, so the language in App.language is fixed when the activity is created;
     * a later change only takes effect once the activity is recreated.
     */
    override fun attachBaseContext(newBase: Context?) {
        val lang = App.language
        val locale = Locale(lang)
        Locale.setDefault(locale)
        // The JVM default locale is replaced as well, so String.format and other locale-sensitive
        // calls elsewhere in the process follow App.language too.
        val config = newBase?.resources?.configuration
        var context = newBase
        if (config != null) {
            config.setLocale(locale)
            // createConfigurationContext returns a new context with the changed configuration; if
            // newBase is null, config is null too and null is passed straight through to the
            // superclass.
            context = newBase.createConfigurationContext(config) ?: newBase
        }
        super.attachBaseContext(context)
    }

    // Broadcast receiver for messages sent by the V2ray service
    val mMsgReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Listens on the same action the view model's serviceMessageReceiver uses; the integer
        // "key" extra chooses the branch, and a missing key reads as 0, which matches no branch.
        override fun onReceive(context: Context?, intent: Intent?) {

            when (intent?.getIntExtra("key", 0)) {

                // These message keys are received and deliberately left with no action.
                11, 12, 31, 32, 41 -> {
                }

                // Branch for the measured delay of the active config; the "content" extra carries
                // the number as a string.
                61 -> {
                    try {
                        Log.e(
                            "mMsgReceiver",
                            "ConnectingActivity MSG_MEASURE_DELAY_SUCCESS : ${intent.getStringExtra("content")}"
                        )
                        // A missing or non-numeric content throws here before the assignment, so
                        // realConfigPing keeps its previous value and the error is logged below.
                        realConfigPing = intent.getStringExtra("content")!!.toLong()
                        // Example: content "850" passes both tests (not -1 and under 6000).
                        // Content "-1" or "7000" fails, and the exit dialog offering another
                        // server appears, but only while the activity is not paused.
                        if (realConfigPing != -1L && realConfigPing < 6000) {
                            getString(
                                R.string.connection_test_available,
                                realConfigPing
                            )
                        } else if (!isPaused) {
                            showExitDialog(this@MainActivity)
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logError("ConnectingActivity", "mMsgReceiver", e, "")
                    }
                }
            }

        }
    }

    // Variable for set download and upload speed
    var downloadSpeedText = ""
    var uploadSpeedText = ""

    val updateSpeedPublish: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // Both extras must be present; if either is missing, the !! throws, the labels
                // keep their old text and the error is logged.
                downloadSpeedText = intent.getStringExtra("downloadSpeedText")!!
                uploadSpeedText = intent.getStringExtra("uploadSpeedText")!!
                // Removes everything after the arrow, then strips every space. For example "1.2
                // KB/s ↓" becomes "1.2KB/s↓". If the arrow is missing, indexOf returns -1, the
                // range starts at 0 and the label ends up empty.
                val downloadText = downloadSpeedText.removeRange(
                    downloadSpeedText.indexOf("↓") + 1,
                    downloadSpeedText.length
                ).trim().replace(" ", "")
                val uploadText = uploadSpeedText.removeRange(
                    uploadSpeedText.indexOf("↑") + 1,
                    uploadSpeedText.length
                ).trim().replace(" ", "")
                // binding is null after onDestroy, so a broadcast arriving late throws here and is
                // logged instead of updating the view.
                binding!!.uploadDownloadContainer.uploadSpeed.text = uploadText
                binding!!.uploadDownloadContainer.downloadSpeed.text = downloadText
            } catch (e: Exception) {
                ErrorLogger.logError(logTag, "onReceive", e, "updateSpeedPublish BroadcastReceiver")
            }
        }
    }

    // Broadcast receiver for disconnect from activities that needed
    val stopV2rayServiceAndDisconnect: BroadcastReceiver = object : BroadcastReceiver() {
        // The in-app way to end a session; onPause, stopVpnIfNotConnecting and the start receiver
        // (while paused) all trigger it by broadcasting its action.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // The persisted timer is zeroed so the next startTimer counts from zero, and
                // CONNECTION_STATUS true marks the session as ended before the UI and V2Ray are
                // stopped.
                AdConfigKeys.CONNECTION_TIMER.setInt(0)
                AdConfigKeys.CONNECTION_STATUS.setBoolean(true)
                changeUiStateToDisConnected()
            } catch (e: Exception) {
                ErrorLogger.logError(
                    logTag,
                    "onReceive",
                    e,
                    "stopV2rayServiceAndDisconnect BroadcastReceiver"
                )
            }
        }
    }

    // Broadcast receiver called when the VPN service has started
    val startV2rayServiceAndShowNotificationIntentFilter: BroadcastReceiver = object : BroadcastReceiver() {
        // Called once the VPN service is up; it decides whether the interstitial flow in
        // ConnectingActivity runs first or the screen goes straight to the connected state.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // From this point the rest of the class treats the session as running (false means
                // connected).
                AdConfigKeys.CONNECTION_STATUS.setBoolean(false)
                // With ads turned off, the branch at the end of this block only posts
                // MainActivityRunnable code 3 after one second.
                if (AdConfigKeys.SHOW_ADMOB_ADS.getBoolean()) {
                    // Ads that load through the tunnel need a usable network and a running service
                    // first; without LOAD_ADS_BY_VPN the connected UI is shown at once.
                    if (AdConfigKeys.LOAD_ADS_BY_VPN.getBoolean()) {
                        val cm = this@MainActivity.getSystemService(
                            Context.CONNECTIVITY_SERVICE
                        ) as ConnectivityManager
                        val activeNetwork = cm.activeNetwork
                        // A network counts as usable only if it has a cellular, Wi-Fi or VPN
                        // transport; null capabilities make the !! throw, which reads as not
                        // connected.
                        val connected = if (activeNetwork != null) {
                            try {
                                val networkCapabilities =
                                    cm.getNetworkCapabilities(activeNetwork)!!
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                                    NetworkCapabilities.TRANSPORT_VPN
                                )
                            } catch (e: Exception) {
                                false
                            }
                        } else false
                        // If there is no network, or the view model does not report the service as
                        // running, nothing changes here, and the UI stays in its connecting state.
                        if (connected && viewModel.isRunning.value == true) {
                            // A connect ad can only be shown to a visible activity, so a paused
                            // screen stops the session instead (see the else branch).
                            if (!isPaused) {
                                // With neither connect interstitial configured,
                                // IS_CONNECTING_ACTIVITY_NOT_SEEN is set true so
                                // stopVpnIfNotConnecting will not take the missing
                                // ConnectingActivity as a reason to disconnect.
                                if (!isConnectInterstitialAvailable() && !isRewardInterstitialConnectAvailable()) {
                                    AdConfigKeys.IS_CONNECTING_ACTIVITY_NOT_SEEN.setBoolean(true)
                                    changeUiStateToConnected()
                                } else {
                                    val intent = Intent(
                                        this@MainActivity,
                                        ConnectingActivity::class.java
                                    )
                                    // Without a selected location, ConnectingActivity starts with
                                    // no "Config" extra; an index past the end of servers throws,
                                    // and the outer catch logs it without starting anything.
                                    selectedLocation?.let {
                                        intent.putExtra(
                                            "Config",
                                            it.servers[selectedServerIndex].address
                                        )
                                    }
                                    startActivity(intent)
                                }
                            } else {
                                // This is delivered to this activity's own
                                // stopV2rayServiceAndDisconnect receiver; a not-exported receiver
                                // still accepts broadcasts sent from this app.
                                val intentV2ray1 = Intent(
                                    "soranvpnStopV2rayServiceAndDisconnectIntentFilter"
                                )
                                sendBroadcast(intentV2ray1)
                            }
                        }
                    } else {
                        if (!AdConfigKeys.LOAD_ADS_BY_VPN.getBoolean()) {
                            changeUiStateToConnected()
                        }
                    }
                } else {
                    // Posted on the main looper, so the runnable runs on the UI thread one second
                    // later; the integer selects its behaviour.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(MainActivityRunnable(this@MainActivity, 3), 1000)
                }
            } catch (e: Exception) {
                ErrorLogger.logError(
                    logTag,
                    "onReceive",
                    e,
                    "startV2rayServiceAndShowNotificationIntentFilter BroadcastReceiver"
                )
            }
        }
    }

    // Broadcast receiver for changeUiStateToConnected
    val changeUiStateToConnectedBroadCastIntentFilter: BroadcastReceiver = object : BroadcastReceiver() {
        // Lets other screens such as ConnectingActivity switch this screen to the connected state
        // by broadcasting the action.
        override fun onReceive(context: Context, intent: Intent) {
            changeUiStateToConnected()
        }
    }

    // Broadcast receiver for connecting from activities that needed
    val connectV2rayBroadCastIntentFilter: BroadcastReceiver = object : BroadcastReceiver() {
        // Lets other screens start V2Ray through connectV2ray, including the VPN-permission
        // prompt.
        override fun onReceive(context: Context, intent: Intent) {
            connectV2ray()
        }
    }

    // Broadcast receiver for stopVpn if ConnectingActivity not seen
    val checkConnectActivitySeenIntentFilter: BroadcastReceiver = object : BroadcastReceiver() {
        // Wrapped in try because stopVpnIfNotConnecting queries ActivityManager and may throw; the
        // log label repeats the disconnect receiver's text.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                stopVpnIfNotConnecting()
            } catch (e: Exception) {
                ErrorLogger.logError(
                    logTag,
                    "onReceive",
                    e,
                    "stopV2rayServiceAndDisconnect BroadcastReceiver"
                )
            }
        }
    }

    /**
     * Last elapsed time reported by the timer service, in seconds; it is compared with the
     * connection limit and reset to 0 by resetTimer.
     */
    var timerSeconds: Int = 0

    // Broadcast receiver for receive connecting timer time
    val updateTime: BroadcastReceiver = object : BroadcastReceiver() {
        // Receives ticks from ConnectionTimerService; a tick without the extra reads as 0 seconds.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val receivedTime = intent.getIntExtra(ConnectionTimerService.TIME_EXTRA, 0)
                timerSeconds = receivedTime

                // Update your UI with the received time
                val hours = (receivedTime % 86400) / 3600
                val minutes = ((receivedTime % 86400) % 3600) / 60
                val seconds = ((receivedTime % 86400) % 3600) % 60
                // Days are dropped by the modulo. Example: 3725 s gives 1 h, 2 min, 5 s, shown as
                // "01:02:05"; 90000 s wraps to 3600 and is shown as "01:00:00".
                binding!!.connectionTimer.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)

                // Check connection limits
                val limit =
                    if (AdConfigKeys.USER_CONNECTION_LIMIT.getInt() != 0) AdConfigKeys.USER_CONNECTION_LIMIT.getInt() else 1800
                // A stored limit of 0 means the default of 1800 s. The test is strict, so with the
                // default a tick of 1800 passes and 1801 disconnects; after the UI is reset,
                // MainActivityRunnable code 4 follows 1.5 s later.
                if (timerSeconds > limit) {
                    // connection limit reached, disconnect
                    changeUiStateToDisConnected()
                    val handler = Handler(Looper.getMainLooper())
                    // Delay after 1.5sec
                    handler.postDelayed(MainActivityRunnable(this@MainActivity, 4), 1500)
                }
            } catch (e: Exception) {
                ErrorLogger.logError(logTag, "onReceive", e, "updateTime BroadcastReceiver")
            }
        }
    }

    /**
     * Request code for the stop-service PendingIntent built in addNotification.
     */
    val notificationRequestCode = 1
    /**
     * Set in onCreate before any view work and set to null in onDestroy; the many !! uses mean
     * every view access after destruction throws into the surrounding catch.
     */
    @JvmField var binding: ActivityMainBinding? = null
    /**
     * Opened lazily in MMKV multi-process mode, so values written by another process under the
     * same ID, such as SELECTED_SERVER, can be read here.
     */
    val serverStorage by lazy { MMKV.mmkvWithID(MmkvManager.ID_MAIN, MMKV.MULTI_PROCESS_MODE) }
    /**
     * Holds settings such as "pref_mode", which connectViewModel-independent connectV2ray reads to
     * choose between VPN and non-VPN start.
     */
    val settingStorage by lazy { MMKV.mmkvWithID(MmkvManager.ID_SETTING, MMKV.MULTI_PROCESS_MODE) }

    // Register for the result of the vpn permission request
    val vpnPermissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MainActivityCallbacks(this, 0) as ActivityResultCallback<ActivityResult>
    )

    // Register for the result of the notification permission request
    val notificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    /**
     * Location restored in onCreate from the persisted SELECTED_LOCATION JSON while a session
     * runs, and cleared by changeUiStateToDisConnected; a null value skips the extra and the key-6
     * broadcast that depend on it.
     */
    var selectedLocation: LocationModel? = null
    /**
     * Index into selectedLocation.servers for the address handed to ConnectingActivity; the server
     * label in onCreate uses the persisted SELECTED_LOCATION_SERVER_INDEX instead.
     */
    var selectedServerIndex = 0
    /**
     * While false and SMART_ACTIVE is on, onPause ends the session; it becomes true when smart
     * mode is off at creation, when the smart session is ended, or when the servers menu item is
     * tapped.
     */
    var smartConnectionEnded = false

    /**
     * onDestroy reads both disposables without an isInitialized check, so subscribeBus must have
     * assigned them before the activity is destroyed.
     */
    lateinit var passServerDataDisposable: Disposable
    lateinit var stopProxyServiceDisposable: Disposable

    /**
     * Assigned by checkGDPR from the User Messaging Platform so the consent callbacks can read it
     * later.
     */
    @JvmField var consentInformation: ConsentInformation? = null
    @JvmField var consentForm: ConsentForm? = null

    /**
     * Last delay value parsed in mMsgReceiver; -1 or 6000 and above is taken as a failed test.
     */
    var realConfigPing = 0L
    /**
     * Destroyed in onDestroy so the native ad's resources are released with the activity.
     */
    @JvmField var mainNativeAd: NativeAd? = null
    /**
     * True between onPause and onResume; receivers use it to avoid opening screens or dialogs
     * while the activity is not visible.
     */
    var isPaused = false
    /**
     * Only the most recent connectivity snackbar is kept; a restored connection dismisses that
     * one.
     */
    var networkSnackbar: Snackbar? = null
    /**
     * Loaded in onCreate after the receivers are registered; that is safe because receivers run on
     * the main thread and cannot fire before onCreate returns.
     */
    lateinit var connectingAnimation: Animation
    /**
     * Rebuilt on every showDisconnectDialog call; the delayed MainActivityRunnable code 0 and the
     * click listeners work with this instance.
     */
    lateinit var disconnectDialog: Dialog
    /**
     * The ad-load callbacks write to this binding, so showDisconnectDialog must run before either
     * disconnect ad finishes loading; the JVM name gives Java callers getDisconnectDialogBinding.
     */
    @get:JvmName("getDisconnectDialogBinding")
    lateinit var rDisconnectDialogBinding: DialogBinding
    /**
     * Released in onDestroy along with mainNativeAd.
     */
    @JvmField var disconnectDialogNativeAd: NativeAd? = null
    /**
     * Set when the disconnect interstitial loads, set to null when loading fails and again in
     * onDestroy.
     */
    var disconnectInterstitialAd: InterstitialAd? = null
    var disconnectRewardedInterstitialAd: RewardedInterstitialAd? = null

    /**
     * Kept on the activity so addNotification can build and post it by the same fixed id.
     */
    var connectionNotification: NotificationCompat.Builder? = null
    var notificationManagerField: NotificationManager? = null
    /**
     * Looks up the system service once and caches it in notificationManagerField for later calls.
     */
    fun getNotificationManager(): NotificationManager? {
        if (notificationManagerField == null) {
            notificationManagerField =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        return notificationManagerField
    }

    /**
     * JvmStatic members so Java helper classes can call MainActivity.addNotification(activity) and
     * MainActivity.showExitDialog(activity) without the Companion.
     */
    companion object {
        /**
         * Posts without checking POST_NOTIFICATIONS; askNotificationPermission is the only place
         * in this class that requests it, and any failure is logged.
         */
        @SuppressLint("MissingPermission")
        @JvmStatic
        fun addNotification(activity: MainActivity) {
            try {
                // set up intent for activity on click on notification
                val resultIntent = Intent(activity, MainActivity::class.java)
                // Tapping the notification reopens MainActivity; FLAG_IMMUTABLE is required for
                // PendingIntents from API 31, and UPDATE_CURRENT refreshes any existing one with
                // the same request code.
                val resultPendingIntent = PendingIntent.getActivity(
                    activity,
                    0,
                    resultIntent,
                    (PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                )

                // set up intent for stopping service on click on notification
                val stopIntent = Intent("com.alexvpn.soran.action.service")
                stopIntent.setPackage("com.alexvpn.soran")
                stopIntent.putExtra("key", 4)
                PendingIntent.getBroadcast(
                    activity,
                    activity.notificationRequestCode,
                    stopIntent,
                    (PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                )

                // Notification channels exist only from API 26, so below that the builder gets an
                // empty id, which those versions do not use.
                var channelId = ""

                // setup notification channel for Android Api 26^
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel that already exists with this id has no effect, so
                    // repeated calls are harmless.
                    channelId = "GEM_CONNECT_CH_ID"
                    val channel =
                        NotificationChannel(
                            channelId,
                            "GEM VPN Connect again",
                            NotificationManager.IMPORTANCE_HIGH
                        )
                    channel.lightColor = Color.DKGRAY
                    channel.importance = NotificationManager.IMPORTANCE_HIGH
                    channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                    val notificationManager = activity.getNotificationManager()
                    notificationManager?.createNotificationChannel(channel)
                }
                // Ongoing keeps the notification from being swiped away, while auto-cancel removes
                // it when it is tapped.
                val builder =
                    NotificationCompat.Builder(
                        activity,
                        channelId
                    )
                // make notification with settings and action
                activity.connectionNotification =
                    builder.setSmallIcon(R.drawable.ic_vpn_notification)
                        .setContentTitle(activity.getString(R.string.notification_connection_limit_title))
                        .setContentText(
                            activity.getString(
                                R.string.notification_connection_limit_content
                            )
                        ).setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setOngoing(true)
                        .setChannelId(channelId)
                        .setShowWhen(false)
                        .setOnlyAlertOnce(true)
                        .setContentIntent(resultPendingIntent)

                val notificationManager = activity.getNotificationManager()
                // The fixed id 121 means each call replaces the earlier notification instead of
                // adding another.
                notificationManager?.notify(121, activity.connectionNotification!!.build())
            } catch (e: Exception) {
                ErrorLogger.logError(activity.logTag, "addNotification", e, "")
            }
        }

        @JvmStatic
        fun showExitDialog(activity: MainActivity) {
            // Builds and shows the "try another server" dialog; the frame view must be a
            // TextViewRegular, otherwise the cast throws and is logged.
            try {
                val dialogMaterial = Dialog(activity)
                dialogMaterial.window?.setDimAmount(0.4f)
                dialogMaterial.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val rBinding = DialogBinding.inflateExit(dialogMaterial.layoutInflater)

                (rBinding.frame as TextViewRegular).text = activity.getString(R.string.try_other_server)
                rBinding.cancelButton.text =
                    activity.getString(R.string.text_cancel_connecting_no_continue)
                rBinding.confirmButton.text = activity.getString(R.string.select_new_server)

                // The listener codes select behaviour inside DismissDialogClickListener and
                // DialogClickListener: code 4 for cancel and code 0 for confirm.
                rBinding.cancelButton.setOnClickListener(DismissDialogClickListener(dialogMaterial, 4))
                rBinding.detailView.visibility = View.VISIBLE
                rBinding.confirmButton.setOnClickListener(DialogClickListener(dialogMaterial, activity, 0))
                val windowWidth = activity.resources.displayMetrics.widthPixels
                // The content takes 90% of the screen width; on a 1080 px wide screen that is 972
                // px. It is applied after setContentView so the layout params exist.
                val dialogWindowWidth = (windowWidth * 0.9).toInt()
                dialogMaterial.setContentView(rBinding.root)
                val layoutParams = rBinding.contentLayout.layoutParams
                layoutParams.width = dialogWindowWidth
                rBinding.contentLayout.layoutParams = layoutParams
                dialogMaterial.setCancelable(true)
                dialogMaterial.show()
            } catch (e: Exception) {
                ErrorLogger.logError(activity.logTag, "showExitDialog", e, "")
            }
        }
    }

    /**
     * Creating the analytics instance starts collection; the FCM token result is handed to
     * TokenCompleteListener with code 3. onCreate calls this only when a network is available.
     */
    fun initFireBase() {
        try {
            FirebaseAnalytics.getInstance(this)
            // Token retrieval is asynchronous; only errors thrown while starting it are caught
            // here, and completion arrives later on the listener.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(this, 3))
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "initFireBase", e, "FirebaseMessaging.getInstance()")
        }
    }

    /**
     * Wires the drawer list; the tap positions must follow the item order built in setupMenuItems
     * (0 home, 1 servers, 2 privacy, 3 share, 4 about).
     */
    fun setupMenuRecyclerview() {
        try {
            binding!!.navigationList.layoutManager =
                LinearLayoutManager(this)
            binding!!.navigationList.setHasFixedSize(true)
            val menuClickListener = MenuItemTouchListener(this, object : ItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // Position 0 has no case and only runs the delayed runnable after the switch.
                    when (position) {
                        1 -> {
                            if (AdConfigKeys.SMART_ACTIVE.getBoolean()) {
                                // Marking the smart connection as ended stops onPause from
                                // disconnecting when the servers screen or the ad takes the
                                // foreground.
                                smartConnectionEnded = true
                                // Show smart interstitial Ad
                                val interstitialAd = SmartAds.interstitialAd
                                // If a smart interstitial is already loaded, it is shown in place
                                // of the servers screen and smartAdsScenario is cleared first;
                                // otherwise ServerActivity opens directly.
                                if (interstitialAd != null) {
                                    AdConfigKeys.smartAdsScenario.setBoolean(false)
                                    interstitialAd.show(this@MainActivity)
                                } else {

                                    // Switch to ServersActivity
                                    startActivity(
                                        Intent(
                                            this@MainActivity,
                                            ServerActivity::class.java
                                        )
                                    )
                                }
                            } else {

                                // Switch to ServersActivity
                                startActivity(
                                    Intent(this@MainActivity, ServerActivity::class.java)
                                )
                            }
                        }

                        2 -> {
                            try {
                                // Uses the remotely configured link when it is present and not
                                // empty, and a built-in default URL otherwise; a device without a
                                // browser throws into the catch.
                                val theLink = AdConfigKeys.POLICY_LINK
                                var url = "http://vpn-app.example/privacy.html"
                                if (!theLink.getString().isNullOrEmpty()) url = theLink.getString()!!
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(url)
                                startActivity(intent)
                            } catch (e: Exception) {
                                ErrorLogger.logError(logTag, "setupMenuRecyclerview", e, "policyLink")
                            }
                        }

                        3 -> {
                            try {
                                val theLink = AdConfigKeys.GOOGLE_PLAY_LINK
                                var googlePlayLink =
                                    "https://play.google.com/store/apps/details?id=com.alexvpn.soran"
                                if (!theLink.getString().isNullOrEmpty()) googlePlayLink = theLink.getString()!!
                                // Shares plain text built from the configured store link, or a
                                // built-in one when none is configured, through the system
                                // chooser.
                                val text = "Let me recommend you this application\n$googlePlayLink"
                                val intent = Intent()
                                intent.action = Intent.ACTION_SEND
                                intent.putExtra(Intent.EXTRA_TEXT, text)
                                intent.type = "text/plain"
                                startActivity(Intent.createChooser(intent, null))
                            } catch (e: Exception) {
                                ErrorLogger.logError(
                                    logTag,
                                    "setupMenuRecyclerview",
                                    e,
                                    "googlePlayLink"
                                )
                            }
                        }

                        4 -> {
                            try {
                                val theLink = AdConfigKeys.ABOUT_LINK
                                // Uses the same built-in fallback URL as the privacy item when no
                                // about link is configured.
                                var url = "http://vpn-app.example/privacy.html"
                                if (!theLink.getString().isNullOrEmpty()) url = theLink.getString()!!
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(url)
                                startActivity(intent)
                            } catch (e: Exception) {
                                ErrorLogger.logError(logTag, "setupMenuRecyclerview", e, "aboutLink")
                            }
                        }
                    }
                    // Runs after every tap, position 0 included; MainActivityRunnable code 2
                    // follows 200 ms later on the UI thread.
                    val handler = Handler(Looper.getMainLooper())
                    //Delay after 200 milis
                    handler.postDelayed(MainActivityRunnable(this@MainActivity, 2), 200)
                }
            })
            // The touch listener must be attached before setupMenuItems sets the adapter, since
            // positions map straight onto the item list.
            binding!!.navigationList.addOnItemTouchListener(menuClickListener)
            setupMenuItems()
            binding!!.actionBar.btnMenu.setOnClickListener(MainActivityClickListener(this, 0))
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "setupMenuRecyclerview", e, "")
        }
    }

    /**
     * Set the observer for the LiveData objects
     */
    fun setupViewModelObserver() {
        // isRunning starts as false, so changeUiStateToConnected does not send its key-6 message
        // until refresh or the service reports that it is running.
        val model = viewModel
        model.isRunning.value = false

        //Setup Receiver and register the client at the service
        ContextCompat.registerReceiver(
            model.getApplication<App>(),
            model.serviceMessageReceiver,
            IntentFilter("com.alexvpn.soran.action.activity"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // The service-message receiver is registered on the application context, so it outlives
        // this activity; it is registered before the key-1 request below so the service's reply
        // cannot be missed.
        val context: Context = model.getApplication()
        try {
            // Explicit package plus the service action; key 1 with empty content is sent on every
            // onCreate.
            val intent = Intent()
            intent.action = "com.alexvpn.soran.action.service"
            intent.setPackage("com.alexvpn.soran")
            intent.putExtra("key", 1)
            intent.putExtra("content", "" as Serializable)
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //Observe changes of status
        viewModel.statusLiveData.observe(this, ResultCallbacks.observerCallback)
    }

    /**
     * Requires BANNER_NATIVE_AD_UNIT_1 to be set, or the !! throws; showDisconnectDialog checks
     * that it is not empty before calling this.
     */
    fun loadBannerNativeAd() {
        val adUnit = AdConfigKeys.BANNER_NATIVE_AD_UNIT_1.getString()!!
        val builder = AdLoader.Builder(this, adUnit)
        // The loaded native ad goes to MainActivityCallbacks code 4; video starts muted, and load
        // errors go to NativeBannerAdListener.
        builder.forNativeAd(MainActivityCallbacks(this, 4))
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.withAdListener(NativeBannerAdListener())
            .build()

        // Initiate a generic request to load it with an ad.
        adLoader.loadAd(AdManagerAdRequest.Builder().build())
        // The analytics event is logged as soon as the request is sent, before any load result.
        Bundle().apply {
            putString("label", "NativeBanner")
            putString("detail", "")
            FirebaseAnalytics.getInstance(App.appContext).logEvent(
                "NatDisDialogReqloadAd2_0", this
            )
        }
    }

    /**
     * Shows a non-cancelable disconnect dialog whose confirm button is enabled either at once or
     * by an ad-load callback, and can also trigger MainActivityRunnable code 0 after a configured
     * delay.
     */
    fun showDisconnectDialog() {
        try {
            // A new Dialog and binding replace the earlier ones, so the ad callbacks and the
            // delayed runnable act on the dialog shown most recently.
            disconnectDialog = Dialog(this)
            val dialog = disconnectDialog
            dialog.window?.setDimAmount(0.4f)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            rDisconnectDialogBinding = DialogBinding.inflateDisconnect(dialog.layoutInflater)

            // The frame stays visible and the confirm button keeps its layout state until one of
            // the branches below, or a disconnect-ad load callback, enables the button and hides
            // the frame.
            rDisconnectDialogBinding.frame.visibility = View.VISIBLE
            // Cancel uses listener code 8 and confirm uses code 9.
            rDisconnectDialogBinding.cancelButton.setOnClickListener(MainActivityClickListener(this, 8))
            rDisconnectDialogBinding.confirmButton.setOnClickListener(MainActivityClickListener(this, 9))

            val windowWidth = resources.displayMetrics.widthPixels
            val dialogWindowWidth = (windowWidth * 0.9).toInt()

            dialog.setContentView(rDisconnectDialogBinding.root)
            val layoutParams = rDisconnectDialogBinding.contentLayout.layoutParams
            layoutParams.width = dialogWindowWidth
            rDisconnectDialogBinding.contentLayout.layoutParams = layoutParams

            // Load Banner Native Ad
            try {
                if (AdConfigKeys.SHOW_ADMOB_ADS.getBoolean()) {
                    // The banner loads only when it is active, has a unit, ads load through the
                    // VPN, and the user is either not flagged as Iranian or the Iran override is
                    // on.
                    val loadBanner = AdConfigKeys.BANNER_NATIVE_ACTIVE_1.getBoolean() &&
                            !AdConfigKeys.BANNER_NATIVE_AD_UNIT_1.getString().isNullOrEmpty() &&
                            AdConfigKeys.LOAD_ADS_BY_VPN.getBoolean() &&
                            (!AdConfigKeys.IS_IRANIAN_USER.getBoolean() || AdConfigKeys.BANNER_NATIVE1_IN_IRAN.getBoolean())
                    if (loadBanner) loadBannerNativeAd()

                    // When ads are not loaded through the VPN, there is nothing to wait for, so
                    // confirm is enabled at once.
                    if (!AdConfigKeys.LOAD_ADS_BY_VPN.getBoolean()) {
                        rDisconnectDialogBinding.confirmButton.setTextColor(Color.WHITE)
                        rDisconnectDialogBinding.confirmButton.setBackgroundResource(R.drawable.btn_dis_connect_background)
                        rDisconnectDialogBinding.confirmButton.isEnabled = true
                        rDisconnectDialogBinding.confirmButton.isClickable = true
                        rDisconnectDialogBinding.frame.visibility = View.GONE
                    }
                } else {
                    // With ads turned off, confirm is enabled at once in the same way.
                    rDisconnectDialogBinding.confirmButton.setTextColor(Color.WHITE)
                    rDisconnectDialogBinding.confirmButton.setBackgroundResource(R.drawable.btn_dis_connect_background)
                    rDisconnectDialogBinding.confirmButton.isEnabled = true
                    rDisconnectDialogBinding.confirmButton.isClickable = true
                    rDisconnectDialogBinding.frame.visibility = View.GONE
                }
            } catch (e: Exception) {
                ErrorLogger.logError(logTag, "showDisconnectDialog", e, "load banner")
            }

            // Back and outside taps are ignored, so the user must choose one of the buttons.
            dialog.setCancelable(false)
            dialog.show()
            // disconnect after x seconds
            val delay = AdConfigKeys.DIS_CONNECT_DELAY
            Log.e("DisconnectDelay", "${delay.getInt()}")

            // DIS_CONNECT_DELAY is in seconds: 5 posts the runnable after 5000 ms; 0 or a negative
            // value posts nothing.
            if (delay.getInt() > 0) {
                val handler = Handler(Looper.getMainLooper())
                // Delay after x seconds
                handler.postDelayed(
                    MainActivityRunnable(this, 0),
                    (delay.getInt() * 1000).toLong()
                )
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "showDisconnectDialog", e, "")
        }
    }

    fun showUpdateDialog(settingsConfig: SettingsConfig) {
        try {
            // The offered version and the current time are stored before the dialog is built, so
            // they are recorded even if building the dialog fails.
            val ver = settingsConfig.appUpdate.appVersion
            AdConfigKeys.SHOWED_APP_VERSION_UPDATE.setFloat(ver)
            val currentTime = System.currentTimeMillis()
            AdConfigKeys.LAST_UPDATE_TIME.setLong(currentTime)
            val dialogMaterial = Dialog(this)
            dialogMaterial.window?.setDimAmount(0.4f)
            dialogMaterial.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val rBinding = DialogBinding.inflateUpdate(dialogMaterial.layoutInflater)
            // Persian users get UPDATE_TEXT and everyone else gets ENGLISH_UPDATE_TEXT; both come
            // from the remote settings.
            if (App.language == "fa") (rBinding.frame as TextViewRegular).text =
                AdConfigKeys.UPDATE_TEXT.getString() else (rBinding.frame as TextViewRegular).text =
                AdConfigKeys.ENGLISH_UPDATE_TEXT.getString()

            // A forced update hides both buttons and blocks cancelling, which leaves the detail
            // view, with its update-link listener, as the only control.
            if (settingsConfig.appUpdate.forceUpdate) {
                dialogMaterial.setCancelable(false)
                dialogMaterial.setCanceledOnTouchOutside(false)
                rBinding.cancelButton.visibility = View.GONE
                rBinding.confirmButton.visibility = View.GONE
                dialogMaterial.setCancelable(false)
            } else {
                // An optional update can be dismissed with back but not by tapping outside.
                dialogMaterial.setCancelable(true)
                dialogMaterial.setCanceledOnTouchOutside(false)
                dialogMaterial.setCancelable(true)
            }
            // Cancel and confirm both only dismiss the dialog, with codes 2 and 3; the link opens
            // only from the detail view.
            rBinding.cancelButton.setOnClickListener(DismissDialogClickListener(dialogMaterial, 2))
            rBinding.detailView.setOnClickListener(
                OpenUpdateLinkClickListener(dialogMaterial, settingsConfig, this)
            )
            rBinding.confirmButton.setOnClickListener(DismissDialogClickListener(dialogMaterial, 3))

            val windowWidth = resources.displayMetrics.widthPixels
            val dialogWindowWidth = (windowWidth * 0.9).toInt()
            dialogMaterial.setContentView(rBinding.root)
            val layoutParams = rBinding.contentLayout.layoutParams
            layoutParams.width = dialogWindowWidth
            rBinding.contentLayout.layoutParams = layoutParams
            dialogMaterial.show()
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "showUpdateDialog", e, "")
        }
    }

    /**
     * Start the connection timer with updated value
     */
    fun startTimer() {
        // Restarts the timer service from the persisted CONNECTION_TIMER value, so after
        // changeUiStateToConnected the elapsed time carries on unless a disconnect zeroed it.
        try {
            // timerServiceIntent is assigned at the very start of onCreate; before that, the call
            // does nothing.
            if (::timerServiceIntent.isInitialized) {
                timerServiceIntent.putExtra(ConnectionTimerService.TIME_EXTRA, AdConfigKeys.CONNECTION_TIMER.getInt())
                startService(timerServiceIntent) // Start the service
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "startTimer", e, "")
        }
    }

    /**
     * Start V2ray with which server config selected before
     */
    fun startV2Ray() {
        try {
            // SELECTED_SERVER is read from the multi-process store; if it is null or empty, V2Ray
            // is not started, and nothing here resets the connecting UI.
            val selectedServer = serverStorage?.decodeString("SELECTED_SERVER")
            if (selectedServer.isNullOrEmpty()) {
                return
            }
            // Hands off to V2RayServiceManager; the start is confirmed later by the start
            // broadcast handled above.
            V2RayServiceManager.startV2Ray(this)
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "startV2Ray", e, "")
        }
    }


    /**
     * Explicit intent for ConnectionTimerService shared by startTimer and resetTimer.
     */
    lateinit var timerServiceIntent: Intent

    /**
     * Stop connecting animation (make view scale back to original size)
     */
    fun stopConnectingAnimation() {
        // Clearing the view's animation and resetting the Animation makes hasStarted false again,
        // which is what changeUiStateToConnected checks before calling this.
        binding!!.btnConnecting.clearAnimation()
        // Requires connectingAnimation to be initialized; callers that reach this before onCreate
        // assigns it throw into their own catch.
        connectingAnimation.cancel()
        connectingAnimation.reset()
    }

    /**
     * Observe Bus events for servers fetched
     */
    fun subscribeBus() {
        try {
            // CountryEvent is handled by MainActivityConsumer code 0 and StatusEvent by code 1;
            // both subscriptions are disposed in onDestroy.
            passServerDataDisposable =
                RxBus.observe(CountryEvent::class.java).subscribe(MainActivityConsumer(this, 0))
            stopProxyServiceDisposable =
                RxBus.observe(StatusEvent::class.java).subscribe(MainActivityConsumer(this, 1))
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "subscribeBus", e, "")
        }

    }

    lateinit var adapter: MenuAdapter
    /**
     * The list order is what the tap positions in setupMenuRecyclerview depend on; reordering
     * items changes what each tap does.
     */
    fun setupMenuItems() {
        val items = arrayListOf(
            MenuItemModel(
                R.drawable.ic_home,
                resources.getString(R.string.menu_home)
            ),
            MenuItemModel(
                R.drawable.ic_servers,
                resources.getString(R.string.menu_servers)
            ),
            MenuItemModel(
                R.drawable.ic_privacy,
                resources.getString(R.string.menu_privacy_policy)
            ),
            MenuItemModel(
                R.drawable.ic_share,
                resources.getString(R.string.menu_share_to_friends)
            ),
            MenuItemModel(
                R.drawable.ic_about,
                resources.getString(R.string.menu_about_us)
            )
        )
        // A new adapter replaces any earlier one each time this runs.
        adapter = MenuAdapter(items)
        binding!!.navigationList.adapter = adapter
        adapter.notifyDataSetChanged()
    }


    fun initViews() {
        try {
            // checkPersonalAds runs before the language setup; the version label text below is
            // built from a string resource plus a fixed suffix.
            binding!!.imgLogo.setImageResource(R.drawable.ic_splash_logo_soran)
            checkPersonalAds()
            initViewsBasedOnSelectedLanguage()
            binding!!.appVersion.text =
                resources.getString(R.string.txt_version) + " 2.0"
            binding!!.actionBar.btnMenu.visibility = View.VISIBLE
            binding!!.actionBar.btnBack.visibility = View.GONE
            // Set Default Layout flag
            binding!!.countryFlag.load(R.drawable.ic_flag_default) {
                try {
                    crossfade(true)
                } catch (e: Exception) {
                    ErrorLogger.logError(logTag, "initViews", e, "countryFlag.load")
                }
            }

            // The listener codes 1 to 7 select each button's action inside
            // MainActivityClickListener.
            binding!!.btnInstagram.setOnClickListener(MainActivityClickListener(this, 1))
            binding!!.btnYoutube.setOnClickListener(MainActivityClickListener(this, 2))
            binding!!.btnTelegram.setOnClickListener(MainActivityClickListener(this, 3))
            binding!!.chooseServerLayout.setOnClickListener(MainActivityClickListener(this, 4))
            binding!!.btnVpnConnect.setOnClickListener(MainActivityClickListener(this, 5))
            binding!!.btnConnecting.setOnClickListener(MainActivityClickListener(this, 6))
            binding!!.bannerAd.setOnClickListener(MainActivityClickListener(this, 7))
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "initViews", e, "")
        }
    }

    fun initViewsBasedOnSelectedLanguage() {
        try {
            // Persian uses the right-to-left backgrounds and the "_fa" connect images; every other
            // language uses the default set.
            if (App.language == "fa") {
                binding!!.rootLayout.setBackgroundResource(R.drawable.bg_drawer_menu_shape_rtl)
                binding!!.btnConnecting.setImageResource(R.drawable.ic_connecting_fa)
                binding!!.btnVpnConnect.setImageResource(R.drawable.ic_disconnected_fa)
                binding!!.navigationHeader.setBackgroundResource(R.drawable.ic_menu_background_rtl_soran)
            } else {
                binding!!.btnConnecting.setImageResource(R.drawable.ic_connecting)
                binding!!.rootLayout.setBackgroundResource(R.drawable.bg_drawer_menu_shape)
                binding!!.navigationHeader.setBackgroundResource(R.drawable.ic_menu_background)
                binding!!.btnVpnConnect.setImageResource(R.drawable.ic_disconnected)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "initViewsBasedOnSelectedLanguage", e, "")
        }
    }

    /**
     * Checks configuration only (flag on and unit not empty), not whether an ad has actually
     * loaded.
     */
    fun isConnectInterstitialAvailable(): Boolean =
        AdConfigKeys.INT_CON_ACTIVE.getBoolean() && !AdConfigKeys.INTERSTITIAL_CONNECT_AD_UNIT.getString()
            .isNullOrEmpty()

    /**
     * Same configuration-only check, for the rewarded interstitial used on connect.
     */
    fun isRewardInterstitialConnectAvailable(): Boolean =
        AdConfigKeys.REW_INT_CON_ACTIVE.getBoolean() && !AdConfigKeys.REWARD_INTERSTITIAL_CONNECT_AD_UNIT.getString()
            .isNullOrEmpty()

    fun loadForm() {
        try {
            // The loaded form goes to MainActivityCallbacks code 3 and load failures go to
            // ResultCallbacks.formLoadFailure.
            UserMessagingPlatform.loadConsentForm(
                this,
                MainActivityCallbacks(this, 3),
                ResultCallbacks.formLoadFailure
            )
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "loadForm", e, "")
        }
    }

    /**
     * Sets a privacy flag on each mediation network, then loads the disconnect interstitial; every
     * network sits in its own try so one failing SDK does not skip the rest or the load.
     */
    fun loadInterstitialDisconnectByVPN() {
        try {
            // AdColony is told that both the GDPR and the CCPA frameworks apply.
            val options = AdColonyMediationAdapter.getAppOptions()
            options.setPrivacyFrameworkRequired("GDPR", true)
            options.getPrivacyFrameworkRequired("GDPR")

            options.setPrivacyFrameworkRequired("CCPA", true)
            options.getPrivacyFrameworkRequired("CCPA")
        } catch (e: Exception) {
            ErrorLogger.logError(
                logTag,
                "loadInterstitialDisconnectByVPN",
                e,
                "AdColony settings"
            )
        }
        // AppLovin is given consent, an age-restricted flag and do-not-sell for this context.
        try {
            AppLovinPrivacySettings.setHasUserConsent(true, this)
            AppLovinPrivacySettings.setIsAgeRestrictedUser(true, this)
            AppLovinPrivacySettings.setDoNotSell(true, this)
        } catch (e: Exception) {
            ErrorLogger.logError(
                logTag,
                "loadInterstitialDisconnectByVPN",
                e,
                "AppLovin settings"
            )
        }

        // Set Chartboost GDPR
        try {
            // Chartboost consent is set to the non-behavioural type.
            ChartboostSdk.addDataUseConsent(
                this,
                ConsentConfig(ConsentConfig.ConsentType.NON_BEHAVIORAL)
            )
        } catch (e: Exception) {
            ErrorLogger.logError(
                logTag,
                "loadInterstitialDisconnectByVPN",
                e,
                "Chartboost settings"
            )
        }
        try {
            IronSource.setConsent(true)
            IronSource.setMetaData("do_not_sell", "true")
        } catch (e: Exception) {
            ErrorLogger.logError(
                logTag,
                "loadInterstitialDisconnectByVPN",
                e,
                "IronSource settings"
            )
        }
        // A JSONException while filling the object is logged, and the possibly partial object is
        // still passed to InMobi.
        try {
            val consentObject = JSONObject()
            try {
                consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                consentObject.put("gdpr", "1")
            } catch (e: JSONException) {
                ErrorLogger.logError(
                    logTag,
                    "loadInterstitialDisconnectByVPN",
                    e,
                    "InMobi settings JSONException "
                )
            }
            // Any other InMobi failure falls to the outer catch.
            InMobiConsent.updateGDPRConsent(consentObject)
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "loadInterstitialDisconnectByVPN", e, "InMobi settings")
        }
        // Each Unity MetaData object is committed separately, one per key.
        try {
            val metaData = MetaData(this)
            metaData["gdpr.consent"] = true
            metaData.commit()
            val metaData2 = MetaData(this)
            metaData2["privacy.consent"] = true
            metaData2.commit()
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "loadInterstitialDisconnectByVPN", e, "unity settings")
        }

        // Fyber receives a consent flag and the literal consent strings shown.
        try {
            InneractiveAdManager.setGdprConsent(true)
            InneractiveAdManager.setGdprConsentString("myGdprConsentString")
            InneractiveAdManager.setUSPrivacyString("myUSPrivacyString")
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "loadInterstitialDisconnectByVPN", e, "Fyber settings")
        }

        // Vungle is set to opted-in for both consent and CCPA.
        try {
            Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0")
            Vungle.updateCCPAStatus(Vungle.Consent.OPTED_IN)
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "loadInterstitialDisconnectByVPN", e, "Vungle settings")
        }

        // Set Tapjoy GDPR
        try {
            // The Tapjoy privacy object from AdNetworkHelper receives three settings in this
            // order.
            val tapjoySubjectToGDPR = AdNetworkHelper.getPrivacyPolicy()
            tapjoySubjectToGDPR.acceptGdpr()
            tapjoySubjectToGDPR.declineCgdpr()
            AdNetworkHelper.getPrivacyPolicy().saveBelowConsentAge()
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "loadInterstitialDisconnectByVPN", e, "Tapjoy settings")
        }
        // The ad unit must be configured, or the !! throws out of this method, because this part
        // is not wrapped in a try.
        val adUnit = AdConfigKeys.INTERSTITIAL_DISCONNECT_AD_UNIT.getString()!!
        // The shared load/show flags are cleared before each new request.
        AdNetworkHelper.adLoaded = false
        AdNetworkHelper.adShown = false
        val extras: Bundle = AppLovinExtras.Builder().setMuteAudio(false).build()
        val extrasInMobi = Bundle()
        val extrasFyber = Bundle()
        // Per-network extras: Fyber gets an age of 18, AppLovin unmuted audio, Tapjoy debug mode,
        // and InMobi an empty bundle.
        extrasFyber.putInt("age", 18)
        val extrasTapjoy = TapjoyAdapter.TapjoyExtrasBundleBuilder()
            .setDebug(true)
            .build()
        val adRequest: AdRequest = AdManagerAdRequest.Builder()
            .addNetworkExtrasBundle(AdColonyAdapter::class.java, AdNetworkHelper.getAdColonyExtras())
            .addNetworkExtrasBundle(ApplovinAdapter::class.java, extras)
            .addNetworkExtrasBundle(InMobiAdapter::class.java, extrasInMobi)
            .addNetworkExtrasBundle(FyberMediationAdapter::class.java, extrasFyber)
            .addNetworkExtrasBundle(TapjoyAdapter::class.java, extrasTapjoy).build()


        // Both callbacks write to rDisconnectDialogBinding, so the disconnect dialog must already
        // have been built when they fire.
        InterstitialAd.load(this, adUnit, adRequest, object : InterstitialAdLoadCallback() {
            // On failure the reference is cleared and confirm is still enabled, so the user can
            // disconnect without an ad.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                val bundle = Bundle().apply {
                    putString("label", "InterstitialDisconnect")
                    putString(
                        "detail",
                        "ByVPN - Error:" + "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
                    )
                }
                FirebaseAnalytics.getInstance(App.appContext).logEvent("IntDisAdFailedToLoad2_0", bundle)

                disconnectInterstitialAd = null

                rDisconnectDialogBinding.confirmButton.setTextColor(Color.WHITE)
                rDisconnectDialogBinding.confirmButton.setBackgroundResource(R.drawable.btn_dis_connect_background)
                rDisconnectDialogBinding.confirmButton.isEnabled = true
                rDisconnectDialogBinding.confirmButton.isClickable = true
                rDisconnectDialogBinding.frame.visibility = View.GONE
            }

            // On success the ad is stored and given its full-screen callback, and then confirm is
            // enabled the same way as on failure.
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Bundle().apply {
                    putString("label", "InterstitialDisconnect")
                    putString("detail", "ByVPN")
                    FirebaseAnalytics.getInstance(App.appContext).logEvent("IntDisAdLoaded2_0", this)
                }
                disconnectInterstitialAd = interstitialAd
                // Adding Callback
                interstitialAd.setFullScreenContentCallback(
                    DisconnectInterstitialCallback(
                        this@MainActivity
                    )
                )
                rDisconnectDialogBinding.confirmButton.setTextColor(Color.WHITE)
                rDisconnectDialogBinding.confirmButton.setBackgroundResource(R.drawable.btn_dis_connect_background)
                rDisconnectDialogBinding.confirmButton.isEnabled = true
                rDisconnectDialogBinding.confirmButton.isClickable = true
                rDisconnectDialogBinding.frame.visibility = View.GONE
            }
        })
        // Logged right after the request is sent, so in analytics it comes before the loaded or
        // failed event.
        Bundle().apply {
            putString("label", "InterstitialDisconnect")
            putString("detail", "ByVPN")
            FirebaseAnalytics.getInstance(App.appContext).logEvent("IntDisReqload2_0", this)
        }
    }

    /**
     * Same consent steps and request extras as loadInterstitialDisconnectByVPN, but loads a
     * rewarded interstitial from REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT with its own analytics
     * event names.
     */
    fun loadRewardInterstitialDisconnectByVPN() {
        try {
            val options = AdColonyMediationAdapter.getAppOptions()
            options.setPrivacyFrameworkRequired("GDPR", true)
            options.getPrivacyFrameworkRequired("GDPR")

            options.setPrivacyFrameworkRequired("CCPA", true)
            options.getPrivacyFrameworkRequired("CCPA")
        } catch (e: Exception) {
            ErrorLogger.logError(
                logTag,
                "loadRewardInterstitialDisconnectByVPN",
                e,
                "AdColony settings"
            )
        }
        try {
            AppLovinPrivacySettings.setHasUserConsent(true, this)
            AppLovinPrivacySettings.setIsAgeRestrictedUser(true, this)
            AppLovinPrivacySettings.setDoNotSell(true, this)
        } catch (e: Exception) {
            ErrorLogger.logError(
                logTag,
                "loadRewardInterstitialDisconnectByVPN",
                e,
                "AppLovin settings"
            )
        }

        // Set Chartboost GDPR
        try {
            ChartboostSdk.addDataUseConsent(
                this,
                ConsentConfig(ConsentConfig.ConsentType.NON_BEHAVIORAL)
            )
        } catch (e: Exception) {
            ErrorLogger.logError(
                logTag,
                "loadRewardInterstitialDisconnectByVPN",
                e,
                "Chartboost settings"
            )
        }
        try {
            IronSource.setConsent(true)
            IronSource.setMetaData("do_not_sell", "true")
        } catch (e: Exception) {
            ErrorLogger.logError(
                logTag,
                "loadRewardInterstitialDisconnectByVPN",
                e,
                "IronSource settings"
            )
        }
        try {
            val consentObject = JSONObject()
            try {
                consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                consentObject.put("gdpr", "1")
            } catch (e: JSONException) {
                ErrorLogger.logError(
                    logTag,
                    "loadRewardInterstitialDisconnectByVPN",
                    e,
                    "InMobi settings JSONException "
                )
            }
            InMobiConsent.updateGDPRConsent(consentObject)
        } catch (e: Exception) {
            ErrorLogger.logError(
                logTag,
                "loadRewardInterstitialDisconnectByVPN",
                e,
                "InMobi settings"
            )
        }
        try {
            val metaData = MetaData(this)
            metaData["gdpr.consent"] = true
            metaData.commit()
            val metaData2 = MetaData(this)
            metaData2["privacy.consent"] = true
            metaData2.commit()
        } catch (e: Exception) {
            ErrorLogger.logError(
                logTag,
                "loadRewardInterstitialDisconnectByVPN",
                e,
                "unity settings"
            )
        }

        try {
            InneractiveAdManager.setGdprConsent(true)
            InneractiveAdManager.setGdprConsentString("myGdprConsentString")
            InneractiveAdManager.setUSPrivacyString("myUSPrivacyString")
        } catch (e: Exception) {
            ErrorLogger.logError(
                logTag,
                "loadRewardInterstitialDisconnectByVPN",
                e,
                "Fyber settings"
            )
        }

        try {
            Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0")
            Vungle.updateCCPAStatus(Vungle.Consent.OPTED_IN)
        } catch (e: Exception) {
            ErrorLogger.logError(
                logTag,
                "loadRewardInterstitialDisconnectByVPN",
                e,
                "Vungle settings"
            )
        }

        // Set Tapjoy GDPR
        try {
            val tapjoySubjectToGDPR = AdNetworkHelper.getPrivacyPolicy()
            tapjoySubjectToGDPR.acceptGdpr()
            tapjoySubjectToGDPR.declineCgdpr()
            AdNetworkHelper.getPrivacyPolicy().saveBelowConsentAge()
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "loadRewardInterstitialDisconnectByVPN", e, "Tapjoy settings")
        }
        // An unset unit makes the !! throw out of this method, because this part is not in a try.
        val adUnit = AdConfigKeys.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.getString()!!
        // The shared flags in AdNetworkHelper are cleared here too, so the two disconnect loaders
        // affect each other's flags.
        AdNetworkHelper.adLoaded = false
        AdNetworkHelper.adShown = false
        val extras: Bundle = AppLovinExtras.Builder().setMuteAudio(false).build()
        val extrasInMobi = Bundle()
        val extrasFyber = Bundle()
        extrasFyber.putInt("age", 18)
        val extrasTapjoy = TapjoyAdapter.TapjoyExtrasBundleBuilder()
            .setDebug(true)
            .build()
        val adRequest: AdRequest = AdManagerAdRequest.Builder()
            .addNetworkExtrasBundle(AdColonyAdapter::class.java, AdNetworkHelper.getAdColonyExtras())
            .addNetworkExtrasBundle(ApplovinAdapter::class.java, extras)
            .addNetworkExtrasBundle(InMobiAdapter::class.java, extrasInMobi)
            .addNetworkExtrasBundle(FyberMediationAdapter::class.java, extrasFyber)
            .addNetworkExtrasBundle(TapjoyAdapter::class.java, extrasTapjoy).build()


        RewardedInterstitialAd.load(this, adUnit, adRequest, object :
            RewardedInterstitialAdLoadCallback() {
            // Failure clears the stored rewarded ad and still enables confirm.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                val bundle = Bundle().apply {
                    putString("label", "RewardedInterstitialDisconnect")
                    putString(
                        "detail",
                        "ByVPN - Error: " + "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
                    )
                }
                FirebaseAnalytics.getInstance(App.appContext).logEvent("RewIntDisAdFailedToLoad2_0", bundle)

                disconnectRewardedInterstitialAd = null
                rDisconnectDialogBinding.confirmButton.setTextColor(Color.WHITE)
                rDisconnectDialogBinding.confirmButton.setBackgroundResource(R.drawable.btn_dis_connect_background)
                rDisconnectDialogBinding.confirmButton.isEnabled = true
                rDisconnectDialogBinding.confirmButton.isClickable = true
                rDisconnectDialogBinding.frame.visibility = View.GONE
            }

            override fun onAdLoaded(rewardInterstitialAd: RewardedInterstitialAd) {
                Bundle().apply {
                    putString("label", "RewardedInterstitialDisconnect")
                    putString("detail", "ByVPN")
                    FirebaseAnalytics.getInstance(App.appContext).logEvent("RewIntDisAdLoaded2_0", this)
                }
                // The stored ad gets DisconnectRewardedCallback as its full-screen callback before
                // confirm is enabled.
                disconnectRewardedInterstitialAd = rewardInterstitialAd
                // Adding Callback
                rewardInterstitialAd.setFullScreenContentCallback(
                    DisconnectRewardedCallback(
                        this@MainActivity
                    )
                )

                rDisconnectDialogBinding.confirmButton.setTextColor(Color.WHITE)
                rDisconnectDialogBinding.confirmButton.setBackgroundResource(R.drawable.btn_dis_connect_background)
                rDisconnectDialogBinding.confirmButton.isEnabled = true
                rDisconnectDialogBinding.confirmButton.isClickable = true
                rDisconnectDialogBinding.frame.visibility = View.GONE
            }
        })
        // Logged at request time, before any result arrives.
        Bundle().apply {
            putString("label", "RewardedInterstitialDisconnect")
            putString("detail", "ByVPN")
            FirebaseAnalytics.getInstance(App.appContext).logEvent("RewIntDisReqload2_0", this)
        }
    }

    /**
     * Fills the given native ad layout; each asset view is registered with the ad view before
     * setNativeAd so the SDK can track impressions and clicks on them.
     */
    fun populateNativeAdView(nativeAd: NativeAd, unifiedAdBinding: NativeAdBinding) {
        try {
            val adView = unifiedAdBinding.root

            // All asset views are registered even if the ad lacks some of them; the missing ones
            // are hidden below.
            adView.mediaView = unifiedAdBinding.adMedia
            adView.headlineView = unifiedAdBinding.adHeadline
            adView.bodyView = unifiedAdBinding.adBody
            adView.callToActionView = unifiedAdBinding.adCallToAction
            adView.iconView = unifiedAdBinding.adAppIcon
            adView.priceView = unifiedAdBinding.adPrice
            adView.starRatingView = unifiedAdBinding.adStars
            adView.storeView = unifiedAdBinding.adStore
            adView.advertiserView = unifiedAdBinding.adAdvertiser

            // Set other ad assets.
            unifiedAdBinding.adHeadline.text = nativeAd.headline
            // Media content is optional; without it the media view is left as it is.
            nativeAd.mediaContent?.let {
                unifiedAdBinding.adMedia.setMediaContent(it)
            }

            // A missing body, call to action, price, store, rating or advertiser is made INVISIBLE
            // so its space stays reserved.
            if (nativeAd.body == null) {
                unifiedAdBinding.adBody.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adBody.visibility = View.VISIBLE
                unifiedAdBinding.adBody.text = nativeAd.body
            }
            if (nativeAd.callToAction == null) {
                unifiedAdBinding.adCallToAction.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adCallToAction.visibility = View.VISIBLE
                unifiedAdBinding.adCallToAction.text = nativeAd.callToAction
            }

            // A missing icon is made GONE instead, so its space collapses.
            if (nativeAd.icon == null) {
                unifiedAdBinding.adAppIcon.visibility = View.GONE
            } else {
                unifiedAdBinding.adAppIcon.setImageDrawable(
                    nativeAd.icon?.drawable
                )
                unifiedAdBinding.adAppIcon.visibility = View.VISIBLE
            }

            if (nativeAd.price == null) {
                unifiedAdBinding.adPrice.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adPrice.visibility = View.VISIBLE
                unifiedAdBinding.adPrice.text = nativeAd.price
            }

            if (nativeAd.store == null) {
                unifiedAdBinding.adStore.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adStore.visibility = View.VISIBLE
                unifiedAdBinding.adStore.text = nativeAd.store
            }

            if (nativeAd.starRating == null) {
                unifiedAdBinding.adStars.visibility = View.INVISIBLE
            } else {
                // The rating is a Double in the ad and is converted to Float for the rating bar.
                unifiedAdBinding.adStars.rating = nativeAd.starRating!!.toFloat()
                unifiedAdBinding.adStars.visibility = View.VISIBLE
            }

            if (nativeAd.advertiser == null) {
                unifiedAdBinding.adAdvertiser.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adAdvertiser.text = nativeAd.advertiser
                unifiedAdBinding.adAdvertiser.visibility = View.VISIBLE
            }

            // Must follow the asset setup, since it binds the ad to the views registered above.
            adView.setNativeAd(nativeAd)

            val mediaContent = nativeAd.mediaContent
            val vc = mediaContent?.videoController

            // Only video ads get lifecycle callbacks, and the attached object overrides nothing.
            if (vc != null && mediaContent!!.hasVideoContent()) {
                vc.videoLifecycleCallbacks =
                    object : VideoController.VideoLifecycleCallbacks() {}
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "populateNativeAdView", e, "")
        }
    }

    /**
     * Registers the eight broadcast receivers of this screen; together with mMsgReceiver from
     * onCreate they make up the nine that onDestroy unregisters, so the two lists must stay in
     * step.
     */
    fun registerReceivers() {
        //For updating the connection timer
        ContextCompat.registerReceiver(
            this,
            updateTime,
            IntentFilter("com.alexvpn.soran.timerUpdated"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )


        //For changing Upload Download Speed
        ContextCompat.registerReceiver(
            this,
            this.updateSpeedPublish,
            IntentFilter("soranvpnPublishDownloadUploadSpeedIntentFilter"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // The stop and start actions are broadcast by this activity and by other screens of the
        // app; RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(
            this,
            this.stopV2rayServiceAndDisconnect,
            IntentFilter("soranvpnStopV2rayServiceAndDisconnectIntentFilter"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // After this, connectivityReceiver is registered with plain registerReceiver, because it
        // receives the system's connectivity-change broadcast rather than an in-app one.
        ContextCompat.registerReceiver(
            this,
            this.startV2rayServiceAndShowNotificationIntentFilter,
            IntentFilter("soranvpnStartV2rayServiceAndShowNotificationIntentFilter"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        //Broadcast receivers
        registerReceiver(
            this.connectivityReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
        ContextCompat.registerReceiver(
            this,
            this.changeUiStateToConnectedBroadCastIntentFilter,
            IntentFilter("soranvpnchangeUiStateToConnectedBroadCastIntentFilter"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            this,
            this.connectV2rayBroadCastIntentFilter,
            IntentFilter("soranvpnconnectV2rayBroadCastIntentFilter"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Sent from other screens to ask whether ConnectingActivity is in front; handled by
        // stopVpnIfNotConnecting.
        val intentCheckSeen = IntentFilter("soranvpncheckConnectActivitySeenIntentFilter")
        ContextCompat.registerReceiver(
            this,
            this.checkConnectActivitySeenIntentFilter,
            intentCheckSeen,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Stops the timer service and shows zero, but leaves the persisted CONNECTION_TIMER alone;
     * only the disconnect paths zero that value.
     */
    fun resetTimer() {
        try {
            // Kept in its own try, so an uninitialized intent or a failed stop still lets the
            // label reset below run.
            try {
                // Stop the service
                stopService(timerServiceIntent)
            } catch (e: Exception) {
                ErrorLogger.logError(logTag, "stopTimer", e, "")
            }
            // Reset timer to zero
            timerSeconds = 0
            // With timerSeconds at 0 every field is zero, so the label reads "00:00:00".
            binding!!.connectionTimer.text = String.format(
                "%02d:%02d:%02d",
                (timerSeconds % 86400) / 3600,
                ((timerSeconds % 86400) % 3600) / 60,
                ((timerSeconds % 86400) % 3600) % 60
            )
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "resetTimer", e, "")
        }
    }


    /**
     * Starts a connection attempt: shows the animated connecting button, then either connects at
     * once or first hands the attempt to ConnectingActivity so a connect ad can be shown.
     */
    fun changeUiStateToConnecting() {
        // The not-seen flag is cleared first, so stopVpnIfNotConnecting treats a missing
        // ConnectingActivity as a reason to stop unless a later branch sets the flag again.
        try {
            // Change layout to ConnectingActivity View
            AdConfigKeys.IS_CONNECTING_ACTIVITY_NOT_SEEN.setBoolean(false)
            // The animation is started without an isInitialized check, so this must run after
            // onCreate has loaded connectingAnimation.
            binding!!.btnVpnConnect.visibility = View.GONE
            binding!!.btnConnecting.visibility = View.VISIBLE
            binding!!.uploadDownloadContainer.root.visibility = View.GONE
            binding!!.btnConnecting.startAnimation(connectingAnimation)
            binding!!.connectionStatus.text = getString(R.string.connecting)
            binding!!.connectionStatus.setTextColor(Color.BLACK)
            binding!!.connectionTimer.visibility = View.GONE

            // Loading ads functions
            if (!AdConfigKeys.SHOW_ADMOB_ADS.getBoolean()) {
                connectV2ray()
            } else {
                // Check if ads should be loaded before or after connection
                if (!AdConfigKeys.LOAD_ADS_BY_VPN.getBoolean()) {
                    // Used only when ads load before the connection; with LOAD_ADS_BY_VPN the ad
                    // decision happens in the start receiver once the tunnel is up.
                    val showReward = isRewardInterstitialConnectAvailable()
                    val showInterstitial = isConnectInterstitialAvailable()

                    // if Load Interstitial Ad or Load Reward Interstitial Ad is active, Open connectingActivity to show Interstitial Ad or Load Reward Interstitial Ad
                    if (showReward || showInterstitial) {
                        val intent = Intent(
                            this,
                            ConnectingActivity::class.java
                        )
                        // A null selectedLocation throws here, and the catch logs it, leaving the
                        // connecting UI in place.
                        intent.putExtra(
                            "Config",
                            selectedLocation!!.servers[selectedServerIndex].address
                        )
                        startActivity(intent)
                    } else {

                        // No connect ad is configured, so the connecting screen is skipped on
                        // purpose and flagged as such before V2Ray starts.
                        AdConfigKeys.IS_CONNECTING_ACTIVITY_NOT_SEEN.setBoolean(true)
                        connectV2ray()
                    }
                } else connectV2ray()
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "changeUiStateToConnecting", e, "")
        }
    }

    /**
     * Sets up everything in a fixed order: the timer intent and binding come first because later
     * steps and the receivers use them, and the persisted session state is restored near the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // startTimer and resetTimer rely on this intent, so it is assigned before anything can
            // call them.
            timerServiceIntent = Intent(applicationContext, ConnectionTimerService::class.java)
            binding = ActivityMainBinding.inflate(layoutInflater)
            setContentView(binding!!.drawerLayout)
            // Cleared on every launch, so a stale value from an earlier session cannot stop
            // stopVpnIfNotConnecting from acting.
            AdConfigKeys.IS_CONNECTING_ACTIVITY_NOT_SEEN.setBoolean(false)
            // Registered here rather than in registerReceivers, and unregistered in onDestroy
            // along with the others.
            ContextCompat.registerReceiver(
                this,
                mMsgReceiver,
                IntentFilter("com.alexvpn.soran.action.activity"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )

            //Stop app rotating with device
            try {
                // On API 26 exactly the orientation is left unspecified; every other level locks
                // the screen to portrait.
                requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            } catch (e: Exception) {
                ErrorLogger.logError(logTag, "OnCreate", e, "")
            }
            // When LANGUAGE_SELECTED is set for an Iranian user, a blocking two-item language
            // picker is shown and handled by LanguageSelectListener code 3; otherwise notification
            // permission is asked for.
            if (AdConfigKeys.LANGUAGE_SELECTED.getBoolean() && AdConfigKeys.IS_IRANIAN_USER.getBoolean()) {
                val languages = arrayOf<CharSequence>("English - انگلیسی", "Persian - فارسی")
                val builder = AlertDialog.Builder(this)
                builder.setTitle("انتخاب زبان")
                builder.setItems(languages, LanguageSelectListener(this, 3))
                builder.setCancelable(false)
                builder.show()
            } else askNotificationPermission()

            //Init views
            initViews()

            //Check if internet is connected
            val cm =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Same transport check as the start receiver: cellular, Wi-Fi or VPN counts as online,
            // and missing capabilities count as offline.
            val activeNetwork = cm.activeNetwork
            val connected = if (activeNetwork != null) {
                try {
                    val networkCapabilities =
                        cm.getNetworkCapabilities(activeNetwork)!!
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_VPN
                    )
                } catch (e: Exception) {
                    false
                }
            } else false
            // Firebase is set up only when online; offline, a long toast is shown and Firebase is
            // not set up on this launch.
            if (connected) {
                initFireBase()
            } else Toast.makeText(
                this,
                getString(R.string.toast_check_internet_connection),
                Toast.LENGTH_LONG
            ).show()
            try {
                val assetsPath = VpnServiceController.getAssetsPath(this)
                // Copying the assets runs on the IO dispatcher within the lifecycle scope, so it
                // is cancelled if the activity is destroyed first.
                lifecycleScope.launch(
                    Dispatchers.IO,
                    block = CopyAssetsCoroutine(this@MainActivity, assetsPath, null) as suspend CoroutineScope.() -> Unit
                )
            } catch (e: Exception) {
                ErrorLogger.logError(logTag, "copyAssets", e, "")
            }
            try {
                // The legacy migration also runs on IO, in parallel with the asset copy; the two
                // are not ordered with each other.
                lifecycleScope.launch(
                    Dispatchers.IO,
                    block = LegacyMigrationCoroutine(this@MainActivity, null)
                )
            } catch (e: Exception) {
                ErrorLogger.logError(logTag, "migrateLegacy", e, "")
            }
            //Subscribe to events
            subscribeBus()

            //Register the broadcast listeners
            registerReceivers()

            //Set the recycleView
            setupMenuRecyclerview()

            //Change Observe variables
            setupViewModelObserver()

            //Setup animations
            connectingAnimation =
                AnimationUtils.loadAnimation(this, R.anim.scale_animation)

            // Set selected server to center button unless user not connected choose it again
            if (!AdConfigKeys.CONNECTION_STATUS.getBoolean()) {
                // Reached only while a session runs. If the stored JSON is null or empty, Gson
                // returns null, model.name throws, and the outer catch skips everything after
                // this, including the GDPR check and the launch count.
                val model = Gson().fromJson(
                    AdConfigKeys.SELECTED_LOCATION.getString(),
                    LocationModel::class.java
                )
                selectedLocation = model
                binding!!.countryName.text = model.name
                binding!!.countryFlag.load(model.flagUrl) {
                    crossfade(true)
                }
                binding!!.serverIp.visibility = View.VISIBLE
                // The persisted server index must fall within the restored location's servers, or
                // the same outer catch is reached.
                binding!!.serverIp.text =
                    model.servers[AdConfigKeys.SELECTED_LOCATION_SERVER_INDEX.getInt()].name
                // Restores the connected look; the timer resumes from the persisted
                // CONNECTION_TIMER through resetTimer and startTimer.
                changeUiStateToConnected()
            }
            // Load Gdpr if SHOW_GDPR is active
            if (AdConfigKeys.IS_GDPR_ACTIVE.getBoolean()) checkGDPR()
            // Smart connection: notify the service and hide the system bars
            if (AdConfigKeys.SMART_ACTIVE.getBoolean()) {
                try {
                    val intent = Intent()
                    intent.action = "com.alexvpn.soran.action.service"
                    intent.setPackage("com.alexvpn.soran")
                    // Key 9990 with empty content is sent to the service when smart mode is
                    // active.
                    intent.putExtra("key", 9990)
                    intent.putExtra("content", "" as Serializable)
                    sendBroadcast(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // API 30 and later hide both system bars through the insets controller; older
                // versions hide the action bar and switch the window to fullscreen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.decorView.windowInsetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                } else {
                    @Suppress("DEPRECATION")
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        // The content is set: a window feature can no longer be requested, the bar is hidden instead
                        supportActionBar?.hide()
                        window.setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                        )
                    }
                }

            } else smartConnectionEnded = true

            // Increase app launch count
            AdConfigKeys.APP_LAUNCH_COUNT.setInt(AdConfigKeys.APP_LAUNCH_COUNT.getInt() + 1)

        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "onCreate", e, "")
        }
    }

    /**
     * Tears down in reverse of onCreate; every unregisterReceiver call assumes the matching
     * registration succeeded, and a receiver that was never registered would throw here.
     */
    override fun onDestroy() {
        // subscribeBus must have assigned both disposables; these lateinit reads have no guard.
        if (!passServerDataDisposable.isDisposed) passServerDataDisposable.dispose()
        if (!stopProxyServiceDisposable.isDisposed) stopProxyServiceDisposable.dispose()

        // Receivers that are already in the main-thread queue then hit binding!! and fall into
        // their own catch blocks.
        binding = null
        disconnectRewardedInterstitialAd = null
        disconnectInterstitialAd = null
        // Native ads are destroyed to free their resources; the interstitial references are only
        // dropped.
        mainNativeAd?.destroy()
        disconnectDialogNativeAd?.destroy()
        // Unregisters the same nine receivers registered in onCreate and registerReceivers.
        unregisterReceiver(this.updateTime)
        unregisterReceiver(this.updateSpeedPublish)
        unregisterReceiver(this.stopV2rayServiceAndDisconnect)
        unregisterReceiver(this.connectivityReceiver)
        unregisterReceiver(this.startV2rayServiceAndShowNotificationIntentFilter)
        unregisterReceiver(this.changeUiStateToConnectedBroadCastIntentFilter)
        unregisterReceiver(this.connectV2rayBroadCastIntentFilter)
        unregisterReceiver(this.checkConnectActivitySeenIntentFilter)
        unregisterReceiver(mMsgReceiver)
        // The static listener is cleared only if it still points at this instance, so a newer
        // MainActivity that already registered itself keeps its place.
        if (ConnectivityReceiver.listener === this) ConnectivityReceiver.listener = null
        super.onDestroy()
    }

    /**
     * Leaving the screen during an unfinished smart session ends it once: the stop broadcast
     * disconnects, and SMART_ACTIVE is turned off in persisted settings.
     */
    override fun onPause() {
        super.onPause()
        if (!smartConnectionEnded && AdConfigKeys.SMART_ACTIVE.getBoolean()) {
            sendBroadcast(Intent("soranvpnStopV2rayServiceAndDisconnectIntentFilter"))
            AdConfigKeys.SMART_ACTIVE.setBoolean(false)
            smartConnectionEnded = true
        }
        // Set after the smart check, so receivers that run from here on treat the screen as
        // hidden.
        isPaused = true
    }

    /**
     * Refreshes the service state, re-registers the connectivity listener, loads remote settings
     * when online, and decides whether to request the main native banner.
     */
    override fun onResume() {
        super.onResume()

        //Refreshes the connection state if the service
        //Is already running or isn't running
        viewModel.refresh()
        // Static field; onDestroy clears it only if it is still this instance.
        ConnectivityReceiver.listener = this
        //Check if internet is connected
        val cm =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetwork
        val connected = if (activeNetwork != null) {
            try {
                val networkCapabilities =
                    cm.getNetworkCapabilities(activeNetwork)!!
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_VPN
                )
            } catch (e: Exception) {
                false
            }
        } else false
        // Online is checked again inside the try before the settings coroutine is launched.
        if (connected) {
            try {
                //Check if internet is connected
                val cm =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetwork
                val connected = if (activeNetwork != null) {
                    try {
                        val networkCapabilities =
                            cm.getNetworkCapabilities(activeNetwork)!!
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_VPN
                        )
                    } catch (e: Exception) {
                        false
                    }
                } else false
                if (connected) {
                    // getSettingsConfigAndSetup runs in the lifecycle scope, so a destroy cancels
                    // it.
                    lifecycleScope.launch { getSettingsConfigAndSetup() }
                } else Toast.makeText(
                    this,
                    getString(R.string.toast_check_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
            } catch (e: Exception) {
                ErrorLogger.logError(logTag, "getSettingsConfigAndSetup", e, "")
            }
        }
        // The banner needs ads on, unit 2 set and active, loading allowed now (not through the
        // VPN, or a session running), the Iran check passed, and no personal banner shown;
        // otherwise the ad frame is hidden.
        val showNativeAd =
            AdConfigKeys.SHOW_ADMOB_ADS.getBoolean() && !AdConfigKeys.BANNER_NATIVE_AD_UNIT_2.getString()
                .isNullOrEmpty() && AdConfigKeys.BANNER_NATIVE_ACTIVE_2.getBoolean() && (!AdConfigKeys.LOAD_ADS_BY_VPN.getBoolean() || !AdConfigKeys.CONNECTION_STATUS.getBoolean()) && (!AdConfigKeys.IS_IRANIAN_USER.getBoolean() || AdConfigKeys.BANNER_NATIVE2_IN_IRAN.getBoolean()) && !AdConfigKeys.SHOW_PERSONAL_ADS.getBoolean()

        // Load Banner native ads
        if (showNativeAd) {
            try {
                val adUnit = AdConfigKeys.BANNER_NATIVE_AD_UNIT_2.getString()!!

                val builder = AdLoader.Builder(this, adUnit)
                // The loaded ad goes to MainActivityCallbacks code 1 and errors to
                // NativeAdListener; the analytics event below is logged at request time.
                builder.forNativeAd(MainActivityCallbacks(this, 1))
                val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
                val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

                builder.withNativeAdOptions(adOptions)


                val adLoader = builder.withAdListener(NativeAdListener())
                    .build()

                // Initiate a generic request to load it with an ad.
                adLoader.loadAd(AdManagerAdRequest.Builder().build())
                Bundle().apply {
                    putString("label", "NativeBanner")
                    putString("detail", "Sending load request for native banner in main page")
                    FirebaseAnalytics.getInstance(App.appContext).logEvent(
                        "NatMainReqloadAd2_0", this
                    )
                }
            } catch (e: Exception) {
                ErrorLogger.logError(logTag, "initNativeBanner", e, "")
            }
        } else {
            // Hidden on every resume where the conditions fail, so a banner shown earlier does not
            // stay visible.
            binding!!.adFrame.visibility = View.GONE
        }

        // Start IronSource
        IronSource.onResume(this)

        // Cleared last, after the resume work is done.
        isPaused = false
    }

    /**
     * Asks for POST_NOTIFICATIONS only on API 33 and above, only when it is not granted, and only
     * when the system does not ask for a rationale first; in every other case nothing is
     * requested.
     */
    fun askNotificationPermission() {
        try {

            // This is only necessary for API level >= 33 (TIRAMISU)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED &&
                !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            ) {
                // Directly ask for the permission
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "askNotificationPermission", e, "")
        }
    }

    /**
     * Change ui to connected state
     */
    fun changeUiStateToConnected() {
        // Switches to the connected look, restarts the timer from the persisted value, and tells
        // the service about the change.
        try {
            // Change layout to Connected View
            resetTimer()
            // resetTimer stops the service first, so the start here re-sends the persisted
            // starting value to a freshly started timer service.
            startTimer()
            try {
                val intent = Intent()
                intent.action = "com.alexvpn.soran.action.service"
                intent.setPackage("com.alexvpn.soran")
                // Key 9993 with empty content is sent on every call, whether or not a session is
                // marked as running.
                intent.putExtra("key", 9993)
                intent.putExtra("content", "" as Serializable)
                sendBroadcast(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            binding!!.connectionTimer.visibility = View.VISIBLE
            binding!!.btnVpnConnect.visibility = View.VISIBLE
            binding!!.btnConnecting.visibility = View.GONE
            binding!!.uploadDownloadContainer.root.visibility = View.VISIBLE
            binding!!.connectionStatus.text = getString(R.string.connected)
            binding!!.connectionStatus.setTextColor(Color.GREEN)
            if (App.language == "fa") binding!!.btnVpnConnect.setImageResource(R.drawable.ic_connected_fa) else binding!!.btnVpnConnect.setImageResource(
                R.drawable.ic_connected
            )
            // Guarded because this can run from onCreate before connectingAnimation is assigned,
            // and because stopping an animation that never started is not needed.
            if (::connectingAnimation.isInitialized && connectingAnimation.hasStarted()) stopConnectingAnimation()
            // isRunning null also passes, since only an explicit false blocks the key-6 message,
            // which further needs a running session (status false) and a selected location.
            if (!AdConfigKeys.CONNECTION_STATUS.getBoolean() && viewModel.isRunning.value != false) {
                // IF connected set connection status to connected
                if (selectedLocation != null) {
                    try {
                        val intent = Intent()
                        intent.action = "com.alexvpn.soran.action.service"
                        intent.setPackage("com.alexvpn.soran")
                        intent.putExtra("key", 6)
                        intent.putExtra("content", "" as Serializable)
                        sendBroadcast(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "changeUiStateToConnected", e, "")
        }
    }

    /**
     * Returns the screen to the disconnected state and stops V2Ray; the two outer try blocks keep
     * a failure while clearing the location from skipping the stop.
     */
    fun changeUiStateToDisConnected() {
        try {
            // Change layout to Disconnected View
            selectedLocation = null
            // The selected location and its label are cleared, so the user must pick a server
            // again before connecting.
            binding!!.countryName.text = getString(R.string.txt_connect_to_server)
            binding!!.serverIp.visibility = View.GONE
            binding!!.countryFlag.load(getDrawable(R.drawable.ic_flag_default)) {
                crossfade(true)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(
                logTag,
                "changeUiStateToDisConnected",
                e,
                "clear selected server"
            )
        }
        try {
            // Zeroing the timer, marking the session as ended and stopping V2Ray sit in an inner
            // try, so the UI reset below still runs if stopping fails.
            try {
                AdConfigKeys.CONNECTION_TIMER.setInt(0)
                AdConfigKeys.CONNECTION_STATUS.setBoolean(true)
                VpnServiceController.stopV2Ray(this)
            } catch (e: Exception) {
                ErrorLogger.logError(logTag, "disConnectV2ray", e, "")
            }
            // resetTimer only clears the label and the service; the persisted timer was already
            // zeroed above.
            resetTimer()
            stopConnectingAnimation()
            if (App.language == "fa") binding!!.btnVpnConnect.setImageResource(R.drawable.ic_disconnected_fa) else binding!!.btnVpnConnect.setImageResource(
                R.drawable.ic_disconnected
            )
            binding!!.connectionStatus.text = getString(R.string.connection_not_connected)
            binding!!.connectionStatus.setTextColor(getColor(R.color.colorPrimary))
            binding!!.connectionTimer.visibility = View.GONE
            binding!!.btnVpnConnect.visibility = View.VISIBLE
            binding!!.btnConnecting.visibility = View.GONE
            binding!!.uploadDownloadContainer.root.visibility = View.GONE
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "changeUiStateToDisConnected", e, "")
        }
    }

    /**
     * stop Vpn if connecting Service isn't connecting
     */
    fun stopVpnIfNotConnecting() {
        // Smart sessions are exempt and are never stopped by this check.
        if (AdConfigKeys.SMART_ACTIVE.getBoolean()) return
        val manager =
            this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Since API 21 getRunningTasks returns only this app's own tasks, which is enough to see
        // which of its activities is in front.
        val task = manager.getRunningTasks(1)

        // Get the current activity
        val componentInfo = if (task.isNotEmpty())
            task[0].topActivity
        else null

        // True only when a task exists and its top activity is ConnectingActivity.
        val runningActivity = task.isNotEmpty() &&
                componentInfo?.className == ConnectingActivity::class.java.name

        // Stop vpn if running activity not be connectingActivity
        if (
            !runningActivity && !AdConfigKeys.IS_CONNECTING_ACTIVITY_NOT_SEEN.getBoolean() &&
            AdConfigKeys.SHOW_ADMOB_ADS.getBoolean()
        ) {
            // Stops the session when ConnectingActivity is not in front, the connecting screen was
            // not skipped on purpose, and ads are on; the stop goes through this activity's own
            // disconnect receiver.
            sendBroadcast(Intent("soranvpnStopV2rayServiceAndDisconnectIntentFilter"))
        }
    }

    /**
     * Starts a User Messaging Platform consent update; success goes to MainActivityCallbacks code
     * 2 and failure to ResultCallbacks.consentInfoFailure.
     */
    fun checkGDPR() {
        try {
            // The request is marked as not coming from a user under the age of consent.
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
            val information = UserMessagingPlatform.getConsentInformation(this)
            consentInformation = information
            // Asynchronous; the stored consentInformation lets the callbacks inspect the result
            // once it arrives.
            information.requestConsentInfoUpdate(
                this,
                params,
                MainActivityCallbacks(this, 2),
                ResultCallbacks.consentInfoFailure
            )
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "checkGDPR", e, "")
        }
    }

    fun checkPersonalAds() {
        try {
            // The personal banner replaces the native banner: onResume skips the native banner
            // whenever SHOW_PERSONAL_ADS is on.
            if (AdConfigKeys.SHOW_PERSONAL_ADS.getBoolean()) {
                binding!!.bannerAd.visibility = View.VISIBLE
                // The configured banner value is loaded into the image view with Coil.
                binding!!.bannerAd.load(AdConfigKeys.PERSONAL_ADS_BANNER.getString())
            } else binding!!.bannerAd.visibility = View.GONE
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "checkPersonalAds", e, "")
        }
    }

    // Initiate V2RAY
    fun connectV2ray() {

        try {
            // A missing "pref_mode" counts as "VPN"; any other mode starts V2Ray directly without
            // a VPN permission.
            val mode = settingStorage?.decodeString("pref_mode") ?: "VPN"
            if (mode == "VPN") {
                // VpnService.prepare returns null when permission is already granted; otherwise
                // the returned intent opens the system consent screen.
                val intent = VpnService.prepare(this)
                if (intent == null) {
                    startV2Ray()
                } else {
                    // The consent result is handled by MainActivityCallbacks code 0, the callback
                    // registered for vpnPermissionLauncher.
                    vpnPermissionLauncher.launch(intent)
                }
            } else startV2Ray()
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "connectV2ray", e, "")
        }
    }

    override fun onBackPressed() {
        // The task goes to the background instead of the activity finishing, so the receivers, the
        // timer display and the session stay alive.
        moveTaskToBack(true)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Called by ConnectivityReceiver while this activity is its listener; losing connectivity
     * shows a persistent snackbar and ends the VPN session, and getting it back only dismisses the
     * snackbar.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        try {
            // Show or dismiss Snackbar
            // message based on connection
            // status of the device
            try {
                // Each loss creates a new snackbar and overwrites the stored reference, so a later
                // reconnect dismisses only the latest one.
                if (!isConnected) {
                    val snackbar = Snackbar.make(findViewById<View>(R.id.drawer_layout), getString(R.string.toast_check_internet_connection), Snackbar.LENGTH_INDEFINITE)
                    networkSnackbar = snackbar
                    snackbar.duration = Snackbar.LENGTH_INDEFINITE
                    snackbar.show()
                } else {
                    networkSnackbar?.dismiss()
                }
            } catch (e: Exception) {
                ErrorLogger.logError(logTag, "showNetworkMessage", e, "")
            }
            try {
                // Any loss of connectivity ends the session through the full disconnect path,
                // which also zeroes the persisted timer.
                if (!isConnected) {
                    changeUiStateToDisConnected()
                }
            } catch (e: Exception) {
                ErrorLogger.logError(
                    logTag,
                    "onNetworkConnectionChanged",
                    e,
                    ""
                )
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, "onNetworkConnectionChanged", e, "")
        }
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
    }
}
