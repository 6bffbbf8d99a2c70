/*
 * Inflates the main-screen layout and gathers its required child views into one immutable holder,
 * failing fast when any of them is absent. inflate searches the inflated tree by id in a fixed
 * order inside a labeled block. The shared id variable always holds the id searched last, so the
 * first missing view leaves the block carrying its own id, which becomes the resource name in the
 * NullPointerException message. The action bar and the upload/download panel are wrapped in their
 * own nested bindings, and the inflated root fills both the drawer field and the root field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvpn.soran.R;
import com.selrabex.jimbo2023.app.ui.cv.TextViewBold;
import com.selrabex.jimbo2023.app.ui.cv.TextViewExtraBold;
import com.selrabex.jimbo2023.app.ui.cv.TextViewMedium;
import com.selrabex.jimbo2023.app.ui.cv.TextViewRegular;

import actionbar.ActionBarBinding;
import traffic.UploadDownloadBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding {
  /**
   * Holds the nested binding made by ActionBarBinding.bind from the view with id action_bar, not
   * the raw view.
   */
  @NonNull
  public final ActionBarBinding actionBar;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final ImageView bannerAd;

  @NonNull
  public final ImageView btnConnecting;

  @NonNull
  public final ImageView btnInstagram;

  @NonNull
  public final ImageView btnTelegram;

  @NonNull
  public final ImageView btnVpnConnect;

  @NonNull
  public final ImageView btnYoutube;

  @NonNull
  public final LinearLayoutCompat chooseServerLayout;

  @NonNull
  public final TextViewExtraBold connectionStatus;

  @NonNull
  public final TextViewExtraBold connectionTimer;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextViewMedium countryName;

  @NonNull
  public final ImageView countryFlag;

  /**
   * Same instance as rootLayout, because inflate passes the inflated root for both parameters.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final DrawerLayout rootLayout;

  @NonNull
  public final LinearLayout navigationHeader;

  @NonNull
  public final LinearLayout navigationLayout;

  @NonNull
  public final RecyclerView navigationList;

  @NonNull
  public final TextViewRegular serverIp;

  /**
   * Built in inflate from the panel view and its download speed, download title and upload speed
   * text views; it is non-null whenever inflate returns.
   */
  @NonNull
  public final UploadDownloadBinding uploadDownloadContainer;

  /**
   * Stores each argument unchanged. The parameter order differs from the field declaration order,
   * and many arguments share a type (eight ImageView, two DrawerLayout, two LinearLayout, two
   * TextViewExtraBold), so swapped arguments of the same type still compile.
   */
  public ActivityMainBinding(@NonNull DrawerLayout drawerLayout, @NonNull ActionBarBinding actionBar,
      @NonNull FrameLayout adFrame, @NonNull ImageView btnConnecting,
      @NonNull ImageView btnInstagram, @NonNull ImageView btnTelegram,
      @NonNull ImageView btnVpnConnect, @NonNull ImageView btnYoutube,
      @NonNull UploadDownloadBinding uploadDownloadContainer, @NonNull DrawerLayout rootLayout,
      @NonNull ImageView imgLogo, @NonNull ImageView bannerAd, @NonNull ImageView countryFlag,
      @NonNull LinearLayoutCompat chooseServerLayout, @NonNull LinearLayout navigationHeader,
      @NonNull LinearLayout navigationLayout, @NonNull RecyclerView navigationList,
      @NonNull TextViewExtraBold connectionStatus, @NonNull TextViewExtraBold connectionTimer,
      @NonNull TextViewMedium countryName, @NonNull TextViewRegular serverIp,
      @NonNull TextView appVersion) {
    this.actionBar = actionBar;
    this.adFrame = adFrame;
    this.bannerAd = bannerAd;
    this.btnConnecting = btnConnecting;
    this.btnInstagram = btnInstagram;
    this.btnTelegram = btnTelegram;
    this.btnVpnConnect = btnVpnConnect;
    this.btnYoutube = btnYoutube;
    this.chooseServerLayout = chooseServerLayout;
    this.connectionStatus = connectionStatus;
    this.connectionTimer = connectionTimer;
    this.appVersion = appVersion;
    this.countryName = countryName;
    this.countryFlag = countryFlag;
    this.drawerLayout = drawerLayout;
    this.imgLogo = imgLogo;
    this.rootLayout = rootLayout;
    this.navigationHeader = navigationHeader;
    this.navigationLayout = navigationLayout;
    this.navigationList = navigationList;
    this.serverIp = serverIp;
    this.uploadDownloadContainer = uploadDownloadContainer;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the layout's own root comes back unattached, and
    // the caller must place rootView itself, for example as the activity content.
    View rootView = inflater.inflate(R.layout.activity_main, null, false);
    int id;
    // Every failed lookup breaks out of this block to the throw below, and only a complete set of
    // views reaches the return inside it. If action_bar itself is missing, control falls past the
    // if to the same throw.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar != null) {
        // The action bar is wrapped in its own binding right away, before the remaining ids are
        // checked.
        ActionBarBinding binding_actionBar = ActionBarBinding.bind(actionBar);
        id = R.id.ad_frame;
        FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
        if (adFrame == null) {
          break missingId;
        }

        // adViewLayout, linearLayoutCompat, linearLayoutCompat2 and ll_connectivity_frame are
        // required to exist just like the stored views, so removing any of them from the layout
        // makes inflate throw.
        id = R.id.adViewLayout;
        LinearLayoutCompat adViewLayout = ViewBindings.findChildViewById(rootView, id);
        if (adViewLayout == null) {
          break missingId;
        }

        id = R.id.btn_connecting;
        ImageView btnConnecting = ViewBindings.findChildViewById(rootView, id);
        if (btnConnecting == null) {
          break missingId;
        }

        id = R.id.btn_instagram;
        ImageView btnInstagram = ViewBindings.findChildViewById(rootView, id);
        if (btnInstagram == null) {
          break missingId;
        }

        id = R.id.btn_telegram;
        ImageView btnTelegram = ViewBindings.findChildViewById(rootView, id);
        if (btnTelegram == null) {
          break missingId;
        }

        id = R.id.btn_vpn_connect;
        ImageView btnVpnConnect = ViewBindings.findChildViewById(rootView, id);
        if (btnVpnConnect == null) {
          break missingId;
        }

        id = R.id.btn_youtube;
        ImageView btnYoutube = ViewBindings.findChildViewById(rootView, id);
        if (btnYoutube == null) {
          break missingId;
        }

        id = R.id.container_upload_download;
        View containerUploadDownload = ViewBindings.findChildViewById(rootView, id);
        if (containerUploadDownload == null) {
          break missingId;
        }

        // A missing child of the upload/download panel is reported against the panel itself.
        UploadDownloadBinding binding_uploadDownloadContainer = null;
        // containerId tracks the panel child being searched and moves forward after each
        // successful lookup. After a failure it names the first missing child; for example, it is
        // tv_download_title when tv_download_speed was found but the title was not.
        int containerId = R.id.tv_download_speed;
        TextViewBold downloadSpeed = ViewBindings.findChildViewById(containerUploadDownload, containerId);
        if (downloadSpeed != null) {
          containerId = R.id.tv_download_title;
          TextViewRegular downloadTitle = ViewBindings.findChildViewById(containerUploadDownload, containerId);
          if (downloadTitle != null) {
            containerId = R.id.tv_upload_speed;
            TextViewBold uploadSpeed = ViewBindings.findChildViewById(containerUploadDownload, containerId);
            if (uploadSpeed != null) {
              // The panel view is cast to LinearLayoutCompat here, so a panel of another type
              // throws ClassCastException instead of the missing-view error.
              binding_uploadDownloadContainer = new UploadDownloadBinding(
                  (LinearLayoutCompat) containerUploadDownload, downloadSpeed, downloadTitle, uploadSpeed, 6);
            }
          }
        }
        // A null binding means one of the three children was missing. The name comes from the
        // panel's resources and containerId, not from the outer id variable.
        if (binding_uploadDownloadContainer == null) {
          String missingContainerId = containerUploadDownload.getResources().getResourceName(containerId);
          throw new NullPointerException("Missing required view with ID: ".concat(missingContainerId));
        }

        // The inflated root is itself the drawer; the cast throws ClassCastException if the
        // layout's root is another type.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;

        id = R.id.img_logo;
        ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
        if (imgLogo == null) {
          break missingId;
        }

        id = R.id.iv_banner_personal_ad;
        ImageView bannerAd = ViewBindings.findChildViewById(rootView, id);
        if (bannerAd == null) {
          break missingId;
        }

        id = R.id.iv_country_flag;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
          break missingId;
        }

        id = R.id.linearLayoutCompat;
        LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
        if (linearLayoutCompat == null) {
          break missingId;
        }

        id = R.id.linearLayoutCompat2;
        LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
        if (linearLayoutCompat2 == null) {
          break missingId;
        }

        id = R.id.ll_choose_server;
        LinearLayoutCompat llChooseServer = ViewBindings.findChildViewById(rootView, id);
        if (llChooseServer == null) {
          break missingId;
        }

        id = R.id.ll_connectivity_frame;
        LinearLayoutCompat llConnectivityFrame = ViewBindings.findChildViewById(rootView, id);
        if (llConnectivityFrame == null) {
          break missingId;
        }

        id = R.id.navigation_header_container;
        LinearLayout navigationHeader = ViewBindings.findChildViewById(rootView, id);
        if (navigationHeader == null) {
          break missingId;
        }

        id = R.id.navigation_layout;
        LinearLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
        if (navigationLayout == null) {
          break missingId;
        }

        id = R.id.navigation_rv;
        RecyclerView navigationRv = ViewBindings.findChildViewById(rootView, id);
        if (navigationRv == null) {
          break missingId;
        }

        id = R.id.tv_connection_status;
        TextViewExtraBold connectionStatus = ViewBindings.findChildViewById(rootView, id);
        if (connectionStatus == null) {
          break missingId;
        }

        id = R.id.tv_connection_timer;
        TextViewExtraBold connectionTimer = ViewBindings.findChildViewById(rootView, id);
        if (connectionTimer == null) {
          break missingId;
        }

        id = R.id.tv_country_name;
        TextViewMedium countryName = ViewBindings.findChildViewById(rootView, id);
        if (countryName == null) {
          break missingId;
        }

        id = R.id.tv_server_ip;
        TextViewRegular serverIp = ViewBindings.findChildViewById(rootView, id);
        if (serverIp == null) {
          break missingId;
        }

        id = R.id.txt_app_version;
        TextView appVersion = ViewBindings.findChildViewById(rootView, id);
        if (appVersion == null) {
          break missingId;
        }

        // The drawer is passed as the first and the tenth argument, filling both drawerLayout and
        // rootLayout. ll_choose_server becomes chooseServerLayout and navigation_rv becomes
        // navigationList.
        return new ActivityMainBinding(drawerLayout, binding_actionBar, adFrame,
            btnConnecting, btnInstagram, btnTelegram, btnVpnConnect, btnYoutube,
            binding_uploadDownloadContainer, drawerLayout, imgLogo, bannerAd, imageView,
            llChooseServer, navigationHeader, navigationLayout, navigationRv,
            connectionStatus, connectionTimer, countryName, serverIp, appVersion);
      }
    }
    // Reached only through a break or a missing action_bar. getResourceName turns the numeric id
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
