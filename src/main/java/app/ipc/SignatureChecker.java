/*
 * Decides whether a package, whose name is decoded at run time, is installed, enabled and signed
 * by an expected certificate. Each signature of that package is hashed with DigestHelper and
 * compared with a first expected digest; a second expected digest is tried only when Build.TAGS
 * contains one of two decoded tags. A missing package, a disabled application or an empty
 * signature list gives false.
 */
package app.ipc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import strings.StringDecoder;
import text.TextDecoder;

public abstract class SignatureChecker {

   public static boolean isTrustedApp(final Context context) {
      final Signature[] signatures;
      try {
         final int appKey = TextDecoder.key();
         // MODE_PRIVATE is 0, so no extra lookup flags are requested here.
         if (!context.getPackageManager().getApplicationInfo(TextDecoder.decode(1023, appKey * 5 % appKey != 0 ? StringDecoder.decode("", 9) : ""), Context.MODE_PRIVATE).enabled) {
            return false;
         }
         final int packageKey = TextDecoder.key();
         signatures = context.getPackageManager().getPackageInfo(TextDecoder.decode(2145, packageKey * 2 % packageKey != 0 ? TextDecoder.decode(106, "") : ""), PackageManager.GET_SIGNATURES).signatures;
      } catch (final PackageManager.NameNotFoundException e) {
         // A package that is not installed counts as untrusted rather than raising.
         return false;
      }
      boolean trusted = false;
      // An absent or empty signature array is logged and rejected before any hashing.
      if (signatures == null || signatures.length == 0) {
         final int key = TextDecoder.key();
         log.warn(TextDecoder.decode(-3, key * 2 % key == 0 ? "" : StringDecoder.decode("", 4)));
         return false;
      }
      final int count = signatures.length;
      // Stops at the first signature whose digest matches; if none matches, trusted stays false.
      for (int i = 0; i < count; ++i) {
        final Signature signature = signatures[i];

        final String digest = DigestHelper.digest(signature.toByteArray());
        final int matchKey = TextDecoder.key();
        if (TextDecoder.decode(95, matchKey * 5 % matchKey == 0 ? "" : StringDecoder.decode("", 114)).equals(digest)) {
           trusted = true;
           break;
        }
        // The second digest is only accepted on builds whose tags match.
        final String tags = Build.TAGS;
        final int tagKey = TextDecoder.key();
        if (!tags.contains(TextDecoder.decode(9, tagKey * 3 % tagKey == 0 ? "" : StringDecoder.decode("", 11)))) {
           final int otherTagKey = TextDecoder.key();
           // When neither tag is present, the loop moves to the next signature without trying the
           // second digest.
           if (!tags.contains(TextDecoder.decode(1575, otherTagKey * 2 % otherTagKey != 0 ? TextDecoder.decode(99, "") : ""))) {
              continue;
           }
        }

        final int secondMatchKey = TextDecoder.key();
        if (TextDecoder.decode(5, secondMatchKey * 5 % secondMatchKey == 0 ? "" : TextDecoder.decode(18, "")).equals(digest)) {
           trusted = true;
           break;
        }
      }
      return trusted;
   }

   private static final PrefixedLogger log;

   static {
      final int key = StringDecoder.key();
      // The logger is built once, when the class is first loaded.
      log = new PrefixedLogger(StringDecoder.decode(key * 2 % key != 0 ? TextDecoder.decode(19, "") : "", 5));
   }
}
