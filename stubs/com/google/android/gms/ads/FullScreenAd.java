// Stand-in for the Google Mobile Ads SDK (not served from Maven Central): what its full-screen ads share.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Consumer;

public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    // A load answers on the main looper: an empty ad unit gets no fill, any other a blank ad
    protected static <A> void answer(String adUnitId, A ad, Consumer<A> loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Any non-empty unit loads here; the real SDK fetches over the network and can fail.
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            } else {
                loaded.accept(ad);
            }
        });
    }

    // Showing calls showed, impression, the reward (if any), then dismissed, each on the main looper
    protected void present(Runnable reward) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> { FullScreenContentCallback c = fullScreenContentCallback; if (c != null) c.onAdShowedFullScreenContent(); });
        main.post(() -> { FullScreenContentCallback c = fullScreenContentCallback; if (c != null) c.onAdImpression(); });
        main.post(reward);
        main.post(() -> { FullScreenContentCallback c = fullScreenContentCallback; if (c != null) c.onAdDismissedFullScreenContent(); });
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }
}
