/*
 * Click handler for buttons in a MainActivity dialog, with kind choosing the action. Both branches
 * dismiss the dialog and reset the activity to its disconnected UI state. Kind 0 then opens the
 * server list screen, while any other kind first stops the connecting animation if it has started.
 */
package homescreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.selrabex.jimbo2023.app.ui.home.MainActivity;
import com.selrabex.jimbo2023.app.ui.servers.ServerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final MainActivity activity;

    public DialogClickListener(Dialog dialog, MainActivity ctx,int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = ctx;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Dialog dialog = this.dialog;
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                dialog.dismiss();
                activity.changeUiStateToDisConnected();
                activity.startActivity(new Intent(activity, ServerActivity.class));
                return;
            }
            default: {
                Dialog dialog2 = this.dialog;
                MainActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                dialog2.dismiss();
                Animation connectingAnimation = activity2.connectingAnimation;
                // connectingAnimation must be assigned before this click; an unassigned one raises
                // an uninitialized-property exception instead of being skipped.
                if (connectingAnimation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("connectingAnimation");
                    throw null;
                }
                // Stopping happens only for an animation that has started, so a dismissal before
                // any connect attempt leaves the animation untouched.
                if (connectingAnimation.hasStarted()) {
                    activity2.stopConnectingAnimation();
                }
                activity2.changeUiStateToDisConnected();
                return;
            }
        }
    }
}
