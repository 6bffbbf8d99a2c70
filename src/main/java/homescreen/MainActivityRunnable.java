/*
 * Runnable for MainActivity UI work, with kind choosing the task. Kind 0 logs the disconnect-delay
 * setting, turns on the disconnect dialog's confirm button, and hides that dialog's frame. Kinds 1
 * and 3 switch the UI to connecting and connected. Kind 2 closes the navigation drawer. Any other
 * kind adds a notification.
 */
package homescreen;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import androidx.core.view.GravityCompat;

import app.binding.ActivityMainBinding;

import com.alexvpn.soran.R;
import com.selrabex.jimbo2023.app.ui.home.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import settings.AppSettings;

public final class MainActivityRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Log.e("DisconnectDelay", AppSettings.AdConfigKeys.DIS_CONNECT_DELAY.getInt() + "");
                // The four button calls work together: text color and background make the button
                // look active, while enabled and clickable let it accept taps.
                activity.getDisconnectDialogBinding().confirmButton.setTextColor(Color.WHITE);
                activity.getDisconnectDialogBinding().confirmButton.setBackgroundResource(R.drawable.btn_dis_connect_background);
                activity.getDisconnectDialogBinding().confirmButton.setEnabled(true);
                activity.getDisconnectDialogBinding().confirmButton.setClickable(true);
                activity.getDisconnectDialogBinding().frame.setVisibility(View.GONE);
                return;
            }
            case 1: {
                MainActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.changeUiStateToConnecting();
                return;
            }
            case 2: {
                MainActivity activity3 = this.activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                ActivityMainBinding activityMainBinding = activity3.binding;
                Intrinsics.checkNotNull(activityMainBinding);
                // GravityCompat.START closes the drawer on the layout's start side, which is left
                // in left-to-right layouts and right in right-to-left ones.
                activityMainBinding.rootLayout.closeDrawer(GravityCompat.START);
                return;
            }
            case 3: {
                MainActivity activity4 = this.activity;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                activity4.changeUiStateToConnected();
                return;
            }
            default: {
                MainActivity activity5 = this.activity;
                Intrinsics.checkNotNullParameter(activity5, "this$0");
                // addNotification is static and receives the activity explicitly.
                MainActivity.addNotification(activity5);
                return;
            }
        }
    }
}
