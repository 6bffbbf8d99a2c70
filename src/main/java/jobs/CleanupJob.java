/*
 * Runs a b_2 task on the database's executor b and takes the resulting list through
 * FutureResult.get. It passes each item to the database's f and then clears adManager.b. It
 * returns 1 when the list is null or f throws DBException, and 0 on success.
 */
package jobs;

import android.os.Bundle;

import com.vungle.warren.d_2;
import com.vungle.warren.model.k_2;
import com.vungle.warren.persistence.DatabaseHelper;

import java.util.List;
import java.util.Objects;

import fd.ExecutorHolder;
import fd.FutureResult;

public final class CleanupJob implements JobRunner {
  public static final String TAG = "hd.c";

  public final ExecutorHolder jobCreator;
  public final com.vungle.warren.persistence.a_2 database;
  public final d_2 adManager;

  public CleanupJob(ExecutorHolder jobCreator, com.vungle.warren.persistence.a_2 database, d_2 adManager) {
    this.jobCreator = jobCreator;
    this.database = database;
    this.adManager = adManager;
  }

  @Override
  public int runJob(Bundle bundle, JobCallback jobCallback) {
    com.vungle.warren.persistence.a_2 db = this.database;
    Objects.requireNonNull(db);
    List<k_2> reportList = new FutureResult<>(
        db.b.submit(new com.vungle.warren.persistence.b_2(db))).get();
    if (reportList == null) {
      return 1;
    }

    try {
      for (k_2 report : reportList) {
        db.f(report);
      }
    } catch (DatabaseHelper.DBException e) {
      // A failure stops the loop part-way, so earlier items stay processed and adManager.b is not
      // cleared.
      return 1;
    }

    adManager.b.clear();
    return 0;
  }
}
