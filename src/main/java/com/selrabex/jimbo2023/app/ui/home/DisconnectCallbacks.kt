package com.selrabex.jimbo2023.app.ui.home

import analytics.AnalyticsBundles
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.selrabex.jimbo2023.app.App

/**
 * The full-screen callbacks of MainActivity's disconnect ads (loaded through the VPN): each event is logged
 * ("<prefix>Ad…2_0"), and after the ad the ad is dropped ([clear]) and the app disconnects.
 */
open class DisconnectAdCallback(
    private val activity: MainActivity,
    private val prefix: String,
    private val label: String,
    private val clear: () -> Unit
) : FullScreenContentCallback() {

    /**
     * The event name joins prefix and event: "IntDis" with "Clicked" gives "IntDisAdClicked2_0".
     * The detail defaults to "ByVPN".
     */
    private fun log(event: String, detail: String = "ByVPN") {
        FirebaseAnalytics.getInstance(App.appContext)
            .logEvent("${prefix}Ad${event}2_0", AnalyticsBundles.bundleOf("label", label, "detail", detail))
    }

    override fun onAdClicked() = log("Clicked")

    override fun onAdDismissedFullScreenContent() {
        log("DismissedFullScreenContent")
        // The ad is dropped before the UI changes, so the same ad is not kept for another show.
        clear()
        activity.changeUiStateToDisConnected()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // The detail comes out as "ByVPN - Error: domain: …, code: …, message: …".
        log("FailedToShowFullScreen", AnalyticsBundles.concat(
            "ByVPN - Error: ", "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}", "detail"))
        clear()
        activity.changeUiStateToDisConnected()
    }

    override fun onAdImpression() = log("Impression")

    override fun onAdShowedFullScreenContent() = log("ShowedFullScreenContent")
}

/**
 * Each subclass supplies only the event names and which MainActivity field clear sets to null.
 */
class DisconnectInterstitialCallback(activity: MainActivity) :
    DisconnectAdCallback(activity, "IntDis", "InterstitialDisconnect", { activity.disconnectInterstitialAd = null })

class DisconnectRewardedCallback(activity: MainActivity) :
    DisconnectAdCallback(activity, "RewIntDis", "RewardedInterstitialDisconnect", { activity.disconnectRewardedInterstitialAd = null })
