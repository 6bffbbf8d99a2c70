/*
 * Runs a reconfiguration job. createConfigJob stores an app id in the bundle, and runJob calls
 * Vungle.reConfigure only when that id is present, otherwise returning 1.
 */
package jobs;

import android.os.Bundle;

import com.vungle.warren.Vungle;
import com.vungle.warren.d1$b;

import java.util.Objects;

public final class ConfigJob implements JobRunner {

  public static final String TAG = "hd.i";
  public static final int SERIAL = 0;
  public static final String EXTRA_APP_ID = "appId";

  public interface ReconfigListener {
  }

  public ReconfigListener listener;

  public ConfigJob(ReconfigListener reconfigListener) {
    listener = reconfigListener;
  }

  public static JobInfo createConfigJob(String appId) {
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_APP_ID, appId);
    JobInfo job = new JobInfo(TAG);
    job.extras = bundle;
    // Overwrite is on, and attempts are capped at four rather than five.
    job.overwrite = true;
    job.maxAttempts = 4;
    return job;
  }

  @Override
  public int runJob(Bundle bundle, JobCallback jobCallback) {
    String appId = bundle.getString(EXTRA_APP_ID, null);
    if (appId == null) {
      return 1;
    }

    // Throws ClassCastException if the listener is not a d1$b, and NullPointerException if it is
    // null. The app id itself is never passed on.
    Objects.requireNonNull((d1$b) listener);
    Vungle.reConfigure();
    return 0;
  }
}
