package com.selrabex.jimbo2023.app.ui.home

import analytics.AnalyticsBundles
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.selrabex.jimbo2023.app.App

// The full-screen callbacks of MainActivity's disconnect ads (loaded through the VPN): after the ad, disconnect.

private fun logDisconnectAdEvent(event: String, label: String, detail: String) {
    FirebaseAnalytics.getInstance(App.appContext)
        .logEvent(event, AnalyticsBundles.bundleOf("label", label, "detail", detail))
}

private fun errorDetail(adError: AdError): String =
    AnalyticsBundles.concat(
        "ByVPN - Error: ",
        "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}",
        "detail"
    )

class DisconnectInterstitialCallback(private val activity: MainActivity) : FullScreenContentCallback() {
    private val label = "InterstitialDisconnect"

    override fun onAdClicked() {
        logDisconnectAdEvent("IntDisAdClicked2.0", label, "ByVPN")
    }

    override fun onAdDismissedFullScreenContent() {
        logDisconnectAdEvent("IntDisAdDismissedFullScreenContent2.0", label, "ByVPN")
        activity.disconnectInterstitialAd = null
        activity.changeUiStateToDisConnected()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        logDisconnectAdEvent("IntDisAdFailedToShowFullScreenContent2.0", label, errorDetail(adError))
        activity.disconnectInterstitialAd = null
        activity.changeUiStateToDisConnected()
    }

    override fun onAdImpression() {
        logDisconnectAdEvent("IntDisAdImpression2.0", label, "ByVPN")
    }

    override fun onAdShowedFullScreenContent() {
        logDisconnectAdEvent("IntDisAdShowedFullScreenContent2.0", label, "ByVPN")
    }
}

class DisconnectRewardedCallback(private val activity: MainActivity) : FullScreenContentCallback() {
    private val label = "RewardedInterstitialDisconnect"

    override fun onAdClicked() {
        logDisconnectAdEvent("RewIntDisAdClicked2.0", label, "ByVPN")
    }

    override fun onAdDismissedFullScreenContent() {
        logDisconnectAdEvent("RewIntDisAdDismissedFullScreenContent2.0", label, "ByVPN")
        activity.disconnectRewardedInterstitialAd = null
        activity.changeUiStateToDisConnected()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        logDisconnectAdEvent("RewIntDisAdFailedToShowFullScreenContent2.0", label, errorDetail(adError))
        activity.disconnectRewardedInterstitialAd = null
        activity.changeUiStateToDisConnected()
    }

    override fun onAdImpression() {
        logDisconnectAdEvent("RewIntDisAdImpression2.0", label, "ByVPN")
    }

    override fun onAdShowedFullScreenContent() {
        logDisconnectAdEvent("RewIntDisAdShowedFullScreenContent2.0", label, "ByVPN")
    }
}
