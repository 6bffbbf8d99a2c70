// Stand-in for a Vungle SDK internal (not served from Maven Central): one ad request.
package com.vungle.warren;

import java.io.Serializable;
import java.util.Objects;

public final class k_2 implements Serializable {

  /** The placement id. */
  public final String d;

  public k_2(String placementId) {
    d = placementId;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof k_2 && Objects.equals(d, ((k_2) other).d);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(d);
  }
}
