// Stand-in for the Google Mobile Ads SDK (not served from Maven Central): plain behaviour for this app's callers.
package com.google.android.gms.ads;

public class RequestConfiguration {
    private RequestConfiguration() {}

    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
