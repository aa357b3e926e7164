package utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC with a fresh random IV for each message; the text is Base64 of IV then ciphertext. The
 * key is the app's setting "AESKey" (16, 24 or 32 characters), stored like the game's other
 * strings; without one the cipher cannot be made.
 */
public class AesCipher {
    public static final String KEY_SETTING = "AESKey";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;

    public AesCipher() throws GeneralSecurityException {
        String setting = AppUtils.getStoredString(KEY_SETTING);
        if (setting.isEmpty()) {
            throw new GeneralSecurityException("No AES key is set");
        }
        // The key length is the setting's UTF-8 byte count; anything other than 16, 24 or 32 makes
        // init throw.
        key = new SecretKeySpec(setting.getBytes(StandardCharsets.UTF_8), "AES");
        // A trial init, so a bad key fails here in the constructor rather than on the first
        // encrypt.
        Cipher.getInstance(TRANSFORMATION).init(Cipher.ENCRYPT_MODE, key);
    }

    public String encrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // No IV is given, so the cipher generates a random one, which is read back on the next
        // line.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] iv = cipher.getIV();
        byte[] encrypted = cipher.doFinal(data);
        // The IV goes first. For example, 20 data bytes pad to 32, and with the 16-byte IV this
        // gives a 48-byte message.
        byte[] message = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, message, 0, iv.length);
        System.arraycopy(encrypted, 0, message, iv.length, encrypted.length);
        return Base64.encodeToString(message, Base64.NO_WRAP);
    }
}
