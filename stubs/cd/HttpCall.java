// Stand-in for a Vungle SDK internal (not served from Maven Central): one HTTP call, made when executed.
package cd;

import java.io.IOException;

public interface HttpCall {
  HttpResponse execute() throws IOException;
}
