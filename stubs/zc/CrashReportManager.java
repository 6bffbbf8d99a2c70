// Stand-in for a Vungle SDK internal (not served from Maven Central): the crash-report settings the crash job reads.
package zc;

import java.util.concurrent.atomic.AtomicInteger;

public final class CrashReportManager {

  private final boolean enabled;
  private final AtomicInteger finishedSendJobs = new AtomicInteger();

  public final CrashFileStorage storage;
  /** How many crash logs one send run sends at most. */
  public final AtomicInteger sendLimit;
  public final CrashLogSender sender = new CrashLogSender();

  public CrashReportManager(boolean enabled, CrashFileStorage storage, int sendLimit) {
    this.enabled = enabled;
    this.storage = storage;
    this.sendLimit = new AtomicInteger(sendLimit);
  }

  public boolean isCrashReportEnabled() {
    return enabled;
  }

  /** Told that a send run ended: counted. */
  public void onSendJobFinished() {
    finishedSendJobs.incrementAndGet();
  }
}
