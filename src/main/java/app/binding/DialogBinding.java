/*
 * Binds one of three dialog layouts, disconnect, update or exit, into a single holder whose fields
 * are shared slots. Each inflate method searches the inflated root for its required views in a
 * fixed order and keeps the id searched last, so a failed lookup throws a NullPointerException
 * naming the first missing view. variant records which factory built the instance: 0 for
 * disconnect, 1 for exit and 2 for update. The same field holds a different view in each case.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alexvpn.soran.R;
import com.selrabex.jimbo2023.app.ui.cv.ButtonRegular;
import com.selrabex.jimbo2023.app.ui.cv.TextViewRegular;

import androidx.viewbinding.ViewBindings;

public final class DialogBinding {
  /**
   * getRoot switches on this value, but every branch returns rootLayout.
   */
  public final int variant;

  /**
   * Holds btn_dis_connect, btn_next_time or btn_exit, depending on the factory.
   */
  public final ButtonRegular confirmButton;

  public final LinearLayoutCompat rootLayout;

  /**
   * Holds the ad frame for disconnect, btn_update for update and iv_fail_bad_config for exit; it
   * is typed as View so all three fit.
   */
  public final View detailView;

  /**
   * Always the same object as rootLayout, because every factory passes the root twice.
   */
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final ButtonRegular cancelButton;

  /**
   * Holds the ProgressBar for disconnect; otherwise it holds the dialog's TextViewRegular message.
   */
  public final View frame;

  @NonNull
  public static DialogBinding inflateDisconnect(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_dis_connect, null, false);
    
    int ID_ad_frame = R.id.ad_frame;
    // id always holds the id of the view looked up last, so the throw at the end names the first
    // one that was not found.
    int id = ID_ad_frame;
    FrameLayout adFrame = ViewBindings.findChildViewById(root, id);
    if (adFrame != null) {
      int ID_btn_cancel = R.id.btn_cancel;
      id = ID_btn_cancel;
      ButtonRegular cancel = ViewBindings.findChildViewById(root, id);
      if (cancel != null) {
        int ID_btn_dis_connect = R.id.btn_dis_connect;
        id = ID_btn_dis_connect;
        ButtonRegular btnDisConnect = ViewBindings.findChildViewById(root, id);
        if (btnDisConnect != null) {
          // The root is cast only after the three required views are found; a root that is not a
          // LinearLayoutCompat throws ClassCastException.
          LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;
          id = R.id.progressBar;
          ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
          if (progressBar != null) {
            return new DialogBinding(
                    rootLayout,
                    adFrame,
                    cancel,
                    btnDisConnect,
                    rootLayout,
                    progressBar
            );
          }
        }
      }
    }
    // Reached when any lookup returns null; getResourceName turns id into its resource name for
    // the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Used by the update and exit factories, which supply the variant explicitly; the message text
   * view goes into frame.
   */
  public DialogBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull ButtonRegular cancelButton, @NonNull ButtonRegular confirmButton, @NonNull View detailView, @NonNull LinearLayoutCompat contentLayout, @NonNull TextViewRegular frame, int variant) {
    this.variant = variant;
    this.rootLayout = rootLayout;
    this.detailView = detailView;
    this.contentLayout = contentLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.frame = frame;
  }

  /**
   * Used only by inflateDisconnect. variant is fixed at 0, the ad frame goes into detailView and
   * the progress bar into frame.
   */
  public DialogBinding(@NonNull LinearLayoutCompat rootView, @NonNull FrameLayout adFrame,
      @NonNull ButtonRegular cancel, @NonNull ButtonRegular btnDisConnect,
      @NonNull LinearLayoutCompat llContainer, @NonNull ProgressBar progressBar) {
    this.variant = 0;
    this.rootLayout = rootView;
    this.detailView = adFrame;
    this.cancelButton = cancel;
    this.confirmButton = btnDisConnect;
    this.contentLayout = llContainer;
    this.frame = progressBar;
  }

  @NonNull
  public static DialogBinding inflateUpdate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_update, null, false);
    
    int ID_btn_cancel = R.id.btn_cancel;
    int id = ID_btn_cancel;
    ButtonRegular btnCancel = ViewBindings.findChildViewById(root, id);
    if (btnCancel != null) {
      int ID_btn_next_time = R.id.btn_next_time;
      id = ID_btn_next_time;
      ButtonRegular btnNextTime = ViewBindings.findChildViewById(root, id);
      if (btnNextTime != null) {
        int ID_btn_update = R.id.btn_update;
        id = ID_btn_update;
        ButtonRegular btnUpdate = ViewBindings.findChildViewById(root, id);
        if (btnUpdate != null) {
          LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;
          int ID_tv_dialog_text = R.id.tv_dialog_text;
          id = ID_tv_dialog_text;
          TextViewRegular tvDialogText = ViewBindings.findChildViewById(root, id);
          if (tvDialogText != null) {
            // In this form cancelButton is btn_cancel, confirmButton is btn_next_time and
            // detailView is btn_update, so the update button is reached through detailView.
            return new DialogBinding(
                    rootLayout,
                    btnCancel,
                    btnNextTime,
                    btnUpdate,
                    rootLayout,
                    tvDialogText,
                    2
            );
          }
        }
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogBinding inflateExit(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_exit, null, false);
    
    int ID_btn_cancel = R.id.btn_cancel;
    int id = ID_btn_cancel;
    ButtonRegular cancel = ViewBindings.findChildViewById(root, id);
    if (cancel != null) {
      int ID_btn_exit = R.id.btn_exit;
      id = ID_btn_exit;
      ButtonRegular btnExit = ViewBindings.findChildViewById(root, id);
      if (btnExit != null) {
        int ID_iv_fail_bad_config = R.id.iv_fail_bad_config;
        id = ID_iv_fail_bad_config;
        ImageView ivFailBadConfig = ViewBindings.findChildViewById(root, id);
        if (ivFailBadConfig != null) {
          LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;
          int ID_txt_dialog_text = R.id.txt_dialog_text;
          id = ID_txt_dialog_text;
          TextViewRegular txtDialogText = ViewBindings.findChildViewById(root, id);
          if (txtDialogText != null) {
            // In this form confirmButton is btn_exit and detailView is the iv_fail_bad_config
            // image.
            return new DialogBinding(
                    rootLayout,
                    cancel,
                    btnExit,
                    ivFailBadConfig,
                    rootLayout,
                    txtDialogText,
                    1
            );
          }
        }
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Every variant returns rootLayout, so the result is the inflated root whichever factory ran.
   */
  public final LinearLayoutCompat getRoot() {
    switch (this.variant) {
      case 0:
        return this.rootLayout;
      case 1:
        return this.rootLayout;
      default:
        return this.rootLayout;
    }
  }

}
