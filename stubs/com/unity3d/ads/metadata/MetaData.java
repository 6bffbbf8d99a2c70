// Stand-in for the Unity Ads SDK (not served from Maven Central): plain behaviour for this app's callers.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Key/value settings for Unity Ads: set on this object, then committed to the process-wide values. */
public final class MetaData {

  private static final Map<String, Object> COMMITTED = Collections.synchronizedMap(new HashMap<>());

  private final Context context;
  private final Map<String, Object> entries = new HashMap<>();

  public MetaData(Context context) {
    this.context = context;
  }

  /** Kotlin's {@code metaData["key"] = value} calls this. */
  public synchronized void set(String key, Object value) {
    entries.put(key, value);
  }

  public synchronized void commit() {
    COMMITTED.putAll(entries);
  }
}
