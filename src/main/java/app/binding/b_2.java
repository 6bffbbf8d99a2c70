package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alexvpn.soran.R;
import com.selrabex.jimbo2023.app.ui.cv.ButtonRegular;
import com.selrabex.jimbo2023.app.ui.cv.TextViewExtraBold;
import com.selrabex.jimbo2023.app.ui.cv.TextViewRegular;

import androidx.viewbinding.ViewBindings;

/** Binding of the connecting screen (layout activity_connecting), under the short name ConnectingActivity uses. */
public final class b_2 {
  /** root */
  @NonNull
  public final LinearLayoutCompat a;

  /** native-ad slot */
  @NonNull
  public final FrameLayout b;

  /** close button */
  @NonNull
  public final ImageButton c;

  /** continue / select-new-server button */
  @NonNull
  public final ButtonRegular d;

  /** failure icon */
  @NonNull
  public final ImageView e;

  /** spinner */
  @NonNull
  public final ProgressBar f;

  /** ping or result text */
  @NonNull
  public final TextViewRegular g;

  /** status title */
  @NonNull
  public final TextViewExtraBold h;

  private b_2(@NonNull LinearLayoutCompat root, @NonNull FrameLayout adFrame,
      @NonNull ImageButton close, @NonNull ButtonRegular next, @NonNull ImageView failIcon,
      @NonNull ProgressBar progress, @NonNull TextViewRegular pingText,
      @NonNull TextViewExtraBold title) {
    this.a = root;
    this.b = adFrame;
    this.c = close;
    this.d = next;
    this.e = failIcon;
    this.f = progress;
    this.g = pingText;
    this.h = title;
  }

  @NonNull
  public static b_2 a(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_connecting, null, false);
    int id;
    missingId: {
      id = R.id.fl_connecting_native_ad;
      FrameLayout adFrame = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.btn_close_connecting;
      ImageButton close = (ImageButton) ViewBindings.findChildViewById(root, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.btn_continue_connecting;
      ButtonRegular next = (ButtonRegular) ViewBindings.findChildViewById(root, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.iv_connecting_failed;
      ImageView failIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (failIcon == null) {
        break missingId;
      }

      id = R.id.pb_connecting;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_connecting_ping;
      TextViewRegular pingText = (TextViewRegular) ViewBindings.findChildViewById(root, id);
      if (pingText == null) {
        break missingId;
      }

      id = R.id.tv_connecting_title;
      TextViewExtraBold title = (TextViewExtraBold) ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      return new b_2((LinearLayoutCompat) root, adFrame, close, next, failIcon, progress, pingText,
          title);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
