// Stand-in for a Vungle SDK internal (not served from Maven Central): the source of the valid placement ids.
package com.vungle.warren;

import java.util.Collection;

public interface e2_2 {
  /** The placement ids that are currently valid. */
  Collection<String> a();
}
