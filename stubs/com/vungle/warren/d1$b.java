// Stand-in for a Vungle SDK internal (not served from Maven Central): the reconfigure listener the config job is given.
package com.vungle.warren;

import jobs.ConfigJob;

/** A top-level class named {@code d1$b} (not a member of {@link d1}): the marker listener of {@code ConfigJob}. */
public final class d1$b implements ConfigJob.ReconfigListener {
}
