/*
 * Sends stored reports one by one through the API client, loading either all reports or a subset
 * depending on the sendAll flag. Each report answered with HTTP 200 is passed to database.f. Any
 * other answer sets the report's field a to 3, saves it, and may schedule a delayed retry and
 * stop. An IOException marks every loaded report with 3, saves them and returns 2.
 */
package jobs;

import android.os.Bundle;
import android.util.Log;

import com.vungle.warren.VungleApiClient;
import com.vungle.warren.model.k_2;
import com.vungle.warren.persistence.DatabaseHelper;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import cd.HttpResponse;
import fd.FutureResult;

public final class SendReportsJob implements JobRunner {
  public static final String TAG = "hd.k";
  public static final int SERIAL = 0;
  public static final String SEND_ALL = "sendAll";

  public com.vungle.warren.persistence.a_2 database;
  public VungleApiClient apiClient;

  public SendReportsJob(com.vungle.warren.persistence.a_2 database, VungleApiClient apiClient) {
    this.database = database;
    this.apiClient = apiClient;
  }

  public static JobInfo createSendJob(boolean shouldSendAll) {
    Bundle bundle = new Bundle();
    bundle.putBoolean(SEND_ALL, shouldSendAll);

    JobInfo info = new JobInfo(TAG);
    info.extras = bundle;
    info.maxAttempts = 5;
    info.delayMs = 30000L;
    info.priority = 1;
    return info;
  }

  @Override
  public int runJob(Bundle bundle, JobCallback jobCallback) {
    boolean sendAll = bundle.getBoolean(SEND_ALL, false);

    List<k_2> reportList;
    if (sendAll) {
      com.vungle.warren.persistence.a_2 db = this.database;
      Objects.requireNonNull(db);
      reportList = new FutureResult<>(
          db.b.submit(new com.vungle.warren.persistence.b_2(db))).get();
    } else {
      com.vungle.warren.persistence.a_2 db = this.database;
      Objects.requireNonNull(db);
      reportList = new FutureResult<>(
          db.b.submit(new com.vungle.warren.persistence.c_2(db))).get();
    }

    if (reportList == null) {
      return 1;
    }

    for (k_2 report : reportList) {
      try {
        HttpResponse response = apiClient.j(report.d()).execute();
        if (response.code() == 200) {
          database.f(report);
        } else {

          report.a = 3;
          database.x(report);

          long delay = apiClient.f(response);
          // A positive value from apiClient.f becomes the retry job's startMs. The retry is built
          // with createSendJob(false), so it never requests the full set. The remaining reports
          // are left to that retry and this run returns 1. With zero or less, the loop simply
          // moves on to the next report.
          if (delay > 0) {
            JobInfo retry = createSendJob(false);
            retry.startMs = delay;
            jobCallback.scheduleJob(retry);
            return 1;
          }
        }

      } catch (IOException e) {
        Log.d(TAG, "SendReportsJob: IOEx");

        for (k_2 rep : reportList) {
          rep.a = 3;
          try {
            database.x(rep);
          } catch (DatabaseHelper.DBException dbException) {
            return 1;
          }
        }

        Log.e(TAG, Log.getStackTraceString(e));
        return 2;
      } catch (DatabaseHelper.DBException e1) {
        return 1;
      }
    }
    return 0;
  }
}
