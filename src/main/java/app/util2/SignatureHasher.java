/*
 * Computes a digest of an installed package's signing certificate, using an algorithm named by a
 * decoded string. Creating the MessageDigest is retried, and any failure becomes a null result.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.pm.AppInfoProvider;
import app.strings.StringTable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class SignatureHasher {

    public static byte[] getSignatureDigest(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = AppInfoProvider.getInstance(context).getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        Signature[] signatures = packageInfo.signatures;
        // Only a package with exactly one signature is hashed. None or several give null, as does
        // an unavailable algorithm.
        if ((signatures != null) && (signatures.length == 1)) {
            int seed = StringTable.seed();
            MessageDigest digest = createDigest(StringTable.decode(108,
                    seed * 4 % seed != 0 ? StringTable.decode(92, "") : ""));
            if (digest != null) {
                return digest.digest(packageInfo.signatures[0].toByteArray());
            }
        }
        return null;
    }

    public static MessageDigest createDigest(String digestName) {
        // Two attempts are made, and NoSuchAlgorithmException is swallowed each time, so an
        // unknown name returns null instead of throwing.
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest digest = MessageDigest.getInstance(digestName);
                if (digest != null) {
                    return digest;
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }

}
