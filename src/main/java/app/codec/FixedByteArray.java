package app.codec;

import java.util.Arrays;

/**
 * Byte array holder that keeps the array passed to its constructor; the hash code is computed
 * from the first 25 bytes of that array.
 *
 * @see LazyByteArray
 */
final class FixedByteArray extends HashedByteArray {
  private final byte[] bytes;

  FixedByteArray(byte[] bytes) {
    super(Arrays.copyOfRange(bytes, 0, 25));
    this.bytes = bytes;
  }

  @Override
  final byte[] getBytes() {
    return bytes;
  }
}
