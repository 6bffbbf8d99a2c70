// Stand-in for a Vungle SDK internal (not served from Maven Central): the report store, kept in memory.
package com.vungle.warren.persistence;

import com.vungle.warren.model.k_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a_2 {

  /** Runs the store's queries. */
  public final ExecutorService b = Executors.newSingleThreadExecutor(runnable -> {
    Thread thread = new Thread(runnable, "report-store");
    thread.setDaemon(true);
    return thread;
  });

  private final Set<k_2> reports = new LinkedHashSet<>();

  /** Deletes the report. */
  public synchronized void f(k_2 report) throws DatabaseHelper.DBException {
    if (report == null) {
      throw new DatabaseHelper.DBException("No report to delete");
    }
    reports.remove(report);
  }

  /** Saves the report: inserts it, or keeps its new state when it is already stored. */
  public synchronized void x(k_2 report) throws DatabaseHelper.DBException {
    if (report == null) {
      throw new DatabaseHelper.DBException("No report to save");
    }
    reports.add(report);
  }

  /** Every stored report, in the order they were saved. */
  synchronized List<k_2> all() {
    return new ArrayList<>(reports);
  }
}
