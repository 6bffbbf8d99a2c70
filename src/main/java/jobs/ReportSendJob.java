/*
 * Sends nothing itself: it builds a bundle with SEND_ALL set to true and runs a new SendReportsJob
 * on the same database and API client, returning that job's result. The incoming bundle is not
 * passed on.
 */
package jobs;

import android.os.Bundle;

import com.vungle.warren.VungleApiClient;
import com.vungle.warren.d_2;

public final class ReportSendJob implements JobRunner {
  public static final String TAG = "hd.b";

  public final VungleApiClient apiClient;
  public final com.vungle.warren.persistence.a_2 database;
  public final d_2 adManager;

  public ReportSendJob(VungleApiClient apiClient, com.vungle.warren.persistence.a_2 database, d_2 adManager) {
    this.apiClient = apiClient;
    this.database = database;
    this.adManager = adManager;
  }

  @Override
  public int runJob(Bundle bundle, JobCallback jobCallback) {
    Bundle sendAll = new Bundle();
    sendAll.putBoolean(SendReportsJob.SEND_ALL, true);
    return new SendReportsJob(database, apiClient).runJob(sendAll, jobCallback);
  }
}
