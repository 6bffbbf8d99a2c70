// Stand-in for a Vungle SDK internal (not served from Maven Central): the ad loader's table of pending loads.
package com.vungle.warren;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class d_2 {

  /** The pending load operations, by request. */
  public final Map<k_2, f_2> b = new ConcurrentHashMap<>();

  /** The operations started so far, in order. */
  public final List<f_2> started = new CopyOnWriteArrayList<>();

  /** Starts the operation: it is recorded as started. */
  public void r(f_2 operation) {
    started.add(operation);
  }

  /** One load operation: a request and the delay before it runs. */
  public static final class f_2 {

    public final k_2 request;
    public final long delayMs;

    public f_2(k_2 request, long delayMs) {
      this.request = request;
      this.delayMs = delayMs;
    }

    /** A copy of this operation with the given delay. */
    public f_2 a(long delay) {
      return new f_2(request, delay);
    }
  }
}
