// Stand-in for a Vungle SDK internal (not served from Maven Central): the answer to one HTTP call.
package cd;

public final class HttpResponse {

  private final int code;
  private final String retryAfter;

  /** {@code retryAfter} is the response's Retry-After header, or null when it has none. */
  public HttpResponse(int code, String retryAfter) {
    this.code = code;
    this.retryAfter = retryAfter;
  }

  /** The HTTP status code. */
  public int code() {
    return code;
  }

  /** The Retry-After header, or null. */
  public String retryAfter() {
    return retryAfter;
  }
}
