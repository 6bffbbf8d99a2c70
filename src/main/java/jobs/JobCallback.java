/*
 * Lets a running job signal completion or schedule a follow-up JobInfo.
 */
package jobs;

public interface JobCallback  {
  void onComplete();

  void scheduleJob(JobInfo jobInfo);
}
