// Stand-in for a Vungle SDK internal (not served from Maven Central): the store's failure type.
package com.vungle.warren.persistence;

public final class DatabaseHelper {

  private DatabaseHelper() {
  }

  /** The report store could not do what it was asked. */
  public static class DBException extends Exception {
    public DBException(String message) {
      super(message);
    }
  }
}
