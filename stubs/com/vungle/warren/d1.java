// Stand-in for a Vungle SDK internal (not served from Maven Central): the shared instances the job factory hands out.
package com.vungle.warren;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class d1 {

  private static final Set<String> VALID_PLACEMENTS = ConcurrentHashMap.newKeySet();

  /** The reconfigure listener of every {@code ConfigJob}. */
  public static final d1$b f = new d1$b();

  /** The currently valid placement ids: {@code e.a()} is a live collection a caller can fill. */
  public static final e2_2 e = () -> VALID_PLACEMENTS;

  private d1() {
  }
}
