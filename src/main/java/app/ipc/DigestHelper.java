/*
 * Hashes a byte array with a MessageDigest whose algorithm name is decoded at run time and returns
 * the hash as URL-safe Base64 with no padding and no line breaks.
 */
package app.ipc;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import strings.StringDecoder;

public abstract class DigestHelper {

   public static String digest(final byte[] input) {
      try {
         final int key = StringDecoder.key();
         final MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(key * 5 % key == 0 ? "" : StringDecoder.decode("", 31), 6));
         digest.update(input);
         return Base64.encodeToString(digest.digest(), Base64.URL_SAFE|Base64.NO_PADDING|Base64.NO_WRAP);
      } catch (final NoSuchAlgorithmException e) {

         // An unavailable algorithm gives an empty string instead of an exception.
         return "";
      }
   }
}
