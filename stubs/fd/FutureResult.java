// Stand-in for a Vungle SDK internal (not served from Maven Central): the result of a store query run on its executor.
package fd;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureResult<T> {

  private final Future<T> future;

  public FutureResult(Future<T> future) {
    this.future = future;
  }

  /** Waits for the future and returns its value, or null when it failed or the wait was interrupted. */
  public T get() {
    try {
      return future.get();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return null;
    } catch (ExecutionException e) {
      return null;
    }
  }
}
