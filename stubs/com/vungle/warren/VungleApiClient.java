// Stand-in for a Vungle SDK internal (not served from Maven Central): the client that posts reports to the network.
package com.vungle.warren;

import cd.HttpCall;
import cd.HttpResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class VungleApiClient {

  private final String reportUrl;

  /** {@code reportUrl} is the endpoint the reports are posted to. */
  public VungleApiClient(String reportUrl) {
    this.reportUrl = reportUrl;
  }

  /** A call that, when executed, posts one report body (JSON) to the endpoint and answers its status. */
  public HttpCall j(String body) {
    return () -> post(body);
  }

  /** How long to wait before retrying, in ms, as the response's Retry-After (seconds) says; 0 when it says nothing. */
  public long f(HttpResponse response) {
    String retryAfter = response.retryAfter();
    if (retryAfter == null) {
      return 0L;
    }
    try {
      return Math.max(0L, Long.parseLong(retryAfter.trim()) * 1000L);
    } catch (NumberFormatException e) {
      return 0L;
    }
  }

  private HttpResponse post(String body) throws IOException {
    byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
    HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl).openConnection();
    try {
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      connection.setFixedLengthStreamingMode(bytes.length);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(bytes);
      }
      int code = connection.getResponseCode();
      return new HttpResponse(code, connection.getHeaderField("Retry-After"));
    } finally {
      connection.disconnect();
    }
  }
}
