// Stand-in for a Vungle SDK internal (not served from Maven Central): uploads crash logs (here: records them).
package zc;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CrashLogSender {

  /** Every file handed over to be sent, in order. */
  public final List<File> sent = new CopyOnWriteArrayList<>();

  public void sendCrashLogs(File[] files) {
    sent.addAll(Arrays.asList(files));
  }
}
