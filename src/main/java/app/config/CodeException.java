/*
 * Carries a numeric code alongside the message of a remote-config fetch failure. Each constructor
 * passes the message, cause or error details to the parent and sets the code, which is -1 when
 * none is given.
 */
package app.config;

public class CodeException extends RemoteConfigFetchException {

  private final int code;

  public CodeException(int code, String message) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return this.code;
  }

  public CodeException(int code, String message, Throwable cause) {
    super(message, cause);
    this.code = code;
  }

  public CodeException(
      int code, String message, RemoteConfigFetchException.ErrorDetails errorDetails) {
    super(message, errorDetails);
    this.code = code;
  }

  public CodeException(
      String message, RemoteConfigFetchException.ErrorDetails errorDetails) {
    super(message, errorDetails);
    this.code = -1;
  }
}
