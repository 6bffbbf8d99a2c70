// Stand-in for a Vungle SDK internal (not served from Maven Central): a job tag no job answers to.
package com.vungle.warren.tasks;

public class UnknownTagException extends Exception {
  public UnknownTagException(String message) {
    super(message);
  }
}
