/*
 * Runs the screen shown while a connection is being checked. It localizes its own context and
 * shows a progress state. It then requests a connect-time interstitial or rewarded interstitial,
 * plus a native banner, through Google Mobile Ads mediation, setting consent flags on each
 * mediation SDK before every request. With LOAD_ADS_BY_VPN off, onCreate loads ads at once and
 * falls back to showConnectedState; with it on, ads start only when mMsgReceiver gets a key-61
 * delay, through loadConnectInterstitial, which falls back to finishConnecting. The closing flag
 * links finishConnecting and onPause: until it is set, any pause sends the stop-and-disconnect
 * broadcast and ends the screen.
 */
package com.selrabex.jimbo2023.app.ui

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import app.ads.ConnectingInterstitialLoadCallback
import app.ads.ConnectingRewardedLoadCallback
import app.ads.RetryClickListener
import app.ads.WithOutVpnInterstitialLoadCallback
import app.ads.WithoutVpnRewardedListener
import tasks.DelayedStartTask
import adnetwork.AdNetworkHelper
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
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import app.binding.ActivityConnectingBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.IronSource
import com.selrabex.jimbo2023.app.App
import com.jirbo.adcolony.AdColonyAdapter
import com.unity3d.ads.metadata.MetaData
import com.vungle.warren.Vungle
import consent.ConsentConfig
import nativead.NativeAdLoadedListener
import logging.ErrorLogger
import sdk.ChartboostSdk
import settings.AppSettings
import java.io.Serializable
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Also serves as its own OnUserEarnedRewardListener, so showRewardedInterstitial can pass itself
 * as the reward listener. The ad load callbacks, NativeAdLoadedListener and DelayedStartTask are
 * each built with this instance.
 */
class ConnectingActivity : AppCompatActivity(), OnUserEarnedRewardListener {

    /**
     * View binding created in onCreate and set to null in onDestroy. Every use goes through !!, so
     * any method that touches views must run between those two points.
     */
    var binding: ActivityConnectingBinding? = null

    /**
     * Set to true only by finishConnecting, just before finish(). While false, onPause treats
     * leaving the screen as abandoning the connection, so it disconnects and finishes.
     */
    @JvmField var closing = false
    /**
     * Destroyed in onDestroy to release the native ad. This class reads it but never assigns it
     * itself.
     */
    var nativeAd: NativeAd? = null
    @JvmField var interstitialAd: InterstitialAd? = null
    /**
     * Shown by showRewardedInterstitial when non-null. It is cleared in onDestroy, like
     * interstitialAd.
     */
    @JvmField var rewardedInterstitialAd: RewardedInterstitialAd? = null

    /**
     * Set to true at the start of showConnectedState, whether or not the connected UI is then
     * shown.
     */
    var connectionChecked = false


    /**
     * Stays null until a key-61 delay is accepted or changeUIstateToCannotConnect runs.
     * showConnectedState shows the ping text only when this is non-null.
     */
    var connectionText: String? = null
    /**
     * Set to true once the screen has switched to the cannot-connect state.
     */
    var cannotConnect = false
    /**
     * Last measured delay in milliseconds, written by the key-61 handler before it is checked.
     * finishConnecting compares it with 6000, so while it keeps its default of 0 the screen always
     * counts as connectable.
     */
    var pingMs: Long = 0
    /**
     * Tag passed to ErrorLogger by every catch in this class, including those in
     * loadConnectInterstitial through activity.logTag.
     */
    val logTag = ConnectingActivity::class.java.simpleName
    @JvmField var tag = ConnectingActivity::class.java.simpleName

