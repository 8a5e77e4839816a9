/*
 * Unchecked exception given to queued requests when bindService refuses a bind; its message is
 * decoded at construction.
 */
package app.ipc;

import text.TextDecoder;

public final class ServiceDisconnectedException extends RuntimeException {

  public ServiceDisconnectedException() {
    super(message());
  }

  private static String message() {
    final int key = TextDecoder.key();
    return TextDecoder.decode(-19, key * 4 % key == 0 ? "" : TextDecoder.decode(81, ""));
  }
}
