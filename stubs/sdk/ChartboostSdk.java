// Stand-in for the Chartboost SDK (not served from Maven Central): plain behaviour for this app's callers.
package sdk;

import android.content.Context;

import consent.ConsentConfig;

import java.util.ArrayList;
import java.util.List;

/** Keeps the data-use consents the app gives, in order. */
public final class ChartboostSdk {

  private static final List<ConsentConfig> DATA_USE_CONSENTS = new ArrayList<>();

  private ChartboostSdk() {
  }

  public static synchronized void addDataUseConsent(Context context, ConsentConfig consent) {
    DATA_USE_CONSENTS.add(consent);
  }
}
