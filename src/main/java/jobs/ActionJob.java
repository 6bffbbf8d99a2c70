/*
 * Builds and runs jobs that act on a UrlConfig, chosen by an integer action stored in the job's
 * bundle. Action 0 applies a JSON config, 1 sends given URLs, 2 sends pending ones and 3 stores
 * URLs. createActionJob packs the action, body and URLs into a JobInfo, and runJob later reads
 * them back.
 */
package jobs;

import android.os.Bundle;

import com.google.gson.Gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import xc.UrlConfig;

public final class ActionJob implements JobRunner {

  public static final int SERIAL = 0;
  public static final String TAG = "a";
  public static final String ACTION_EXTRA = "action_extra";
  public static final String URL_EXTRA = "extra_urls";
  public static final String BODY_EXTRA = "extra_body";

  public final UrlConfig reporter;

  public ActionJob(UrlConfig reporter) {
    this.reporter = reporter;
  }

  /**
   * The job is not overwritten, starts after a 2 s delay and allows five attempts. In runJob, the
   * body is read only by action 0 and the URL list only by actions 1 and 3.
   */
  public static JobInfo createActionJob(
      int action, String body, String[] baseURls, int backoff) {
    Bundle bundle = new Bundle();
    bundle.putInt(ACTION_EXTRA, action);
    bundle.putString(BODY_EXTRA, body);
    bundle.putStringArray(URL_EXTRA, baseURls);

    JobInfo job = new JobInfo(TAG);
    job.overwrite = false;
    job.extras = bundle;
    job.delayMs = 2000L;
    job.priority = 1;
    job.backoff = backoff;
    job.maxAttempts = 5;
    return job;
  }

  @Override
  public int runJob(Bundle bundle, JobCallback jobCallback) {
    int action = bundle.getInt(ACTION_EXTRA, -1);
    if (action == 0) {
      String body = bundle.getString(BODY_EXTRA);
      // A missing body, or a body that is not a JSON object, makes this line throw.
      JsonObject config = new Gson().fromJson(body, JsonElement.class).getAsJsonObject();
      reporter.updateConfig(config);
    } else if (action == 1) {
      String[] baseUrls = bundle.getStringArray(URL_EXTRA);
      if (baseUrls != null) {
        String[] unSent = reporter.sendUrls(baseUrls);
        // Unsent URLs replace the bundle's list before 2 is returned. An unknown action or a
        // missing URL array falls through to 0.
        if (unSent.length != 0) {
          bundle.putStringArray(URL_EXTRA, unSent);
          return 2;
        }
      }
    } else if (action == 2) {
      String[] unSent = reporter.sendPending();
      if (unSent.length != 0) {
        bundle.putStringArray(URL_EXTRA, unSent);
        return 2;
      }
    } else if (action == 3) {
      String[] baseUrls = bundle.getStringArray(URL_EXTRA);
      if (baseUrls != null) {
        reporter.storeUrls(baseUrls);
      } }

    return 0;
  }
}
