// Stand-in for a Vungle SDK internal (not served from Maven Central): what ActionJob's four actions need; the caller implements it.
package xc;

import com.google.gson.JsonObject;

public interface UrlConfig {
  /** Takes a new configuration object. */
  void updateConfig(JsonObject config);

  /** Sends the URLs; returns the ones that were not sent (empty when all went). */
  String[] sendUrls(String[] urls);

  /** Sends what is pending; returns what is still unsent. */
  String[] sendPending();

  /** Stores the URLs to send later. */
  void storeUrls(String[] urls);
}
