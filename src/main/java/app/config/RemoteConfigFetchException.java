/*
 * Remote config fetch failure carrying an error detail; it extends FirebaseException. Every
 * constructor chains to the four-argument one, defaulting the detail to UNKNOWN and the cause to
 * null.
 */
package app.config;

import com.google.firebase.FirebaseException;

public class RemoteConfigFetchException extends FirebaseException {

  private final ErrorDetails errorDetails;

  public RemoteConfigFetchException(String message) {
    this(message, (Throwable) null, ErrorDetails.UNKNOWN);
  }

  public RemoteConfigFetchException(String message, Throwable cause) {
    this(message, cause, ErrorDetails.UNKNOWN);
  }

  public RemoteConfigFetchException(String message, ErrorDetails errorDetails) {
    this(message, null, errorDetails);
  }

  public RemoteConfigFetchException(String message, Throwable cause, ErrorDetails errorDetails) {
    super(message, cause);
    this.errorDetails = errorDetails;
  }

  public ErrorDetails getErrorDetails() {
    return this.errorDetails;
  }

  public enum ErrorDetails {
    UNKNOWN
  }
}
