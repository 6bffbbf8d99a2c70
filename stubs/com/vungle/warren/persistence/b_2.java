// Stand-in for a Vungle SDK internal (not served from Maven Central): the query "every stored report".
package com.vungle.warren.persistence;

import com.vungle.warren.model.k_2;

import java.util.List;
import java.util.concurrent.Callable;

public final class b_2 implements Callable<List<k_2>> {

  private final a_2 store;

  public b_2(a_2 store) {
    this.store = store;
  }

  @Override
  public List<k_2> call() {
    return store.all();
  }
}
