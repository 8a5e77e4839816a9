/*
 * Encrypts and decrypts stored bytes with AES/CBC/PKCS5Padding. Each encrypt draws a fresh random
 * 16-byte IV and puts it in front of the ciphertext, and decrypt splits that prefix off again. The
 * key is derived once per process from the package name and ANDROID_ID, so bytes written under
 * another package or on another device do not decrypt. Every failure gives null instead of an
 * exception.
 */
package app.util;

import android.content.Context;
import android.provider.Settings;

import com.ixvano.android.dcard.DCardApplication;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 保存データの暗号化・復号（AES/CBC、先頭 16 バイトが IV、端末ごとの鍵）。
 * 復号できない場合は null を返す。
 */
public abstract class AuthStateManager {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * Cached after the first derivation. key() is synchronized so that concurrent first calls
     * derive it only once.
     */
    private static SecretKeySpec sKey;

    private static synchronized SecretKeySpec key() throws GeneralSecurityException {
        if (sKey == null) {
            Context context = DCardApplication.getAppContext();
            // The seed is the package name followed directly by the ANDROID_ID text. Its SHA-256
            // digest is cut to the first 16 bytes, giving an AES-128 key.
            String seed = context.getPackageName() + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            sKey = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        }
        return sKey;
    }

    public static byte[] encrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data);
            // Arrays.copyOf zero-fills the space after the IV, and the ciphertext is then copied
            // into that space, giving IV followed by body.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static byte[] decrypt(byte[] data) {
        // Input no longer than the IV holds no ciphertext. A wrong key or altered bytes normally
        // fail the padding check, and doFinal's exception then becomes null.
        if (data == null || data.length <= IV_LENGTH) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static byte[] encode(byte[] data) {
        return encrypt(data);
    }

    public static byte[] decode(byte[] data) {
        return decrypt(data);
    }

    /** 旧形式のファイル（同じ形式）を復号する */
    public static byte[] decodeAlternate(byte[] data) {
        return decrypt(data);
    }
}
