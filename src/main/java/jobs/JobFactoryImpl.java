/*
 * Maps a job tag to a new JobRunner, injecting the database, API client, UrlConfig, ad manager,
 * crash manager and executor holder this factory was built with. Each call creates a fresh runner.
 * Matching is by tag prefix, tested in a fixed order.
 */
package jobs;

import android.text.TextUtils;

import com.vungle.warren.VungleApiClient;
import com.vungle.warren.d1;
import com.vungle.warren.d_2;
import com.vungle.warren.tasks.UnknownTagException;

import xc.UrlConfig;

public final class JobFactoryImpl implements JobFactory {

  public final com.vungle.warren.persistence.a_2 database;
  public final VungleApiClient apiClient;
  public final UrlConfig pathProvider;
  public final d_2 adManager;
  public final zc.CrashReportManager crashReporter;
  public final fd.ExecutorHolder jobCreator;

  public JobFactoryImpl(com.vungle.warren.persistence.a_2 database, fd.ExecutorHolder jobCreator, VungleApiClient apiClient, UrlConfig pathProvider,
      d_2 adManager, zc.CrashReportManager crashReporter) {
    this.database = database;
    this.jobCreator = jobCreator;
    this.apiClient = apiClient;
    this.pathProvider = pathProvider;
    this.adManager = adManager;
    this.crashReporter = crashReporter;
  }

  @Override
  public JobRunner getJob(String tag) throws UnknownTagException {
    // Empty tags are rejected as well as null ones.
    if (TextUtils.isEmpty(tag)) {
      throw new UnknownTagException("Job tag is null");
    }

    // Because startsWith is used and the first match wins, any tag beginning with "a", such as
    // "abc", yields an ActionJob unless an earlier prefix matched. Likewise, any tag beginning
    // with "j" yields a CrashReportJob. Appending text to a known tag still selects the same
    // runner.
    if (tag.startsWith(ConfigJob.TAG)) {
      return new ConfigJob(d1.f);
    } else if (tag.startsWith(RequestCleanupJob.TAG)) {
      return new RequestCleanupJob(adManager, d1.e);
    } else if (tag.startsWith(SendReportsJob.TAG)) {
      return new SendReportsJob(database, apiClient);
    } else if (tag.startsWith(CleanupJob.TAG)) {
      return new CleanupJob(jobCreator, database, adManager);
    } else if (tag.startsWith(ActionJob.TAG)) {
      return new ActionJob(pathProvider);
    } else if (tag.startsWith(CrashReportJob.TAG)) {
      return new CrashReportJob(crashReporter);
    } else if (tag.startsWith(ReportSendJob.TAG)) {
      return new ReportSendJob(apiClient, database, adManager);
    } else {
      throw new UnknownTagException("Unknown Job Type " + tag);
    }
  }

}
