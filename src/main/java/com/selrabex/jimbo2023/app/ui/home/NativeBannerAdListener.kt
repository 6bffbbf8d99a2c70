/*
 * Reports each native banner ad callback to Firebase Analytics as its own event. Each overridden
 * callback builds a bundle labelled "NativeBanner" and logs it under an event name ending in
 * "2_0". The detail value is empty except on load failure, where it carries the error's domain,
 * code and message. The listener keeps no state, so every callback is independent of call order.
 */
package com.selrabex.jimbo2023.app.ui.home

import analytics.AnalyticsBundles
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.selrabex.jimbo2023.app.App

/**
 * No fields, so each callback only builds a bundle and logs it.
 */
class NativeBannerAdListener : AdListener() {

    override fun onAdClicked() {
        val bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "")
        // Reads App.appContext on every event, so that context must be usable by the time the ad
        // reports anything.
        FirebaseAnalytics.getInstance(App.appContext).logEvent("NatDisDialogAdClicked2_0", bundle)
    }

    override fun onAdClosed() {
        val bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "")
        FirebaseAnalytics.getInstance(App.appContext).logEvent("NatDisDialogAdClosed2_0", bundle)
    }

    /**
     * The one callback that fills the detail value; with domain "X", code 3 and message "m", the
     * text passed on is "domain: X, code: 3, message: m".
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // The assembled error text goes through AnalyticsBundles.concat together with an empty
        // string and the key "detail" before it is placed in the bundle.
        val bundle = AnalyticsBundles.bundleOf(
            "label", "NativeBanner", "detail",
            AnalyticsBundles.concat(
                "",
                "domain: " + loadAdError.domain + ", code: " + loadAdError.code + ", message: " +
                    loadAdError.message,
                "detail"
            )
        )
        FirebaseAnalytics.getInstance(App.appContext).logEvent("NatDisDialogAdFailedToLoad2_0", bundle)
    }

    override fun onAdImpression() {
        val bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "")
        FirebaseAnalytics.getInstance(App.appContext).logEvent("NatDisDialogAdImpression2_0", bundle)
    }

    override fun onAdLoaded() {
        val bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "")
        FirebaseAnalytics.getInstance(App.appContext).logEvent("NatDisDialogAdLoaded2_0", bundle)
    }

    override fun onAdOpened() {
        val bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "")
        FirebaseAnalytics.getInstance(App.appContext).logEvent("NatDisDialogAdOpened2_0", bundle)
    }

    override fun onAdSwipeGestureClicked() {
        val bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "")
        FirebaseAnalytics.getInstance(App.appContext).logEvent("NatDisDialogAdSwipeGestureClicked2_0", bundle)
    }

}
