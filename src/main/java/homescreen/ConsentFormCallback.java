/*
 * Reacts to the consent form being dismissed by reading the activity's consent status and then
 * calling loadForm on the activity. That call restarts the load-and-show flow handled in
 * MainActivityCallbacks.
 */
package homescreen;

import com.selrabex.jimbo2023.app.ui.home.MainActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentFormCallback implements ConsentForm.DismissListener {
    public final MainActivity activity;

    public ConsentFormCallback(MainActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public final void onDismissed() {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ConsentInformation consentInformation = activity.consentInformation;
        // consentInformation must be assigned before the form can be dismissed; if it is
        // unassigned, an uninitialized-property exception is thrown and loadForm is never reached.
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        consentInformation.getConsentStatus();
        activity.loadForm();
    }
}
