// Stand-in for the Google Mobile Ads SDK (not served from Maven Central): plain behaviour for this app's callers.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();
}
