// Stand-in for a Vungle SDK internal (not served from Maven Central): the order crash logs are sent in.
package zc;

import java.io.File;
import java.util.Comparator;

/** Newest first (by last-modified time), then by name. */
public final class CrashFileComparator implements Comparator<File> {

  @Override
  public int compare(File first, File second) {
    int byTime = Long.compare(second.lastModified(), first.lastModified());
    return byTime != 0 ? byTime : first.getName().compareTo(second.getName());
  }
}
