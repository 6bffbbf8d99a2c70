package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alexvpn.soran.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout native_ad, whose root is the NativeAdView. All nine asset views are required,
 * so a layout without ad_price fails here at inflate rather than when the ad is filled in.
 */
public final class NativeAdBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adPrice;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final TextView adStore;

  @NonNull
  public final TextView adAdvertiser;

  private NativeAdBinding(@NonNull NativeAdView rootView, @NonNull MediaView adMedia,
      @NonNull TextView adHeadline, @NonNull TextView adBody, @NonNull Button adCallToAction,
      @NonNull ImageView adAppIcon, @NonNull TextView adPrice, @NonNull RatingBar adStars,
      @NonNull TextView adStore, @NonNull TextView adAdvertiser) {
    this.rootView = rootView;
    this.adMedia = adMedia;
    this.adHeadline = adHeadline;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adAppIcon = adAppIcon;
    this.adPrice = adPrice;
    this.adStars = adStars;
    this.adStore = adStore;
    this.adAdvertiser = adAdvertiser;
  }

  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from its layout_ attributes. The caller
    // adds it to a container.
    View root = inflater.inflate(R.layout.native_ad, null, false);
    int id;
    // Only the first missing id is reported. Lookups stop at the first null, so later views are
    // not checked.
    missingId: {
      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(root, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(root, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(root, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = ViewBindings.findChildViewById(root, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(root, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_price;
      TextView adPrice = ViewBindings.findChildViewById(root, id);
      if (adPrice == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(root, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.ad_store;
      TextView adStore = ViewBindings.findChildViewById(root, id);
      if (adStore == null) {
        break missingId;
      }

      id = R.id.ad_advertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(root, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      // The layout root must itself be a NativeAdView, or this cast throws ClassCastException.
      return new NativeAdBinding((NativeAdView) root, adMedia, adHeadline, adBody, adCallToAction,
          adAppIcon, adPrice, adStars, adStore, adAdvertiser);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
