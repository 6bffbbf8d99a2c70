/*
 * Ad listener for the main native banner that reports each ad lifecycle event to Firebase
 * Analytics. Every callback builds a bundle labeled NativeBanner and logs it under its own event
 * name through the App.appContext application context. The detail is empty in every callback
 * except load failures, whose detail carries the error domain, code and message. If App.appContext
 * is null, each callback throws instead of logging.
 */
package homescreen;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.App;

import analytics.AnalyticsBundles;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdListener extends AdListener {

    @Override
    public final void onAdClicked() {
        // Arguments alternate key and value, giving the bundle a label entry and a detail entry.
        Bundle bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "");
        App app = App.appContext;
        // A null App.appContext raises an uninitialized-property exception instead of silently
        // dropping the event.
        if (app != null) {
            // Each callback uses a distinct event name with the same NatMain prefix and 2_0
            // suffix, so the events can be told apart while staying grouped.
            FirebaseAnalytics.getInstance(app).logEvent("NatMainAdClicked2_0", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdClosed() {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "");
        App app = App.appContext;
        if (app != null) {
            FirebaseAnalytics.getInstance(app).logEvent("NatMainAdClosed2_0", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
        // Example: domain D, code 3 and message M produce "domain: D, code: 3, message: M".
        String string = "domain: " + loadAdError.getDomain() + ", code: " + loadAdError.getCode() + ", message: "
                + loadAdError.getMessage();
        // The error text goes through AnalyticsBundles.concat with a prefix and the key name
        // before it is stored as the detail value.
        Bundle bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", AnalyticsBundles.concat("Error : ", string, "detail"));
        App app = App.appContext;
        if (app != null) {
            FirebaseAnalytics.getInstance(app).logEvent("NatMainAdFailedToLoad2_0", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdImpression() {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "");
        App app = App.appContext;
        if (app != null) {
            FirebaseAnalytics.getInstance(app).logEvent("NatMainAdImpression2_0", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdLoaded() {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "");
        App app = App.appContext;
        if (app != null) {
            FirebaseAnalytics.getInstance(app).logEvent("NatMainAdLoaded2_0", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdOpened() {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "");
        App app = App.appContext;
        if (app != null) {
            FirebaseAnalytics.getInstance(app).logEvent("NatMainAdOpened2_0", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdSwipeGestureClicked() {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "");
        App app = App.appContext;
        if (app != null) {
            FirebaseAnalytics.getInstance(app).logEvent("NatMainAdSwipeGestureClicked2_0", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }
}
