// Stand-in for the AppLovin SDK (not served from Maven Central): plain behaviour for this app's callers.
package com.applovin.sdk;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppLovinSdk {

  private static final Map<String, AppLovinSdk> INSTANCES = new ConcurrentHashMap<>();

  private final String sdkKey;
  private final AppLovinSdkSettings settings;
  private final Context context;
  private volatile boolean initialized;

  private AppLovinSdk(String sdkKey, AppLovinSdkSettings settings, Context context) {
    this.sdkKey = sdkKey;
    this.settings = settings;
    this.context = context;
  }

  /** One SDK instance per SDK key; the first call's settings and context are kept. */
  public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
    return INSTANCES.computeIfAbsent(sdkKey, key -> new AppLovinSdk(key, settings, context));
  }

  public void initializeSdk() {
    initialized = true;
  }
}
