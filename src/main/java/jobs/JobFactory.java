/*
 * Resolves a job tag to a JobRunner, or throws UnknownTagException.
 */
package jobs;

import com.vungle.warren.tasks.UnknownTagException;

public interface JobFactory {
  JobRunner getJob(String tag) throws UnknownTagException;
}
