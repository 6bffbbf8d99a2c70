/*
 * Groups several MainActivity callbacks in one class: the result of a launched activity, consent
 * info updates, consent form loading, and native ad loading. A RESULT_OK result starts the V2Ray
 * connection, and any other result returns the UI to disconnected. Consent moves from the info
 * update to loadForm and then to onConsentFormLoadSuccess, which stores the form and shows it when
 * consent is required. Dismissing the form goes through ConsentFormCallback, which loads the form
 * again. A loaded ad replaces and destroys any earlier ad in the same slot.
 */
package homescreen;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.binding.ActivityMainBinding;
import app.binding.NativeAdBinding;

import com.google.android.gms.ads.nativead.NativeAd;
import com.selrabex.jimbo2023.app.ui.home.MainActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform.FormLoadListener;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityCallbacks
        implements ActivityResultCallback, NativeAd.OnNativeAdLoadedListener, ConsentInformation.UpdateListener, FormLoadListener {
    /**
     * Read only by onNativeAdLoaded: 1 targets the main screen ad frame, and any other value
     * targets the disconnect dialog.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        MainActivity activity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Any result other than RESULT_OK, including a cancel, leaves the connection unstarted and
        // resets the UI.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            activity.startV2Ray();
        } else {
            activity.changeUiStateToDisConnected();
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        activity.loadForm();
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullExpressionValue(form, "it");
        // The form is stored before the status check, so the activity holds it even when it is not
        // shown.
        activity.consentForm = form;
        ConsentInformation consentInformation = activity.consentInformation;
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        // Status 2 is ConsentStatus.REQUIRED in the UMP SDK; for any other status the form is kept
        // but not shown.
        if (consentInformation.getConsentStatus() == 2) {
            ConsentForm form2 = activity.consentForm;
            if (form2 != null) {
                // Dismissal reaches ConsentFormCallback, which reloads the form, so a status that
                // is still required shows the form again.
                form2.show(activity, new ConsentFormCallback(activity));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("consentForm");
                throw null;
            }
        }
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        switch (kind) {
            case 1: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
                // An ad that arrives after the activity is gone or while it is being recreated is
                // destroyed at once, so it is never attached and its resources are freed.
                if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                NativeAd nativeAd2 = activity.mainNativeAd;
                // The previous ad in this slot is destroyed before being replaced, so the activity
                // holds at most one main-screen ad.
                if (nativeAd2 != null) {
                    nativeAd2.destroy();
                }
                activity.mainNativeAd = nativeAd;
                NativeAdBinding nativeAdBinding = NativeAdBinding.inflate(activity.getLayoutInflater());
                activity.populateNativeAdView(nativeAd, nativeAdBinding);
                ActivityMainBinding activityMainBinding = activity.binding;
                Intrinsics.checkNotNull(activityMainBinding);
                // Old views are removed so that the frame holds only the new ad view.
                activityMainBinding.adFrame.removeAllViews();
                ActivityMainBinding activityMainBinding2 = activity.binding;
                Intrinsics.checkNotNull(activityMainBinding2);
                activityMainBinding2.adFrame.addView(nativeAdBinding.rootView);
                ActivityMainBinding activityMainBinding3 = activity.binding;
                Intrinsics.checkNotNull(activityMainBinding3);
                activityMainBinding3.adFrame.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                MainActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
                if (activity2.isDestroyed() || activity2.isFinishing() || activity2.isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                NativeAd nativeAd3 = activity2.disconnectDialogNativeAd;
                if (nativeAd3 != null) {
                    nativeAd3.destroy();
                }
                activity2.disconnectDialogNativeAd = nativeAd;
                NativeAdBinding nativeAdBinding2 = NativeAdBinding.inflate(activity2.getLayoutInflater());
                // In this branch the ad goes into the dialog's detail view, while the view made
                // visible afterward is the main screen ad frame.
                activity2.populateNativeAdView(nativeAd, nativeAdBinding2);
                ((FrameLayout) activity2.getDisconnectDialogBinding().detailView).removeAllViews();
                ((FrameLayout) activity2.getDisconnectDialogBinding().detailView).addView(nativeAdBinding2.rootView);
                ActivityMainBinding activityMainBinding4 = activity2.binding;
                Intrinsics.checkNotNull(activityMainBinding4);
                activityMainBinding4.adFrame.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
