/*
 * Drops a queued ad request while its field d is still in the cache adapter's snapshot. It removes
 * the request from adManager.b and, if an entry came back, passes token.a(0L) to adManager.r.
 */
package jobs;

import android.os.Bundle;

import com.vungle.warren.d_2;
import com.vungle.warren.e2_2;
import com.vungle.warren.k_2;

import java.util.Collection;

public final class RequestCleanupJob implements JobRunner {

  public static final String TAG = "hd.d";
  public static final int SERIAL = 0;
  public final d_2 adManager;
  public final e2_2 cacheAdapter;

  public RequestCleanupJob(d_2 adManager,
      e2_2 cacheAdapter) {
    this.adManager = adManager;
    this.cacheAdapter = cacheAdapter;
  }

  @Override
  public int runJob(Bundle bundle, JobCallback jobCallback) {
    k_2 request = (k_2) bundle.getSerializable("request");
    Collection<String> snapshot = cacheAdapter.a();

    // Returns 1, removing nothing, when the bundle holds no request or its d is absent from the
    // snapshot.
    boolean cancelled = (request == null || !snapshot.contains(request.d));
    if (cancelled) {
      return 1;
    }

    d_2.f_2 token = adManager.b.remove(request);
    if (token != null) {
      adManager.r(token.a(0L));
    }
    return 0;
  }

}
