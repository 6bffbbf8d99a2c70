/*
 * Shows a loaded native ad in ConnectingActivity's adFrame. The ad is dropped if the activity is
 * going away; otherwise the previously held ad is destroyed and the new one is stored. A
 * NativeAdBinding is then inflated, filled by populate and swapped into the frame.
 */
package nativead;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selrabex.jimbo2023.app.ui.ConnectingActivity;

import app.ads.VideoLifecycleCallback;
import app.binding.NativeAdBinding;
import app.binding.ActivityConnectingBinding;
import logging.ErrorLogger;

/** Puts the native banner of the connecting screen into its ad slot. */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final int kind;
    public final ConnectingActivity activity;

    public NativeAdLoadedListener(ConnectingActivity connectingActivity, int kind) {
        this.kind = kind;
        this.activity = connectingActivity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        ConnectingActivity activity = this.activity;
        // An ad that arrives while the activity is destroyed, finishing or being recreated is
        // destroyed at once, so it is neither kept nor shown.
        if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }
        NativeAd old = activity.getNativeAd();
        // The activity holds only one native ad at a time: the previous one is destroyed before
        // the new one is kept.
        if (old != null) {
            old.destroy();
        }
        activity.setNativeAd(nativeAd);
        NativeAdBinding nativeAdBinding = NativeAdBinding.inflate(activity.getLayoutInflater());
        populate(nativeAd, nativeAdBinding);
        ActivityConnectingBinding binding = activity.getBinding();
        // With no binding, the ad is still kept on the activity but nothing is shown.
        // removeAllViews ensures the frame holds only this ad.
        if (binding != null) {
            binding.adFrame.removeAllViews();
            binding.adFrame.addView(nativeAdBinding.rootView);
            binding.adFrame.setVisibility(View.VISIBLE);
        }
    }

    /** The steps of MainActivity.populateNativeAdView: register the asset views, then fill them. */
    private void populate(NativeAd nativeAd, NativeAdBinding b) {
        try {
            NativeAdView adView = b.rootView;
            adView.setMediaView(b.adMedia);
            adView.setHeadlineView(b.adHeadline);
            adView.setBodyView(b.adBody);
            adView.setCallToActionView(b.adCallToAction);
            adView.setIconView(b.adAppIcon);
            adView.setPriceView(b.adPrice);
            adView.setStarRatingView(b.adStars);
            adView.setStoreView(b.adStore);
            adView.setAdvertiserView(b.adAdvertiser);

            b.adHeadline.setText(nativeAd.getHeadline());
            MediaContent mediaContent = nativeAd.getMediaContent();
            if (mediaContent != null) {
                b.adMedia.setMediaContent(mediaContent);
            }
            showText(b.adBody, nativeAd.getBody());
            showText(b.adCallToAction, nativeAd.getCallToAction());
            showText(b.adPrice, nativeAd.getPrice());
            showText(b.adStore, nativeAd.getStore());
            showText(b.adAdvertiser, nativeAd.getAdvertiser());

            ImageView icon = b.adAppIcon;
            // A missing icon uses GONE, so the view takes no space, while missing texts and a
            // missing rating use INVISIBLE and keep theirs.
            if (nativeAd.getIcon() == null) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setImageDrawable(nativeAd.getIcon().getDrawable());
                icon.setVisibility(View.VISIBLE);
            }
            RatingBar stars = b.adStars;
            Double rating = nativeAd.getStarRating();
            if (rating == null) {
                stars.setVisibility(View.INVISIBLE);
            } else {
                stars.setRating(rating.floatValue());
                stars.setVisibility(View.VISIBLE);
            }

            // setNativeAd runs only after every asset view is registered and filled.
            adView.setNativeAd(nativeAd);

            VideoController vc = mediaContent != null ? mediaContent.getVideoController() : null;
            // Video callbacks are attached only when the media content has video and a controller.
            if (vc != null && mediaContent.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(new VideoLifecycleCallback());
            }
        } catch (Exception e) {
            ErrorLogger.log(activity.getLogTag(), "populateNativeAdView", e, "");
        }
    }

    /**
     * A null text hides the view but keeps its space, while an empty string is shown as it is.
     */
    private static void showText(TextView view, String text) {
        if (text == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