    /**
     * Wraps the base context so that resources resolve in App.language before any view is
     * inflated.
     */
    override fun attachBaseContext(newBase: Context?) {
        val locale = Locale(App.language)
        // Changes the JVM-wide default locale as well, so formatting elsewhere in the process
        // follows App.language too.
        Locale.setDefault(locale)
        val resources: Resources? = newBase?.resources
        val configuration: Configuration? = resources?.configuration
        // With a null newBase, or no configuration, the unchanged base context is passed on. If
        // that is null, the super call receives null.
        val localizedContext = if (configuration != null) {
            configuration.setLocale(locale)
            // createConfigurationContext returns a new context built on the changed configuration.
            // The elvis keeps newBase if that result is null.
            newBase!!.createConfigurationContext(configuration) ?: newBase
        } else {
            newBase
        }
        super.attachBaseContext(localizedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From Android 9, WebView data directories cannot be shared between processes. This finds
        // the name of the current process so that a secondary process can be given its own
        // directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            var processName: String? = null
            val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // Scans the running processes for this pid. If no entry matches, processName stays
            // null and no suffix is set.
            for (info in manager.runningAppProcesses) {
                if (info.pid == Process.myPid()) {
                    processName = info.processName
                    break
                }
            }
            // The main process has the package name as its process name, so only other processes
            // get a suffix. For example, ":remote" would get the suffix "com.x:remote", while
            // "com.x" gets none.
            if (packageName != processName && processName != null) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
        // Covers view setup, receiver registration and the start flag. A failure here is only
        // logged, but the code after this try still dereferences binding with !!.
        try {

            binding = ActivityConnectingBinding.inflate(layoutInflater)
            setContentView(binding!!.rootLayout)

            // Both buttons start hidden. showConnectedState or changeUIstateToCannotConnect
            // reveals them later.
            binding!!.btnClose.visibility = View.INVISIBLE
            binding!!.btnContinue.visibility = View.INVISIBLE
            // On API 26 exactly, the orientation is left unspecified; every other level locks to
            // portrait. Any exception is logged and setup continues.
            try {
                requestedOrientation =
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (e: Exception) {
                ErrorLogger.log(logTag, "OnCreate", e, "")
            }

            // Messages from the service arrive on this action. RECEIVER_NOT_EXPORTED limits
            // delivery to broadcasts from this app. The receiver must stay registered until
            // onDestroy unregisters it.
            val intentFilter = IntentFilter("com.alexvpn.soran.action.activity")
            ContextCompat.registerReceiver(
                this,
                mMsgReceiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )

            // Also set again in onResume, so the flag is true whenever this screen is created or
            // returns to the foreground.
            AppSettings.AdConfigKeys.IS_CONNECTING_ACTIVITY_NOT_SEEN.setBoolean(true)

            // The Config extra is read only when present, and its value is not kept.
            if (intent.hasExtra("Config")) {
                intent.getStringExtra("Config")!!
            }
            binding!!.title.text = resources.getString(R.string.txt_checking_connection)

        } catch (e: Exception) {
            ErrorLogger.log(logTag, "onCreate", e, "")
        }

        // Both buttons share RetryClickListener and differ only in the integer argument: 0 for
        // Continue and 1 for Close.
        binding!!.btnContinue.setOnClickListener(RetryClickListener(this,0))

        binding!!.btnClose.setOnClickListener(RetryClickListener(this,1))
        // With LOAD_ADS_BY_VPN off, ads are requested right away on the current network. Otherwise
        // this screen only asks the service for work and waits for mMsgReceiver.
        if (!AppSettings.AdConfigKeys.LOAD_ADS_BY_VPN.getBoolean()) {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Stays false when there is no active network, or when reading its capabilities
            // throws.
            var hasVpnNetworkTransport = false
            val network = connectivityManager.activeNetwork

            if (network != null) {
                try {
                    // If getNetworkCapabilities returns null, the !! throws. The empty catch then
                    // leaves the flag false, so no ad is loaded and no connected state is shown.
                    val networkCapabilities =
                        connectivityManager.getNetworkCapabilities(network)!!

                    val wifi = networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)
                    val cellular =
                        networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
                    val vpn =
                        networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN)

                    // True for Wi-Fi, cellular or VPN transport, not just VPN. For example, a
                    // plain Wi-Fi network with no VPN still sets it.
                    hasVpnNetworkTransport = wifi || cellular || vpn

                } catch (e: Exception) {

                }

            }


            // Without a usable transport nothing is loaded here. The screen keeps its progress
            // state until a broadcast or the delayed task moves it on.
            if (hasVpnNetworkTransport) {


                // Rewarded interstitial takes priority. The plain interstitial is tried only when
                // the rewarded one is inactive or has no ad unit.
                if (AppSettings.AdConfigKeys.REW_INT_CON_ACTIVE.getBoolean() && AppSettings.AdConfigKeys.REWARD_INTERSTITIAL_CONNECT_AD_UNIT.getString() != null) {

                    // Any exception escaping the setup below skips the load and the analytics
                    // event. It is logged under loadRewardInterstitialConnectWithoutVPN.
                    try {
                        // Consent settings for the mediation networks.
                        try {
                            // Each mediation SDK gets its own try. A missing or failing SDK is
                            // logged and does not stop the other consent calls or the ad request.
                            val ad = AdColonyMediationAdapter.getAppOptions()
                            ad.setPrivacyFrameworkRequired("GDPR", true)
                            ad.getPrivacyFrameworkRequired("GDPR")
                            ad.setPrivacyFrameworkRequired("CCPA", true)
                            ad.getPrivacyFrameworkRequired("CCPA")
                        } catch (e: Exception) {
                            ErrorLogger.log(logTag, "loadRewardInterstitialConnectByVPN", e, "AdColony settings")
                        }

                        // Consent and the do-not-sell flag are set unconditionally to true here.
                        // No user choice is read.
                        try {
                            AppLovinPrivacySettings.setHasUserConsent(true, this)
                            // Indicate whether or not you consider the user to be "age restricted"
                            AppLovinPrivacySettings.setIsAgeRestrictedUser(true, this)
                            // Indicate whether or not you do not want the "do not sell" flag set for the user
                            AppLovinPrivacySettings.setDoNotSell(true, this)
                        } catch (e: Exception) {
                            ErrorLogger.log(logTag, "loadRewardInterstitialConnectByVPN", e, "AppLovin settings")
                        }
                        // Passes the NON_BEHAVIORAL consent type to ChartboostSdk for this
                        // context.
                        try {
                            val consentConfig: ConsentConfig =
                                ConsentConfig(ConsentConfig.ConsentType.NON_BEHAVIORAL)
                            ChartboostSdk.addDataUseConsent(this, consentConfig)
                        } catch (e: Exception) {
                            ErrorLogger.log(logTag, "loadRewardInterstitialConnectByVPN", e, "Chartboost settings")
                        }

                        // Both IronSource calls share one try, so if setConsent throws, the
                        // do_not_sell metadata is not set.
                        try {
                            IronSource.setConsent(true)
                            IronSource.setMetaData("do_not_sell", "true")
                        } catch (e: Exception) {
                            ErrorLogger.log(logTag, "loadRewardInterstitialConnectByVPN", e, "IronSource settings")
                        }
                        // The inner catch lets InMobiConsent.updateGDPRConsent still run with
                        // whatever keys were put before a JSONException.
                        try {
                            // The object ends up with two entries: consent-available set to true
                            // and "gdpr" set to "1".
                            val consentObj = JSONObject()
                            try {
                                consentObj.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                                consentObj.put("gdpr", "1")
                            } catch (e: JSONException) {
                                ErrorLogger.log(logTag, "loadRewardInterstitialConnectByVPN", e, "InMobi settings JSONException ")
                            }
                            // If updateGDPRConsent throws, the outer catch logs it under "InMobi
                            // settings".
                            InMobiConsent.updateGDPRConsent(consentObj)
                        } catch (e: Exception) {
                            ErrorLogger.log(logTag, "loadRewardInterstitialConnectByVPN", e, "InMobi settings")
                        }
                        // Each MetaData instance is committed on its own, one for gdpr.consent and
                        // a fresh one for privacy.consent.
                        try {
                            var metaData = MetaData(this)
                            //set the user consent value
                            metaData.set("gdpr.consent", true)
                            //Commit the value
                            metaData.commit()

                            // A new MetaData object is used for the second key, so the first
                            // commit is not repeated.
                            metaData = MetaData(this)
                            //set the user consent value
                            metaData.set("privacy.consent", true)
                            //Commit the value
                            metaData.commit()
                        } catch (e: Exception) {
                            ErrorLogger.log(logTag, "loadRewardInterstitialConnectByVPN", e, "unity settings")
                        }
                        // The three Fyber calls share one try, so a failure at any one of them
                        // skips the rest.
                        try {
                            InneractiveAdManager.setGdprConsent(true)
                            InneractiveAdManager.setGdprConsentString("myGdprConsentString")
                            InneractiveAdManager.setUSPrivacyString("myUSPrivacyString")
                        } catch (e: Exception) {
                            ErrorLogger.log(logTag, "loadRewardInterstitialConnectByVPN", e, "Fyber settings")
                        }
                        // Vungle consent is set to OPTED_IN with a consent message version of
                        // "1.0.0", and CCPA is set to OPTED_IN.
                        try {
                            Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0")
                            Vungle.updateCCPAStatus(Vungle.Consent.OPTED_IN)
                        } catch (e: Exception) {
                            ErrorLogger.log(logTag, "loadRewardInterstitialConnectByVPN", e, "Vungle settings")
                        }
                        // The Tapjoy privacy policy object is fetched again for saveUsPrivacy. The
                        // GDPR changes are made on the first reference.
                        try {
                            val privacyPolicy = AdNetworkHelper.getPrivacyPolicy()
                            privacyPolicy.acceptGdpr()
                            privacyPolicy.declineCgdpr()
                            AdNetworkHelper.getPrivacyPolicy().saveUsPrivacy()
                        } catch (e: Exception) {
                            ErrorLogger.log(logTag, "loadRewardInterstitialConnectByVPN", e, "Tapjoy settings")
                        }
                        // The null check in the condition above makes this !! succeed, unless the
                        // setting changes between the two reads.
                        val adUnitId: String = AppSettings.AdConfigKeys.REWARD_INTERSTITIAL_CONNECT_AD_UNIT.getString()!!

                        // Put into the Fyber extras bundle as "age".
                        val age = 18
                        // Both flags in AdNetworkHelper are reset before each new request, so they
                        // start false for this load.
                        AdNetworkHelper.adLoaded = false
                        AdNetworkHelper.adShown = false
                        // Each extras object is tied to its adapter class below, so the mediation
                        // layer routes it to the matching network adapter.
                        val extras = AdNetworkHelper.getAdColonyExtras()

                        // AppLovin ads from this request play with sound, because audio is not
                        // muted.
                        val audio = AppLovinExtras.Builder().setMuteAudio(false).build()
                        val inMobiExtras = Bundle()
                        val fyberExtras = Bundle()
                        fyberExtras.putInt("age", age)

                        // Tapjoy extras are built with debug mode turned on.
                        val bundle : Bundle = TapjoyAdapter.TapjoyExtrasBundleBuilder()
                            .setDebug(true)
                            .build();

                        // An AdManagerAdRequest is built and passed as a plain AdRequest. It
                        // carries the five network-extras bundles.
                        val adRequest: AdRequest = AdManagerAdRequest.Builder()
                            .addNetworkExtrasBundle(AdColonyAdapter::class.java, extras)
                            .addNetworkExtrasBundle(ApplovinAdapter::class.java, audio)
                            .addNetworkExtrasBundle(InMobiAdapter::class.java, inMobiExtras)
                            .addNetworkExtrasBundle(FyberMediationAdapter::class.java, fyberExtras)
                            .addNetworkExtrasBundle(TapjoyAdapter::class.java, bundle)
                            .build()


                        // Loading is asynchronous. WithoutVpnRewardedListener receives this
                        // activity and handles the result, since nothing here waits for it.
                        RewardedInterstitialAd.load(this,adUnitId, adRequest, WithoutVpnRewardedListener(this))

                        // The analytics event is logged as soon as the request is sent, not when
                        // the ad loads. The detail "WithoutVPN" separates it from the
                        // loadConnectInterstitial path.
                        val bundleFirebase = Bundle()
                        bundleFirebase.putString("label", "RewardedInterstitialAd")
                        bundleFirebase.putString("detail", "WithoutVPN")
                        // If App.appContext is null, the event is skipped silently.
                        App.appContext?.let {
                            FirebaseAnalytics.getInstance(it)
                                .logEvent("RewIntConReqload2_0", bundleFirebase         )
                        }



                    } catch (e: Exception) {
                        // The label names this path WithoutVPN, while the inner per-SDK catches
                        // above use ByVPN labels.
                        ErrorLogger.log(logTag, "loadRewardInterstitialConnectWithoutVPN", e, "")

                    }


                } else {
                    // Same as the rewarded branch above, but for a plain interstitial handled by
                    // WithOutVpnInterstitialLoadCallback.
                    if (AppSettings.AdConfigKeys.INT_CON_ACTIVE.getBoolean() && AppSettings.AdConfigKeys.INTERSTITIAL_CONNECT_AD_UNIT.getString() != null ) {

                        // The consent block below matches the rewarded branch step for step, with
                        // interstitial log labels. Any change to consent handling has to be made
                        // in all four copies in this class.
                        try {
                            // Consent settings for the mediation networks.
                            try {
                                val ad = AdColonyMediationAdapter.getAppOptions()
                                ad.setPrivacyFrameworkRequired("GDPR", true)
                                ad.getPrivacyFrameworkRequired("GDPR")
                                ad.setPrivacyFrameworkRequired("CCPA", true)
                                ad.getPrivacyFrameworkRequired("CCPA")
                            } catch (e: Exception) {
                                ErrorLogger.log(logTag, "loadInterstitialConnectByVPN", e, "AdColony settings")
                            }

                            try {
                                AppLovinPrivacySettings.setHasUserConsent(true, this)
                                // Indicate whether or not you consider the user to be "age restricted"
                                AppLovinPrivacySettings.setIsAgeRestrictedUser(true, this)
                                // Indicate whether or not you do not want the "do not sell" flag set for the user
                                AppLovinPrivacySettings.setDoNotSell(true, this)
                            } catch (e: Exception) {
                                ErrorLogger.log(logTag, "loadInterstitialConnectByVPN", e, "AppLovin settings")
                            }
                            try {
                                val consentConfig: ConsentConfig =
                                    ConsentConfig(ConsentConfig.ConsentType.NON_BEHAVIORAL)
                                ChartboostSdk.addDataUseConsent(this, consentConfig)
                            } catch (e: Exception) {
                                ErrorLogger.log(logTag, "loadInterstitialConnectByVPN", e, "Chartboost settings")
                            }

                            try {
                                IronSource.setConsent(true)
                                IronSource.setMetaData("do_not_sell", "true")
                            } catch (e: Exception) {
                                ErrorLogger.log(logTag, "loadInterstitialConnectByVPN", e, "IronSource settings")
                            }
                            try {
                                val consentObj = JSONObject()
                                try {
                                    consentObj.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                                    consentObj.put("gdpr", "1")
                                } catch (e: JSONException) {
                                    ErrorLogger.log(logTag, "loadInterstitialConnectByVPN", e, "InMobi settings JSONException ")
                                }
                                InMobiConsent.updateGDPRConsent(consentObj)
                            } catch (e: Exception) {
                                ErrorLogger.log(logTag, "loadInterstitialConnectByVPN", e, "InMobi settings")
                            }
                            try {
                                var metaData = MetaData(this)
                                //set the user consent value
                                metaData.set("gdpr.consent", true)
                                //Commit the value
                                metaData.commit()

                                metaData = MetaData(this)
                                //set the user consent value
                                metaData.set("privacy.consent", true)
                                //Commit the value
                                metaData.commit()
                            } catch (e: Exception) {
                                ErrorLogger.log(logTag, "loadInterstitialConnectByVPN", e, "unity settings")
                            }
                            try {
                                InneractiveAdManager.setGdprConsent(true)
                                InneractiveAdManager.setGdprConsentString("myGdprConsentString")
                                InneractiveAdManager.setUSPrivacyString("myUSPrivacyString")
                            } catch (e: Exception) {
                                ErrorLogger.log(logTag, "loadInterstitialConnectByVPN", e, "Fyber settings")
                            }
                            try {
                                Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0")
                                Vungle.updateCCPAStatus(Vungle.Consent.OPTED_IN)
                            } catch (e: Exception) {
                                ErrorLogger.log(logTag, "loadInterstitialConnectByVPN", e, "Vungle settings")
                            }
                            try {
                                val privacyPolicy = AdNetworkHelper.getPrivacyPolicy()
                                privacyPolicy.acceptGdpr()
                                privacyPolicy.declineCgdpr()
                                AdNetworkHelper.getPrivacyPolicy().saveUsPrivacy()
                            } catch (e: Exception) {
                                ErrorLogger.log(logTag, "loadInterstitialConnectByVPN", e, "Tapjoy settings")
                            }
                            // As with the rewarded unit, this relies on the null check in the
                            // condition on the line above.
                            val adUnitId: String = AppSettings.AdConfigKeys.INTERSTITIAL_CONNECT_AD_UNIT.getString()!!

                            val age = 18
                            // Reset here too, so the interstitial callback starts from a clean
                            // state.
                            AdNetworkHelper.adLoaded = false
                            AdNetworkHelper.adShown = false
                            val extras = AdNetworkHelper.getAdColonyExtras()

                            val audio = AppLovinExtras.Builder().setMuteAudio(false).build()
                            val inMobiExtras = Bundle()
                            val fyberExtras = Bundle()
                            fyberExtras.putInt("age", age)

                            val bundle : Bundle = TapjoyAdapter.TapjoyExtrasBundleBuilder()
                                .setDebug(true)
                                .build();

                            val adRequest: AdRequest = AdManagerAdRequest.Builder()
                                .addNetworkExtrasBundle(AdColonyAdapter::class.java, extras)
                                .addNetworkExtrasBundle(ApplovinAdapter::class.java, audio)
                                .addNetworkExtrasBundle(InMobiAdapter::class.java, inMobiExtras)
                                .addNetworkExtrasBundle(FyberMediationAdapter::class.java, fyberExtras)
                                .addNetworkExtrasBundle(TapjoyAdapter::class.java, bundle)
                                .build()

                            // This load uses WithOutVpnInterstitialLoadCallback. The by-VPN path
                            // uses ConnectingInterstitialLoadCallback instead.
                            InterstitialAd.load(this,adUnitId, adRequest, WithOutVpnInterstitialLoadCallback(this))

                            // Logged when the request is sent, with "IntConReqLoad2_0" and detail
                            // "WithOutVPN".
                            val bundleFirebase = Bundle()
                            bundleFirebase.putString("label", "Interstitial")
                            bundleFirebase.putString("detail", "WithOutVPN")
                            App.appContext?.let {
                                FirebaseAnalytics.getInstance(it)
                                    .logEvent("IntConReqLoad2_0", bundleFirebase)
                            }



                        } catch (e: Exception) {
                            ErrorLogger.log(logTag, "loadInterstitialConnectWithoutVPN", e, "")

                        }
                    } else {
                        // With neither ad type active or configured, the screen goes straight to
                        // the connected UI, provided a transport is still present.
                        showConnectedState()
                    }
                }
            }

            // Runs after the interstitial request in this mode, so the native banner and the
            // full-screen ad load side by side. When the banner is off, its frame is collapsed.
            if (shouldShowNativeAd()) {
                loadNativeAd()
            } else {
                binding!!.adFrame.visibility = View.GONE
            }

        } else {
            // In the LOAD_ADS_BY_VPN mode no ad is requested here. Loading happens only after
            // mMsgReceiver accepts a key-61 delay.
            try {
                // The intent is sent explicitly to the app's own package on the service action. It
                // carries key 6 and an empty Serializable content.
                val requestConnect = Intent()
                requestConnect.action = "com.alexvpn.soran.action.service"
                requestConnect.setPackage("com.alexvpn.soran")
                requestConnect.putExtra("key", 6)
                requestConnect.putExtra("content", "" as Serializable)
                sendBroadcast(requestConnect)
            } catch (e: Exception) {
                // A failed broadcast is only printed. The screen stays in its progress state.
                e.printStackTrace()

            }
        }
        // CONNECT_DELAY is in seconds. For example, 5 becomes 5 * 1000 = 5000 ms before
        // DelayedStartTask(this, 23) runs on the main looper. A value of 0 or less schedules
        // nothing.
        if (AppSettings.AdConfigKeys.CONNECT_DELAY.getInt() > 0) {
            val handler = Handler(Looper.getMainLooper())
            val delayedStartTask =
                DelayedStartTask(this, 23)
            // This is scheduled in both modes. The posted task is not removed in onDestroy.
            handler.postDelayed(
                delayedStartTask,
                (AppSettings.AdConfigKeys.CONNECT_DELAY.getInt() * 1000).toLong()
            )
        }
    }

