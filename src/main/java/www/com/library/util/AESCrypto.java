package www.com.library.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import gw.com.sdk.app.AppMain;

/**
 * AES (ECB, PKCS5 padding) with Base64 text, for the values the app shares with its web pages
 * (login name, auto-login payload, e-mail domain). The 16-character key is a setting: the string
 * resource named "aes_crypto_key" of the app.
 */
public class AESCrypto {

    /** Name of the string resource that holds the key. */
    private static final String KEY_RESOURCE = "aes_crypto_key";

    /** The text encrypted and Base64-encoded. Throws when no valid key is set or content is null. */
    public static String Encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, loadKey());
        return Base64Utils.encode(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }

    /** The plain text of Base64 text made by Encrypt. Throws when the key or the text is wrong. */
    public static String Decrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, loadKey());
        return new String(cipher.doFinal(Base64Utils.decode(content)), StandardCharsets.UTF_8);
    }

    /** The key from the app's "aes_crypto_key" string; it must be 16 characters (AES-128). */
    private static SecretKeySpec loadKey() throws GeneralSecurityException {
        Context context = AppMain.getApp();
        int id = context == null ? 0
                : context.getResources().getIdentifier(KEY_RESOURCE, "string", context.getPackageName());
        String key = id == 0 ? null : context.getString(id);
        if (key == null || key.length() != 16) {
            throw new GeneralSecurityException("AES key setting " + KEY_RESOURCE + " is missing or not 16 characters");
        }
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }
}
