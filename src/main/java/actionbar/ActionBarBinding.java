/*
 * Binds an action bar layout that is already inflated to typed view fields. bind finds the menu
 * button, back button and logo image under the given root by id, then hands them and the root,
 * cast to LinearLayoutCompat, to the private constructor. The first id that is not found ends the
 * lookup with a NullPointerException naming that resource, so a binding that is returned always
 * has all three views.
 */
package actionbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alexvpn.soran.R;

import androidx.viewbinding.ViewBindings;

public final class ActionBarBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnMenu;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final ImageView logoImage;

  private ActionBarBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView btnMenu,
      @NonNull TextView btnBack, @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnBack = btnBack;
    this.logoImage = logoImage;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves the labelled block, the message names
    // the view that was missing.
    missingId: {
      id = R.id.btn_menu;
      TextView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_action_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The root passed in must itself be a LinearLayoutCompat; any other type throws
      // ClassCastException here.
      return new ActionBarBinding((LinearLayoutCompat) rootView, btnMenu, btnBack, logoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
