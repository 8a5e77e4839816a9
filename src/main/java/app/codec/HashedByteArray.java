/*
 * Gives equality and hashing for 25-byte keys exposed through the ResultService interface. The
 * constructor fixes the hash from the bytes, and subclasses such as FixedByteArray and
 * LazyByteArray supply the full array through getBytes, which getListener wraps for transfer.
 * equals accepts any ResultService: it compares that object's count to the stored hash before
 * unwrapping and comparing its bytes. A RemoteException is logged and treated as unequal.
 */
package app.codec;

import android.os.RemoteException;
import android.util.Log;

import app.account.Preconditions;
import app.account.ResultService;
import app.account.ResultStub;
import strings.StringDecoder;
import text.TextDecoder;
import wrapper.Listener;
import wrapper.ObjectWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Base class for a byte array holder that uses a constructor time computed hash code.
 */
abstract class HashedByteArray extends ResultStub {
  private final int hash;

  protected HashedByteArray(byte[] bytes) {
    // Exactly 25 bytes are required, so the hash depends only on that prefix and not on any longer
    // array a subclass keeps.
    Preconditions.checkArgument(bytes.length == 25);
    hash = Arrays.hashCode(bytes);
  }

  @Override
  public final int getCount() {
    return hash;
  }

  @Override
  public final Listener getListener() {
    return ObjectWrapper.wrap(getBytes());
  }

  @Override
  public final boolean equals(Object other) {
    if (other == null || !(other instanceof ResultService)) {
      return false;
    }

    try {
      ResultService that = (ResultService) other;

      // This cheap count check rejects most mismatches before the other side's bytes are fetched.
      if (that.getCount() != hash) {
        return false;
      }

      Listener otherWrapper = that.getListener();
      if (otherWrapper == null) {
        return false;
      }

      byte[] otherBytes = (byte[]) ObjectWrapper.unwrap(otherWrapper);

      return Arrays.equals(getBytes(), otherBytes);
    } catch (RemoteException e) {
      int seed = TextDecoder.seed();
      String tag = TextDecoder.decode(238, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 109));
      int seed1 = TextDecoder.seed();
      Log.e(tag, TextDecoder.decode(1333, seed1 * 2 % seed1 != 0 ? StringDecoder.decode("", 102) : ""), e);
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return hash;
  }

  abstract byte[] getBytes();

  protected static byte[] stringToBytes(String str) {
    try {
      int seed = StringDecoder.seed();
      return str.getBytes(StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(8, "") : "", 4));
    } catch (UnsupportedEncodingException e) {
      // A charset the platform does not support is treated as impossible and raised as an
      // AssertionError instead of a checked exception.
      throw new AssertionError(e);
    }
  }
}
