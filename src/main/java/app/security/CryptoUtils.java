package app.security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.regex.Pattern;

import s7.Logger;

import s8.StringDecoder;

import t8.StringTable;

/** Hashing and random token utility methods. */
public abstract class CryptoUtils {

    private static final Pattern pattern;
    static {
        int seed = StringTable.a();
        pattern = Pattern.compile(StringTable.b(-99, seed * 4 % seed != 0 ? StringTable.b(14, "") : ""));
    }

  /**
   * The token must have a minimum length of 43 and a maximum length of 128 and must match the
   * allowed character pattern.
   */
  public static void validateToken(String token) {
    int seed = StringTable.a();
    Preconditions.checkArgument(
        43 <= token.length(), StringTable.b(5, seed * 3 % seed == 0 ? "" : StringTable.b(54, "")));
    int seed1 = StringTable.a();
    Preconditions.checkArgument(
        token.length() <= 128, StringTable.b(-54, seed1 * 4 % seed1 != 0 ? StringDecoder.b("", 5) : ""));
    int seed2 = StringTable.a();
    Preconditions.checkArgument(
        pattern.matcher(token).matches(),
        StringTable.b(-3, seed2 * 3 % seed2 != 0 ? StringTable.b(36, "") : ""));
  }

  /** Hashes the input and returns the digest as unpadded URL-safe Base64. */
  public static String sha256Base64(String input) {
    try {
      int seed = StringDecoder.a();
      MessageDigest md = MessageDigest.getInstance(
          StringDecoder.b(seed * 4 % seed != 0 ? StringDecoder.b("", 4) : "", 49));
      int seed1 = StringDecoder.a();
      md.update(input.getBytes(StringDecoder.b(seed1 * 5 % seed1 == 0 ? "" : StringDecoder.b("", 28), 1537)));
      byte[] digest = md.digest();
      return Base64.encodeToString(digest, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    } catch (NoSuchAlgorithmException e) {
      int seed = StringDecoder.a();
      Logger.n(StringDecoder.b(seed * 5 % seed == 0 ? "" : StringTable.b(116, ""), 23), e);
      return input;
    } catch (UnsupportedEncodingException e) {
      int seed = StringDecoder.a();
      Logger.i(StringDecoder.b(seed * 4 % seed != 0 ? StringDecoder.b("", 69) : "", 1645), e);
      int seed1 = StringDecoder.a();
      throw new IllegalStateException(
          StringDecoder.b(seed1 * 4 % seed1 != 0 ? StringTable.b(125, "") : "", -29), e);
    }
  }

  /** Generates a random token from 64 random bytes. */
  public static String generateToken() {
    return generateRandom(new SecureRandom(), /* numBytes= */ 64);
  }

  /**
   * Returns a random URL-safe string made by Base64-encoding random bytes from a secure random
   * number generator.
   */
  public static String generateRandom(SecureRandom rng, int requestedBytes) {
    int seed = StringTable.a();
    Preconditions.checkNotNull(rng, StringTable.b(3, seed * 4 % seed != 0 ? StringTable.b(61, "") : ""));
    int seed1 = StringTable.a();
    Preconditions.checkArgument(32 <= requestedBytes,
        StringTable.b(47, seed1 * 3 % seed1 != 0 ? StringDecoder.b("", 46) : ""));
    int seed2 = StringTable.a();
    Preconditions.checkArgument(requestedBytes <= 96,
        StringTable.b(52, seed2 * 4 % seed2 == 0 ? "" : StringDecoder.b("", 31)));

    byte[] bytes = new byte[requestedBytes];
    rng.nextBytes(bytes);
    String token = Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    return token;
  }

  /** Returns one of two names depending on whether the digest algorithm is available. */
  public static String getAlgorithmName() {
    try {
      int seed = StringDecoder.a();
      MessageDigest.getInstance(StringDecoder.b(seed * 4 % seed != 0 ? StringTable.b(117, "") : "", -30));
      int seed1 = StringDecoder.a();
      return StringDecoder.b(seed1 * 5 % seed1 == 0 ? "" : StringTable.b(52, ""), 2);
    } catch (NoSuchAlgorithmException e) {
      int seed = StringDecoder.a();
      return StringDecoder.b(seed * 2 % seed == 0 ? "" : StringDecoder.b("", 93), -89);
    }
  }
}
