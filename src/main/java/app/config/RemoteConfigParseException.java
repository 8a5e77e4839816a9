/*
 * Signals a remote-config fetch failure caused by parsing. Its four constructors only pass the
 * message, cause and error details up to the parent and add no state of their own.
 */
package app.config;

public class RemoteConfigParseException extends RemoteConfigFetchException {

  public RemoteConfigParseException(String message) {
    super(message);
  }

  public RemoteConfigParseException(String message, Throwable cause) {
    super(message, cause);
  }

  public RemoteConfigParseException(
      String message, Throwable cause, RemoteConfigFetchException.ErrorDetails errorDetails) {
    super(message, cause, errorDetails);
  }

  public RemoteConfigParseException(
      String message, RemoteConfigFetchException.ErrorDetails errorDetails) {
    super(message, errorDetails);
  }
}
