/*
 * Binding for the connecting screen. inflate inflates activity_connecting with no parent, finds
 * its seven child views by id, and passes them with the root, cast to LinearLayoutCompat, to the
 * private constructor. The lookup stops at the first missing id and throws a NullPointerException
 * with that id's resource name, so every field of a binding that is returned is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alexvpn.soran.R;
import com.selrabex.jimbo2023.app.ui.cv.ButtonRegular;
import com.selrabex.jimbo2023.app.ui.cv.TextViewExtraBold;
import com.selrabex.jimbo2023.app.ui.cv.TextViewRegular;

import androidx.viewbinding.ViewBindings;

/** Binding of the connecting screen (layout activity_connecting). */
public final class ActivityConnectingBinding {
  /**
   * This is the inflated layout's root view itself, not a child looked up by id.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ButtonRegular btnContinue;

  @NonNull
  public final ImageView failIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextViewRegular pingText;

  @NonNull
  public final TextViewExtraBold title;

  private ActivityConnectingBinding(@NonNull LinearLayoutCompat root, @NonNull FrameLayout adFrame,
      @NonNull TextView close, @NonNull ButtonRegular next, @NonNull ImageView failIcon,
      @NonNull ProgressBar progress, @NonNull TextViewRegular pingText,
      @NonNull TextViewExtraBold title) {
    this.rootLayout = root;
    this.adFrame = adFrame;
    this.btnClose = close;
    this.btnContinue = next;
    this.failIcon = failIcon;
    this.progress = progress;
    this.pingText = pingText;
    this.title = title;
  }

  @NonNull
  public static ActivityConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, no layout params from a parent are applied here and
    // the view is not attached to anything yet.
    View root = inflater.inflate(R.layout.activity_connecting, null, false);
    int id;
    // id is updated before each lookup, so a break leaves the block with the id that was not
    // found.
    missingId: {
      id = R.id.fl_connecting_native_ad;
      FrameLayout adFrame = ViewBindings.findChildViewById(root, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.btn_close_connecting;
      TextView close = ViewBindings.findChildViewById(root, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.btn_continue_connecting;
      // Field names differ from the ids: btn_continue_connecting becomes btnContinue,
      // btn_close_connecting becomes btnClose, and fl_connecting_native_ad becomes adFrame.
      ButtonRegular next = ViewBindings.findChildViewById(root, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.iv_connecting_failed;
      ImageView failIcon = ViewBindings.findChildViewById(root, id);
      if (failIcon == null) {
        break missingId;
      }

      id = R.id.pb_connecting;
      ProgressBar progress = ViewBindings.findChildViewById(root, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_connecting_ping;
      TextViewRegular pingText = ViewBindings.findChildViewById(root, id);
      if (pingText == null) {
        break missingId;
      }

      id = R.id.tv_connecting_title;
      TextViewExtraBold title = ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      // If the layout's root is not a LinearLayoutCompat, this cast throws ClassCastException.
      return new ActivityConnectingBinding((LinearLayoutCompat) root, adFrame, close, next, failIcon, progress, pingText,
          title);
    }
    // getResourceName returns the full package:type/entry name, which goes into the exception
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
