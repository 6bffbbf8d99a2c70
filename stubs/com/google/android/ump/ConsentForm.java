// Stand-in for the Google UMP consent SDK (not served from Maven Central): consent REQUIRED until a form was shown.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentForm {
    ConsentForm() {}

    public void show(Activity activity, DismissListener listener) {
        UserMessagingPlatform.CONSENT_INFORMATION.formShown();
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onDismissed);
    }

    public interface DismissListener {
        void onDismissed();
    }
}
