/*
 * Handles the outcome of loading an interstitial ad for a ConnectingActivity and logs it to
 * Firebase Analytics with detail "ByVPN". A loaded ad is stored on the activity with a
 * ConnectingFullScreenCallback attached, so its later show, dismiss and failure events are
 * handled, and then showConnectedState is called. A failed load clears the field and calls
 * finishConnecting instead. Both paths throw if App.appContext is unset.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.App;
import com.selrabex.jimbo2023.app.ui.ConnectingActivity;

import analytics.AnalyticsBundles;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectingInterstitialLoadCallback extends InterstitialAdLoadCallback
{

    public final ConnectingActivity activity;

    public ConnectingInterstitialLoadCallback(ConnectingActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadaderror)
    {
        Intrinsics.checkNotNullParameter(loadaderror, "adError");
        // Uses the same domain, code and message text as the full-screen callbacks, passed with
        // the "ByVPN - Error: " prefix to AnalyticsBundles.concat.
        Bundle bundle = AnalyticsBundles.bundleOf("label", "Interstitial", "detail", AnalyticsBundles.concat("ByVPN - Error: ", (new StringBuilder()).append("domain: ").append(loadaderror.getDomain()).append(", code: ").append(loadaderror.getCode()).append(", message: ").append(loadaderror.getMessage()).toString(), "detail"));
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).logEvent("IntConAdFailedToLoad2_0", bundle);
            // Cleared before finishConnecting runs, so that call sees no ad on the activity.
            activity.interstitialAd = null;
            activity.finishConnecting();
            return;
        } else
        {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd loadedAd)
    {
        Object obj = loadedAd;
        InterstitialAd interstitialad = (InterstitialAd)obj;
        Intrinsics.checkNotNullParameter(interstitialad, "interstitialAd");
        // Built by hand with the same label and detail pairs that the other handlers get from
        // bundleOf.
        obj = new Bundle();
        ((Bundle) (obj)).putString("label", "Interstitial");
        ((Bundle) (obj)).putString("detail", "ByVPN");
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).logEvent("IntConAdLoaded2_0", ((Bundle) (obj)));
            // The ad is stored and wired to its callback before showConnectedState, so both are in
            // place when the activity moves on.
            activity.interstitialAd = interstitialad;
            interstitialad.setFullScreenContentCallback(new ConnectingFullScreenCallback(activity));
            activity.showConnectedState();
            return;
        } else
        {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }
}
