// Stand-in for the Google UMP consent SDK (not served from Maven Central): consent REQUIRED until a form was shown.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final int REQUIRED = 2;
    private static final int OBTAINED = 3;

    private volatile boolean formShown;

    ConsentInformation() {}

    /** 2 (REQUIRED) until a consent form was shown, 3 (OBTAINED) after. */
    public int getConsentStatus() {
        return formShown ? OBTAINED : REQUIRED;
    }

    void formShown() {
        formShown = true;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         UpdateListener successListener, UpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(successListener::onConsentInfoUpdateSuccess);
    }

    public interface UpdateListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface UpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
