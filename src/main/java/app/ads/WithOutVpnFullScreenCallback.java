/*
 * Reacts to the full-screen events of an interstitial ad loaded by
 * WithOutVpnInterstitialLoadCallback and logs each one to Firebase Analytics. The event names
 * match those of ConnectingFullScreenCallback, so only the detail value "WithOutVPN" tells the two
 * apart in reports. Dismissal and failure to show clear the activity's interstitialAd, send the
 * "soranvpnconnectV2rayBroadCastIntentFilter" broadcast and finish the activity. Click, impression
 * and show only log. Every handler throws if App.appContext is unset.
 */
package app.ads;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.App;
import com.selrabex.jimbo2023.app.ui.ConnectingActivity;

import analytics.AnalyticsBundles;
import kotlin.jvm.internal.Intrinsics;

public final class WithOutVpnFullScreenCallback extends FullScreenContentCallback
{

    /**
     * The activity whose interstitialAd, closing flag and lifecycle the dismiss and failure
     * handlers change.
     */
    public final ConnectingActivity activity;

    public WithOutVpnFullScreenCallback(ConnectingActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onAdClicked()
    {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "Interstitial", "detail", "WithOutVPN");
        App app = App.appContext;
        // A null App.appContext leads to UninitializedPropertyAccessException in the else branch,
        // with nothing logged.
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).logEvent("IntConAdClicked2_0", bundle);
            return;
        } else
        {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent()
    {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "Interstitial", "detail", "WithOutVPN");
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).logEvent("IntConAdDismissedFullScreenContent2_0", bundle);
            activity.interstitialAd = null;
            // This action differs from the ByVPN callbacks, which send the connected-UI action
            // instead.
            Intent intent = new Intent("soranvpnconnectV2rayBroadCastIntentFilter");
            activity.sendBroadcast(intent);
            activity.finish();
            return;
        } else
        {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError aderror)
    {
        Intrinsics.checkNotNullParameter(aderror, "adError");
        // The prefix "WithOutVPN - Error:" has no trailing space, unlike the ByVPN prefix. The
        // domain, code and message text goes with it into AnalyticsBundles.concat.
        Bundle bundle = AnalyticsBundles.bundleOf("label", "Interstitial", "detail", AnalyticsBundles.concat("WithOutVPN - Error:", (new StringBuilder()).append("domain: ").append(aderror.getDomain()).append(", code: ").append(aderror.getCode()).append(", message: ").append(aderror.getMessage()).toString(), "detail"));
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).logEvent("IntConAdFailedToShowFullScreen2_0", bundle);
            activity.interstitialAd = null;
            // closing is set only on failure, not on dismissal. The broadcast below goes out
            // whichever activity is on top, unlike the ByVPN failure path.
            activity.closing = true;
            Intent intent = new Intent("soranvpnconnectV2rayBroadCastIntentFilter");
            activity.sendBroadcast(intent);
            activity.finish();
            return;
        } else
        {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdImpression()
    {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "Interstitial", "detail", "WithOutVPN");
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).logEvent("IntConAdImpression2_0", bundle);
            return;
        } else
        {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent()
    {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "Interstitial", "detail", "WithOutVPN");
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).logEvent("IntConAdShowedFullScreenContent2_0", bundle);
            return;
        } else
        {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }
}
