/*
 * Wraps a Status in a checked exception whose message is the status code, then a decoded piece of
 * text, then the status text, which becomes empty when the status has none.
 */
package app.api;

import SeedSource.StringTable;
import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
  private static String describe(Status status) {
    int statusCode = status.c();
    String message = status.d() != null ? status.d() : "";
    int seed = StringTable.seed();
    return statusCode +
      StringTable.decode(1457, (seed * 5 % seed == 0 ? "" : StringTable.decode(103, ""))) + message;
  }

  protected final Status status;

  public ApiException(Status status) {
    super(describe(status));
    this.status = status;
  }

  public Status getStatus() {
    return this.status;
  }
}
