/*
 * Receives the outcome of the disconnect interstitial load and logs it to Firebase Analytics. It
 * calls proceed() on the activity after both success and failure. On success the ad is stored in
 * the activity's interstitialAd field with an InterstitialDisconnectCallback attached. On failure
 * that field is set to null.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.App;
import com.selrabex.jimbo2023.app.ui.DisConnectingActivity;

import analytics.AnalyticsBundles;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final DisConnectingActivity activity;

    public InterstitialLoadCallback(DisConnectingActivity disConnectingActivity) {
        this.activity = disConnectingActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // The detail joins the prefix with domain, code and message, so each failed load is logged
        // with its error code.
        Bundle bundle = AnalyticsBundles.bundleOf("label", "InterstitialDisconnect", "detail", AnalyticsBundles.concat("WithoutVPN - Error:", "domain: " + loadAdError.getDomain() + ", code: " + loadAdError.getCode() + ", message: " + loadAdError.getMessage(), "detail"));
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.appContext);
        firebaseAnalytics.logEvent("IntDisAdFailedToLoad2_0", bundle);
        DisConnectingActivity disConnectingActivity = this.activity;
        // Setting the field to null before proceed() means the activity finds no ad left from an
        // earlier load.
        disConnectingActivity.interstitialAd = null;
        disConnectingActivity.proceed();
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Bundle bundle = new Bundle();
        bundle.putString("label", "InterstitialDisconnect");
        bundle.putString("detail", "WithoutVPN");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.appContext);
        firebaseAnalytics.logEvent("IntDisAdLoaded2_0", bundle);
        DisConnectingActivity disConnectingActivity = this.activity;
        disConnectingActivity.interstitialAd = interstitialAd;
        // The full-screen callback is attached before proceed(), so it is already in place if
        // proceed() shows the ad.
        interstitialAd.setFullScreenContentCallback(new InterstitialDisconnectCallback(disConnectingActivity));
        this.activity.proceed();
    }
}
