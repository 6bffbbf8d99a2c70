// Stand-in for a Vungle SDK internal (not served from Maven Central): the query "the reports still to send".
package com.vungle.warren.persistence;

import com.vungle.warren.model.k_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class c_2 implements Callable<List<k_2>> {

  private final a_2 store;

  public c_2(a_2 store) {
    this.store = store;
  }

  /** The stored reports that are ready to send (status 0) or whose sending failed (status 3). */
  @Override
  public List<k_2> call() {
    List<k_2> toSend = new ArrayList<>();
    for (k_2 report : store.all()) {
      if (report.a == 0 || report.a == 3) {
        toSend.add(report);
      }
    }
    return toSend;
  }
}
