// Stand-in for the AppLovin SDK (not served from Maven Central): plain behaviour for this app's callers.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdkSettings {

  private final Context context;

  public AppLovinSdkSettings(Context context) {
    this.context = context;
  }
}