    /**
     * Releases ad resources and drops view and ad references before the activity goes away.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        binding = null
        interstitialAd = null
        rewardedInterstitialAd = null

        // Must pair with the registration in onCreate. Unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(mMsgReceiver)


        super.onDestroy()
    }

    /**
     * Receives service messages on the action registered in onCreate. Only key 61 does any work;
     * the other listed keys are accepted and ignored.
     */
    val mMsgReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (isFinishing) return // the delay MainActivity asks for once connected is not this screen's
            // A null intent gives a null key, and a missing extra gives 0; neither matches any
            // branch.
            val key = intent?.getIntExtra("key", 0)
            when (key) {
                11 -> {}
                12 -> {}
                31 -> {}
                32 -> {}
                41 -> {

                }
                // measured delay of the running config
                61 -> {

                    try {
                        Log.e("mMsgReceiver", "ConnectingActivity MSG_MEASURE_DELAY_SUCCESS : "+intent?.getStringExtra("content"))

                        // Parsed as milliseconds. Missing content throws at !!, and non-numeric
                        // text throws NumberFormatException. Both are caught below, and the UI is
                        // left as it was.
                        pingMs = intent?.getStringExtra("content")!!.toLong()
                        // Only delays from 0 to 5999 count as reachable. For example, "350" gives
                        // 350 ms and loads ads, while "6000" or "-1" switch to the cannot-connect
                        // state.
                        if (pingMs != -1L && pingMs < 6000) {
                            // The text is built now but displayed later, by showConnectedState or
                            // changeUIstateToCannotConnect.
                            connectionText = getString(R.string.connection_test_available, pingMs)
                            // The outer instance is passed explicitly, because this inside the
                            // receiver object refers to the BroadcastReceiver.
                            loadConnectInterstitial(this@ConnectingActivity)

                        } else {
                            // pingMs already holds the rejected value, so the error text shows
                            // that number, such as -1 or 6000.
                            changeUIstateToCannotConnect()
                        }

                    } catch (e: Exception) {
                        ErrorLogger.log(logTag, "mMsgReceiver", e, "")
                    }
                }
            }

        }
    }




    /**
     * Back does nothing on this screen. The user must leave through Continue or Close, or by
     * pausing the activity.
     */
    override fun onBackPressed() {

        //disabled
    }

    /**
     * Any pause while closing is still false, whatever causes it, sends the stop broadcast and
     * finishes. finishConnecting sets closing first so that its own finish() does not disconnect.
     */
    override fun onPause() {
        super.onPause()


        // IronSource is told about each pause and resume, as its lifecycle integration expects.
        IronSource.onPause(this)
        // leaving before the connection flow is done stops the service and disconnects
        if (!closing) {
            sendBroadcast(Intent("soranvpnStopV2rayServiceAndDisconnectIntentFilter"))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()



        IronSource.onResume(this)
        // Writes the same flag as onCreate, so returning to this screen marks it again.
        AppSettings.AdConfigKeys.IS_CONNECTING_ACTIVITY_NOT_SEEN.setBoolean(true)
    }

    /**
     * Switches the screen to the connected look, but only after rechecking the active network.
     * Without a transport, only connectionChecked changes.
     */
    fun showConnectedState() {
        var hasVpnNetworkTransport = false

        // Set before the network check, so it becomes true even when the UI is not updated.
        connectionChecked = true
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        // Uses the same transport test as onCreate: any Wi-Fi, cellular or VPN transport counts. A
        // null capability object throws at !! and counts as false.
        if (network != null) {
            try {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)!!
                val wifi =
                    networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)
                val cellular =
                    networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
                val vpn =
                    networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN)
                hasVpnNetworkTransport = wifi || cellular || vpn
            } catch (e: Exception) {
                hasVpnNetworkTransport = false
            }
        }
        if (hasVpnNetworkTransport) {

            // Hides the progress spinner and shows both buttons, with Continue in green.
            binding!!.title.text = resources.getString(R.string.txt_connected_connection)
            binding!!.progress.visibility = View.GONE
            binding!!.btnContinue.visibility = View.VISIBLE
            binding!!.btnContinue.setTextColor(Color.GREEN)
            binding!!.btnClose.visibility = View.VISIBLE
            // The ping line appears only after a key-61 delay has been accepted. In the non-VPN
            // load path it usually stays hidden.
            if (connectionText != null) {
                binding!!.pingText.visibility = View.VISIBLE
                binding!!.pingText.text = connectionText!!
            }

        }

    }


    /**
     * Ends the connecting flow when the last delay is below 6000 ms, or with no measurement at all
     * (pingMs 0). Otherwise it shows the cannot-connect state instead.
     */
    fun finishConnecting() {

        if (pingMs < 6000) {
            // Must be set before finish(), so that the onPause that follows does not send the
            // disconnect broadcast.
            closing = true
            // The connected-UI broadcast is sent only while this activity is at the top of the
            // task. For example, if another screen is on top, only finish() runs.
            if (isTopActivity(ConnectingActivity::class.java)) {
                sendBroadcast(Intent("soranvpnchangeUiStateToConnectedBroadCastIntentFilter"))
            }
            finish()
        } else {
            // Reached when pingMs is 6000 or more. The screen stays open in the error state.
            changeUIstateToCannotConnect()
        }


    }

    /**
     * Returns whether the top activity of the most recent task is ConnectingActivity. It compares
     * class names as strings.
     */
    fun isTopActivity(activityClass: Class<*>): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // getRunningTasks is deprecated. On newer Android it reports only the caller's own tasks,
        // which is enough to see this app's top activity.
        val tasks = manager.getRunningTasks(1)
        // An empty task list, or a null topActivity, both give false.
        if (!tasks.isEmpty()) {
            val topActivity: ComponentName? = tasks[0].topActivity
            return topActivity?.className == ConnectingActivity::class.java.name
        }
        return false
    }

    /**
     * Called from mMsgReceiver after an accepted delay. It requests the native banner and then, if
     * a transport exists and CONNECTION_STATUS is false, one connect ad or finishConnecting.
     */
    private fun loadConnectInterstitial(activity: ConnectingActivity) {
        // In this mode the native banner is first requested here, because onCreate skips it when
        // LOAD_ADS_BY_VPN is on.
        if (activity.shouldShowNativeAd()) {
            activity.loadNativeAd()
        } else {
            activity.binding!!.adFrame.visibility = View.GONE
        }
        // The same transport test as in onCreate and showConnectedState. A throw or a missing
        // network leaves it false, and then nothing further happens.
        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var hasVpnNetworkTransport = false
        val network = connectivityManager.activeNetwork
        if (network != null) {
            try {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)!!
                val wifi =
                    networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)
                val cellular =
                    networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
                val vpn =
                    networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN)
                hasVpnNetworkTransport = wifi || cellular || vpn
            } catch (e: Exception) {
                hasVpnNetworkTransport = false
            }
        }
        // Without a transport, neither an ad load nor finishConnecting runs, so the screen stays
        // as it is.
        if (hasVpnNetworkTransport) {

            // When CONNECTION_STATUS is already true, no connect ad is requested and
            // finishConnecting is not called from here.
            if (!AppSettings.AdConfigKeys.CONNECTION_STATUS.getBoolean()) {

                // Rewarded interstitial first, then plain interstitial, then finishConnecting: the
                // same priority as onCreate, but with a different final fallback.
                if (AppSettings.AdConfigKeys.REW_INT_CON_ACTIVE.getBoolean() && AppSettings.AdConfigKeys.REWARD_INTERSTITIAL_CONNECT_AD_UNIT.getString() != null) {

                    // Consent setup below repeats the onCreate blocks, but uses the passed
                    // activity as the context and the log tag source.
                    try {

                        // Consent settings for the mediation networks.
                        try {
                            val ad = AdColonyMediationAdapter.getAppOptions()
                            ad.setPrivacyFrameworkRequired("GDPR", true)
                            ad.getPrivacyFrameworkRequired("GDPR")
                            ad.setPrivacyFrameworkRequired("CCPA", true)
                            ad.getPrivacyFrameworkRequired("CCPA")
                        } catch (e: Exception) {
                            ErrorLogger.log(activity.logTag, "loadRewardInterstitialConnectByVPN", e, "AdColony settings")
                        }
                        try {
                            AppLovinPrivacySettings.setHasUserConsent(true, activity)
                            // Indicate whether or not you consider the user to be "age restricted"
                            AppLovinPrivacySettings.setIsAgeRestrictedUser(true, activity)
                            // Indicate whether or not you do not want the "do not sell" flag set for the user
                            AppLovinPrivacySettings.setDoNotSell(true, activity)
                        } catch (e: Exception) {
                            ErrorLogger.log(activity.logTag, "loadRewardInterstitialConnectByVPN", e, "AppLovin settings")
                        }
                        try {
                            val consentConfig: ConsentConfig =
                                ConsentConfig(ConsentConfig.ConsentType.NON_BEHAVIORAL)
                            ChartboostSdk.addDataUseConsent(activity, consentConfig)
                        } catch (e: Exception) {
                            ErrorLogger.log(activity.logTag, "loadRewardInterstitialConnectByVPN", e, "Chartboost settings")
                        }

                        try {
                            IronSource.setConsent(true)
                            IronSource.setMetaData("do_not_sell", "true")
                        } catch (e: Exception) {
                            ErrorLogger.log(activity.logTag, "loadRewardInterstitialConnectByVPN", e, "IronSource settings")
                        }
                        try {
                            val consentObj = JSONObject()
                            try {
                                consentObj.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                                consentObj.put("gdpr", "1")
                            } catch (e: JSONException) {
                                ErrorLogger.log(activity.logTag, "loadRewardInterstitialConnectByVPN", e, "InMobi settings JSONException ")
                            }
                            InMobiConsent.updateGDPRConsent(consentObj)
                        } catch (e: Exception) {
                            ErrorLogger.log(activity.logTag, "loadRewardInterstitialConnectByVPN", e, "InMobi settings")
                        }
                        try {
                            var metaData = MetaData(activity)
                            //set the user consent value
                            metaData.set("gdpr.consent", true)
                            //Commit the value
                            metaData.commit()

                            metaData = MetaData(activity)
                            //set the user consent value
                            metaData.set("privacy.consent", true)
                            //Commit the value
                            metaData.commit()
                        } catch (e: Exception) {
                            ErrorLogger.log(activity.logTag, "loadRewardInterstitialConnectByVPN", e, "unity settings")
                        }
                        try {
                            InneractiveAdManager.setGdprConsent(true)
                            InneractiveAdManager.setGdprConsentString("myGdprConsentString")
                            InneractiveAdManager.setUSPrivacyString("myUSPrivacyString")
                        } catch (e: Exception) {
                            ErrorLogger.log(activity.logTag, "loadRewardInterstitialConnectByVPN", e, "Fyber settings")
                        }
                        try {
                            Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0")
                            Vungle.updateCCPAStatus(Vungle.Consent.OPTED_IN)
                        } catch (e: Exception) {
                            ErrorLogger.log(activity.logTag, "loadRewardInterstitialConnectByVPN", e, "Vungle settings")
                        }
                        try {
                            val privacyPolicy = AdNetworkHelper.getPrivacyPolicy()
                            privacyPolicy.acceptGdpr()
                            privacyPolicy.declineCgdpr()
                            AdNetworkHelper.getPrivacyPolicy().saveUsPrivacy()
                        } catch (e: Exception) {
                            ErrorLogger.log(activity.logTag, "loadRewardInterstitialConnectByVPN", e, "Tapjoy settings")
                        }
                        // The != null check in the condition keeps this !! from throwing in normal
                        // use.
                        val adUnitId: String = AppSettings.AdConfigKeys.REWARD_INTERSTITIAL_CONNECT_AD_UNIT.getString()!!

                        val age = 18
                        // Cleared before each request, as in onCreate, so that
                        // ConnectingRewardedLoadCallback starts from false flags.
                        AdNetworkHelper.adLoaded = false
                        AdNetworkHelper.adShown = false
                        val extras = AdNetworkHelper.getAdColonyExtras()

                        val audio = AppLovinExtras.Builder().setMuteAudio(false).build()
                        val inMobiExtras = Bundle()
                        val fyberExtras = Bundle()
                        fyberExtras.putInt("age", age)

                        val bundle : Bundle = TapjoyAdapter.TapjoyExtrasBundleBuilder()
                            .setDebug(true)
                            .build();


                        val adRequest: AdRequest = AdManagerAdRequest.Builder()
                            .addNetworkExtrasBundle(AdColonyAdapter::class.java, extras)
                            .addNetworkExtrasBundle(ApplovinAdapter::class.java, audio)
                            .addNetworkExtrasBundle(InMobiAdapter::class.java, inMobiExtras)
                            .addNetworkExtrasBundle(FyberMediationAdapter::class.java, fyberExtras)
                            .addNetworkExtrasBundle(TapjoyAdapter::class.java, bundle)
                            .build()


                        // ConnectingRewardedLoadCallback handles this load. The onCreate path uses
                        // WithoutVpnRewardedListener.
                        RewardedInterstitialAd.load( activity,adUnitId, adRequest, ConnectingRewardedLoadCallback(activity))  //by vpn

                        // Logs the same event name as the onCreate path, with detail "ByVPN" to
                        // tell the two paths apart.
                        val bundleFirebase = Bundle()
                        bundleFirebase.putString("label", "RewardedInterstitialAd")
                        bundleFirebase.putString("detail", "ByVPN")
                        App.appContext?.let {
                            FirebaseAnalytics.getInstance(it)
                                .logEvent("RewIntConReqload2_0", bundleFirebase)
                        }

                    } catch (e: Exception) {
                        ErrorLogger.log(activity.logTag, "loadRewardInterstitialConnectByVPN", e, "")

                    }


                } else {
                    // Plain interstitial fallback, taken when the rewarded ad is inactive or
                    // unconfigured.
                    if (AppSettings.AdConfigKeys.INT_CON_ACTIVE.getBoolean() && AppSettings.AdConfigKeys.INTERSTITIAL_CONNECT_AD_UNIT.getString() != null) {

                        try {

                            // Consent settings for the mediation networks.
                            try {
                                val ad = AdColonyMediationAdapter.getAppOptions()
                                ad.setPrivacyFrameworkRequired("GDPR", true)
                                ad.getPrivacyFrameworkRequired("GDPR")
                                ad.setPrivacyFrameworkRequired("CCPA", true)
                                ad.getPrivacyFrameworkRequired("CCPA")
                            } catch (e: Exception) {
                                ErrorLogger.log(activity.logTag, "loadInterstitialConnectByVPN", e, "AdColony settings")
                            }
                            try {
                                AppLovinPrivacySettings.setHasUserConsent(true, activity)
                                // Indicate whether or not you consider the user to be "age restricted"
                                AppLovinPrivacySettings.setIsAgeRestrictedUser(true, activity)
                                // Indicate whether or not you do not want the "do not sell" flag set for the user
                                AppLovinPrivacySettings.setDoNotSell(true, activity)
                            } catch (e: Exception) {
                                ErrorLogger.log(activity.logTag, "loadInterstitialConnectByVPN", e, "AppLovin settings")
                            }
                            try {
                                val consentConfig: ConsentConfig =
                                    ConsentConfig(ConsentConfig.ConsentType.NON_BEHAVIORAL)
                                ChartboostSdk.addDataUseConsent(activity, consentConfig)
                            } catch (e: Exception) {
                                ErrorLogger.log(activity.logTag, "loadInterstitialConnectByVPN", e, "Chartboost settings")
                            }

                            try {
                                IronSource.setConsent(true)
                                IronSource.setMetaData("do_not_sell", "true")
                            } catch (e: Exception) {
                                ErrorLogger.log(activity.logTag, "loadInterstitialConnectByVPN", e, "IronSource settings")
                            }
                            try {
                                val consentObj = JSONObject()
                                try {
                                    consentObj.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                                    consentObj.put("gdpr", "1")
                                } catch (e: JSONException) {
                                    ErrorLogger.log(activity.logTag, "loadInterstitialConnectByVPN", e, "InMobi settings JSONException ")
                                }
                                InMobiConsent.updateGDPRConsent(consentObj)
                            } catch (e: Exception) {
                                ErrorLogger.log(activity.logTag, "loadInterstitialConnectByVPN", e, "InMobi settings")
                            }
                            try {
                                var metaData = MetaData(activity)
                                //set the user consent value
                                metaData.set("gdpr.consent", true)
                                //Commit the value
                                metaData.commit()

                                metaData = MetaData(activity)
                                //set the user consent value
                                metaData.set("privacy.consent", true)
                                //Commit the value
                                metaData.commit()
                            } catch (e: Exception) {
                                ErrorLogger.log(activity.logTag, "loadInterstitialConnectByVPN", e, "unity settings")
                            }
                            try {
                                InneractiveAdManager.setGdprConsent(true)
                                InneractiveAdManager.setGdprConsentString("myGdprConsentString")
                                InneractiveAdManager.setUSPrivacyString("myUSPrivacyString")
                            } catch (e: Exception) {
                                ErrorLogger.log(activity.logTag, "loadInterstitialConnectByVPN", e, "Fyber settings")
                            }
                            try {
                                Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0")
                                Vungle.updateCCPAStatus(Vungle.Consent.OPTED_IN)
                            } catch (e: Exception) {
                                ErrorLogger.log(activity.logTag, "loadInterstitialConnectByVPN", e, "Vungle settings")
                            }
                            try {
                                val privacyPolicy = AdNetworkHelper.getPrivacyPolicy()
                                privacyPolicy.acceptGdpr()
                                privacyPolicy.declineCgdpr()
                                AdNetworkHelper.getPrivacyPolicy().saveUsPrivacy()
                            } catch (e: Exception) {
                                ErrorLogger.log(activity.logTag, "loadInterstitialConnectByVPN", e, "Tapjoy settings")
                            }
                            // Safe from null because of the check on the condition line above, as
                            // in the other copies.
                            val adUnitId: String = AppSettings.AdConfigKeys.INTERSTITIAL_CONNECT_AD_UNIT.getString()!!

                            val age = 18
                            AdNetworkHelper.adLoaded = false
                            AdNetworkHelper.adShown = false
                            val extras = AdNetworkHelper.getAdColonyExtras()

                            val audio = AppLovinExtras.Builder().setMuteAudio(false).build()
                            val inMobiExtras = Bundle()
                            val fyberExtras = Bundle()
                            fyberExtras.putInt("age", age)

                            val bundle: Bundle = TapjoyAdapter.TapjoyExtrasBundleBuilder()
                                .setDebug(true)
                                .build();


                            val adRequest: AdRequest = AdManagerAdRequest.Builder()
                                .addNetworkExtrasBundle(AdColonyAdapter::class.java, extras)
                                .addNetworkExtrasBundle(ApplovinAdapter::class.java, audio)
                                .addNetworkExtrasBundle(InMobiAdapter::class.java, inMobiExtras)
                                .addNetworkExtrasBundle(FyberMediationAdapter::class.java, fyberExtras)
                                .addNetworkExtrasBundle(TapjoyAdapter::class.java, bundle)
                                .build()

                            // ConnectingInterstitialLoadCallback handles the result. This method
                            // does not wait for it.
                            InterstitialAd.load( activity,adUnitId, adRequest, ConnectingInterstitialLoadCallback(activity)) //by vpn

                            val bundleFirebase = Bundle()
                            bundleFirebase.putString("label", "Interstitial")
                            bundleFirebase.putString("detail", "ByVPN")
                            App.appContext?.let {
                                FirebaseAnalytics.getInstance(it)
                                    .logEvent("IntConReqLoad2_0", bundleFirebase)
                            }

                        } catch (e: Exception) {
                            ErrorLogger.log(activity.logTag, "loadInterstitialConnectByVPN", e, "")

                        }
                    } else {
                        // With no connect ad configured, the flow ends at once. finishConnecting
                        // still checks pingMs, which here is below 6000.
                        activity.finishConnecting()

                    }
                }


            }
        }
    }




    /**
     * Requests one native ad for the banner frame. Callers check shouldShowNativeAd first, which
     * guarantees that the unit read below is non-empty.
     */
    fun loadNativeAd() {
        // A null setting throws at !!. Both callers guard this through shouldShowNativeAd.
        val adUnitId: String = AppSettings.AdConfigKeys.BANNER_NATIVE_AD_UNIT_3.getString()!!
        val builder: AdLoader.Builder = AdLoader.Builder(this, adUnitId)
        // NativeAdLoadedListener gets this activity and the integer 29, and receives the loaded
        // NativeAd.
        builder.forNativeAd(NativeAdLoadedListener(this, 29))
        // Video in the native ad starts muted. The AppLovin extras for the full-screen ads set
        // audio unmuted instead.
        val videoOptions: VideoOptions =
            VideoOptions.Builder().setStartMuted(true).build()
        val adOptions: NativeAdOptions =
            NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        builder.withNativeAdOptions(adOptions)
        // NativeAdListener overrides nothing, so load failures and other ad events get the default
        // empty behavior.
        val adLoader: AdLoader = builder.withAdListener(NativeAdListener()).build()
        // A fresh AdManagerAdRequest with no mediation extras and no consent setup of its own.
        adLoader.loadAd(AdManagerAdRequest.Builder().build())

        // Logged on request, not on load, under "NatConReqloadAd2_0" with an empty detail.
        val bundleFirebase = Bundle()
        bundleFirebase.putString("label", "NativeBanner")
        bundleFirebase.putString("detail", "")
        App.appContext?.let {
            FirebaseAnalytics.getInstance(it).logEvent("NatConReqloadAd2_0", bundleFirebase)
        }


    }

    /**
     * Turns the screen into its error state and disconnects. Because the disconnect broadcast is
     * the last step in the try, any failure on a view step skips it.
     */
    fun changeUIstateToCannotConnect() {
        try {
            // The error text embeds the rejected delay. For example, pingMs -1 is passed as the
            // string "-1".
            connectionText = getString(R.string.connection_test_error, pingMs.toString())
            // The Continue button is reused to offer choosing a new server, in red. Close is not
            // made visible here.
            binding!!.btnContinue.text = getString(R.string.select_new_server)
            binding!!.btnContinue.visibility = View.VISIBLE
            binding!!.btnContinue.setTextColor(Color.RED)
            binding!!.title.text = getString(R.string.try_other_server)
            binding!!.failIcon.visibility = View.VISIBLE
            binding!!.progress.visibility = View.GONE
            // Only set here. Nothing in this class reads it back.
            cannotConnect = true
            binding!!.pingText.visibility = View.VISIBLE
            binding!!.pingText.text = connectionText!!
            // Sends the same stop-and-disconnect broadcast as onPause, but the screen stays open
            // to show the error.
            sendBroadcast(Intent("soranvpnStopV2rayServiceAndDisconnectIntentFilter"))

        } catch (e: Exception) {
            // Logged under a literal class name rather than logTag. The same string is used in
            // both cases.
            ErrorLogger.log("ConnectingActivity", "changeUIstateToCannotConnect", e, "")

        }
    }

    /**
     * An AdListener with no overrides, given to the native AdLoader so that every event uses the
     * default handling.
     */
    class NativeAdListener : AdListener()



    /**
     * Decides whether the native banner is requested, or its frame is hidden.
     */
    fun shouldShowNativeAd(): Boolean {
        /**
         * All three must hold. The first is that LOAD_ADS_BY_VPN and CONNECTION_STATUS are not
         * both true. The second is that BANNER_NATIVE_ACTIVE_3 is on and the unit is non-empty,
         * with null treated as empty. The third is that the user is not flagged by
         * IS_IRANIAN_USER, or BANNER_NATIVE3_IN_IRAN allows it. For example, an active banner with
         * a unit, an IS_IRANIAN_USER flag and BANNER_NATIVE3_IN_IRAN off returns false.
         */
        return !(AppSettings.AdConfigKeys.LOAD_ADS_BY_VPN.getBoolean() && AppSettings.AdConfigKeys.CONNECTION_STATUS.getBoolean()) && (AppSettings.AdConfigKeys.BANNER_NATIVE_ACTIVE_3.getBoolean() && !(AppSettings.AdConfigKeys.BANNER_NATIVE_AD_UNIT_3.getString() ?: "").isEmpty()) && (!AppSettings.AdConfigKeys.IS_IRANIAN_USER.getBoolean() || AppSettings.AdConfigKeys.BANNER_NATIVE3_IN_IRAN.getBoolean())
    }

    /**
     * Shows the stored interstitial over this activity. If none has been stored, or onDestroy has
     * cleared it, nothing happens.
     */
    fun showInterstitial() {
        interstitialAd?.show(this@ConnectingActivity)
    }

    /**
     * This activity is the host and also the reward listener. A null ad means nothing is shown.
     */
    fun showRewardedInterstitial() {
        rewardedInterstitialAd?.show(this@ConnectingActivity, this@ConnectingActivity)
    }

    /**
     * The reward is received but not acted on. It leaves the connection flow unchanged.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {

    }
}
