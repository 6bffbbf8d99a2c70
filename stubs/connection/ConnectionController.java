// Stand-in for an ad SDK internal (not served from Maven Central): a control with an active state, a pressed flag, a refresh and a timer.
package connection;

public class ConnectionController {

  private volatile boolean active;
  private int refreshCount;
  private long timerStartedAtMs;

  /** Whether the control is pressed. */
  public boolean pressed;

  public ConnectionController(boolean active) {
    this.active = active;
  }

  public boolean isActive() {
    return active;
  }

  /** Updates what the control shows: counted. */
  public synchronized void refresh() {
    refreshCount++;
  }

  /** Restarts the timer from now. */
  public synchronized void resetTimer() {
    timerStartedAtMs = System.currentTimeMillis();
  }

  public synchronized int getRefreshCount() {
    return refreshCount;
  }
}
