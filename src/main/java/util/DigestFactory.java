/*
 * Looks up a MessageDigest by algorithm name and returns null instead of throwing when the
 * algorithm is missing, so callers must check for null.
 */
package util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MessageDigest を名前で取得する（ない場合は null）。
 */
public abstract class DigestFactory {

    public static MessageDigest getInstance(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
