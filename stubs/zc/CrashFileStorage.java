// Stand-in for a Vungle SDK internal (not served from Maven Central): the folder crash logs are written to.
package zc;

import java.io.File;

public final class CrashFileStorage {

  private final File directory;

  public CrashFileStorage(File directory) {
    this.directory = directory;
  }

  /** The files in the folder whose names end with {@code suffix}; null when the folder cannot be listed. */
  public File[] getFiles(String suffix) {
    return directory.listFiles((dir, name) -> name.endsWith(suffix));
  }
}
