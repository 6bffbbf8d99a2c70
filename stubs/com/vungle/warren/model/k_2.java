// Stand-in for a Vungle SDK internal (not served from Maven Central): one stored report.
package com.vungle.warren.model;

/**
 * One report waiting to be sent. Status {@code a}: 0 ready to send (the default), 3 sending failed; other values are
 * states in which the report is not to be sent yet.
 */
public final class k_2 {

  /** The status. */
  public int a;

  private final String body;

  public k_2(String body) {
    this.body = body;
  }

  /** The report body (JSON text) that is posted. */
  public String d() {
    return body;
  }
}
