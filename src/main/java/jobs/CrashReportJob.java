/*
 * Sends stored crash files when crash reporting is enabled. It sorts the "_crash" files with
 * CrashFileComparator, keeps at most the manager's current send limit, and hands them to the
 * sender. onSendJobFinished runs afterwards whether or not anything was sent, and the job always
 * returns 0.
 */
package jobs;

import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

import zc.CrashFileComparator;
import zc.CrashFileStorage;
import zc.CrashReportManager;

public final class CrashReportJob implements JobRunner {
  public static final String TAG = "j";
  public static final int SERIAL = 0;
  public CrashReportManager crashReporter;

  public CrashReportJob(CrashReportManager crashReporter) {
    this.crashReporter = crashReporter;
  }

  @Override
  public int runJob(Bundle bundle, JobCallback jobCallback) {
    CrashReportManager reportManager = crashReporter;
    if (!reportManager.isCrashReportEnabled()) {
      Log.d("e", "Crash report disabled, no need to send crash log files.");
    } else {
      CrashFileStorage storage = reportManager.storage;

      int limit = reportManager.sendLimit.get();
      File[] crashFiles = storage.getFiles("_crash");

      File[] toSend;
      if (crashFiles == null || crashFiles.length == 0) {
        toSend = null;
      } else {
        Arrays.sort(crashFiles, new CrashFileComparator());
        // Example: seven files with a limit of 5 send the first five in sorted order. A limit of 0
        // gives an empty array, which is logged instead of sent.
        toSend = Arrays.copyOfRange(crashFiles, 0, Math.min(crashFiles.length, limit));
      } if (toSend != null && toSend.length != 0) {
        reportManager.sender.sendCrashLogs(toSend);
      } else {
        Log.d("e", "No need to send empty crash log files.");
      } }

    reportManager.onSendJobFinished();
    return 0;
  }
}
