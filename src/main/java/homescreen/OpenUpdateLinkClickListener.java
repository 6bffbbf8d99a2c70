/*
 * Click handler for an update dialog. It dismisses the dialog, opens the URL from the settings
 * config with an ACTION_VIEW intent, and then finishes the activity, so the user leaves the home
 * screen.
 */
package homescreen;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selrabex.jimbo2023.app.ui.home.MainActivity;

import config.SettingsConfig;
import kotlin.jvm.internal.Intrinsics;

public final class OpenUpdateLinkClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SettingsConfig settingsConfig;
    public final MainActivity activity;

    public OpenUpdateLinkClickListener(Dialog dialog, SettingsConfig settingsConfig, MainActivity ctx) {
        this.dialog = dialog;
        this.settingsConfig = settingsConfig;
        this.activity = ctx;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        SettingsConfig settingsConfig = this.settingsConfig;
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(settingsConfig, "$settingsConfig");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not validate the URL; if no installed app handles the resulting URI,
        // startActivity throws ActivityNotFoundException and finish is never reached.
        intent.setData(Uri.parse(settingsConfig.data.url));
        activity.startActivity(intent);
        activity.finish();
    }
}
