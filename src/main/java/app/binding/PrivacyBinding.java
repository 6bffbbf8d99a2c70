package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alexvpn.soran.R;

import androidx.viewbinding.ViewBindings;

/** Binding of the first-launch privacy screen (layout activity_privacy). */
public final class PrivacyBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView privacyLink;

  @NonNull
  public final Button acceptButton;

  private PrivacyBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView privacyText,
      @NonNull TextView privacyLink, @NonNull Button acceptButton) {
    this.rootView = rootView;
    this.privacyText = privacyText;
    this.privacyLink = privacyLink;
    this.acceptButton = acceptButton;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent. The caller sets the root as content and gives it its
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_privacy, null, false);
    int id;
    // The first view not found ends the block, and the exception names its id, such as
    // "…:id/btn_accept".
    missingId: {
      id = R.id.tv_privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(root, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.tv_privacy_link;
      TextView privacyLink = ViewBindings.findChildViewById(root, id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      Button acceptButton = ViewBindings.findChildViewById(root, id);
      if (acceptButton == null) {
        break missingId;
      }

      // The layout root must be a LinearLayoutCompat, or this cast throws after all three lookups
      // succeed.
      return new PrivacyBinding((LinearLayoutCompat) root, privacyText, privacyLink, acceptButton);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
