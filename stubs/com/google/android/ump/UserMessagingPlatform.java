// Stand-in for the Google UMP consent SDK (not served from Maven Central): consent REQUIRED until a form was shown.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation();

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    public static void loadConsentForm(Context context, FormLoadListener successListener, FormLoadFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> successListener.onConsentFormLoadSuccess(new ConsentForm()));
    }

    public interface FormLoadListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface FormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
