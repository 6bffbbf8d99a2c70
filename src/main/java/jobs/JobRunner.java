/*
 * A job body: runs with its bundle and callback and returns a status code.
 */
package jobs;

import android.os.Bundle;

public interface JobRunner {
  int runJob(Bundle data, JobCallback jobCallback);
}
