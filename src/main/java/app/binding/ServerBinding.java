package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.alexvpn.soran.R;
import com.google.android.material.tabs.TabLayout;

import actionbar.ActionBarBinding;
import androidx.viewbinding.ViewBindings;

/** Binding of the server-list screen (layout activity_server). */
public final class ServerBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ActionBarBinding actionBar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ProgressBar progressBar;

  private ServerBinding(@NonNull LinearLayoutCompat rootView, @NonNull ActionBarBinding actionBar,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.progressBar = progressBar;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_server, null, false);
    int id;
    missingId: {
      id = R.id.action_bar;
      // action_bar is looked up as a plain View and then bound by ActionBarBinding.bind.
      View actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }
      // bind runs before pager is looked up. A row missing btn_menu throws from bind with that
      // inner id, even if pager is missing too.
      ActionBarBinding binding_actionBar = ActionBarBinding.bind(actionBar);

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(root, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      // The layout root must be a LinearLayoutCompat. A different root passes every lookup and
      // fails only at this cast.
      return new ServerBinding((LinearLayoutCompat) root, binding_actionBar, pager, tabLayout,
          progressBar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
