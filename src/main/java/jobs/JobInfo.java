/*
 * Describes one schedulable job: its tag, its bundle extras, its timing, priority and overwrite
 * flag, and its attempt limit. copy is a shallow clone, so the copy shares the same extras Bundle.
 */
package jobs;

import android.os.Bundle;
import android.util.Log;

public final class JobInfo implements Cloneable {
  public Bundle extras = new Bundle();
  public final String tag;

  public long startMs;
  public long intervalMs;
  public boolean overwrite;
  public long delayMs;
  public int priority = 1;
  public int maxAttempts = 2;
  public int backoff = 0;

  public JobInfo(String job) {
    tag = job;
  }

  public final JobInfo copy() {
    JobInfo jobInfo = null;
    try {
      jobInfo = (JobInfo) clone();
    } catch (CloneNotSupportedException e) {
      // Only reached if cloning fails, in which case copy returns null.
      Log.e("JobInfo", Log.getStackTraceString(e));
    }

    return jobInfo;
  }
}
