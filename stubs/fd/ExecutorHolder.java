// Stand-in for a Vungle SDK internal (not served from Maven Central): holds the executor the SDK's jobs run on.
package fd;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {

  public final ExecutorService executor;

  public ExecutorHolder(ExecutorService executor) {
    this.executor = executor;
  }
}
