package app.codec;

import java.lang.ref.WeakReference;

/**
 * Byte array holder that uses a constructor time computed hash code and defers construction of
 * the underlying byte array until needed. After that it is cached via a weak reference.
 */
abstract class LazyByteArray extends HashedByteArray {
  private static final WeakReference EMPTY_REF = new WeakReference(null);
  private WeakReference cachedBytes;

  LazyByteArray(byte[] bytes) {
    super(bytes);
    cachedBytes = EMPTY_REF;
  }

  @Override
  final byte[] getBytes() {
    synchronized (this) {
      byte[] bytes = (byte[]) cachedBytes.get();
      if (bytes == null) {
        bytes = computeBytes();
        cachedBytes = new WeakReference(bytes);
      }
      return bytes;
    }
  }

  protected abstract byte[] computeBytes();
}
