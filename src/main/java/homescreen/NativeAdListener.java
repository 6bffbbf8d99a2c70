package homescreen;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.App;

import analytics.AnalyticsBundles;
import jvminternal.Intrinsics;

public final class NativeAdListener extends AdListener {

    @Override
    public final void onAdClicked() {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "");
        App.AppCompanion companion = App.Companion;
        App app = App.appContext;
        if (app != null) {
            FirebaseAnalytics.getInstance(app).a.zzy("NatMainAdClicked2.0", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdClosed() {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "");
        App.AppCompanion companion = App.Companion;
        App app = App.appContext;
        if (app != null) {
            FirebaseAnalytics.getInstance(app).a.zzy("NatMainAdClosed2.0", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
        String string = "domain: " + loadAdError.getDomain() + ", code: " + loadAdError.getCode() + ", message: "
                + loadAdError.getMessage();
        Bundle bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", AnalyticsBundles.concat("Error : ", string, "detail"));
        App.AppCompanion companion = App.Companion;
        App app = App.appContext;
        if (app != null) {
            FirebaseAnalytics.getInstance(app).a.zzy("NatMainAdFailedToLoad2.0", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdImpression() {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "");
        App.AppCompanion companion = App.Companion;
        App app = App.appContext;
        if (app != null) {
            FirebaseAnalytics.getInstance(app).a.zzy("NatMainAdImpression2.0", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdLoaded() {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "");
        App.AppCompanion companion = App.Companion;
        App app = App.appContext;
        if (app != null) {
            FirebaseAnalytics.getInstance(app).a.zzy("NatMainAdLoaded2.0", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdOpened() {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "");
        App.AppCompanion companion = App.Companion;
        App app = App.appContext;
        if (app != null) {
            FirebaseAnalytics.getInstance(app).a.zzy("NatMainAdOpened2.0", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdSwipeGestureClicked() {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "NativeBanner", "detail", "");
        App.AppCompanion companion = App.Companion;
        App app = App.appContext;
        if (app != null) {
            FirebaseAnalytics.getInstance(app).a.zzy("NatMainAdSwipeGestureClicked2.0", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }
}
