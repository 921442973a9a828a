/*
 * Loads an RSA public key from Base64 text or a PEM-style stream and encrypts data with it using
 * RSA/ECB/PKCS1Padding through a BouncyCastle provider. Input longer than one cipher block is
 * split into chunks, each encrypted separately and written at fixed output offsets. Key-loading
 * failures are rewrapped as plain Exceptions whose message names the failure, without the original
 * cause.
 */
package www.com.library.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RsaBCUtil {

    public static String KEY_ALGORITHM = "RSA";

    public static String DEFAULT_CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";


    /**
     * Each chunk of at most blockSize bytes gets its own doFinal call, and its output is written
     * at offset i * outputSize. For example, 250 bytes with blockSize 117 leaves 16, giving 3
     * chunks of 117, 117 and 16 bytes. An empty input gives 0 blocks and an empty result.
     */
    public static byte[] encrypt(PublicKey publicKey, byte[] plainTextData)
            throws Exception {

        Cipher cipher = null;
        try {

            // ECB

            cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM, new BouncyCastleProvider());

            // init
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            int blockSize = cipher.getBlockSize();
            int outputSize = cipher.getOutputSize(plainTextData.length);
            int leavedSize = plainTextData.length % blockSize;

            // Ceiling of length / blockSize: one extra block when a remainder is left.
            int blocksSize = leavedSize != 0 ? plainTextData.length
                    / blockSize + 1 : plainTextData.length / blockSize;

            byte[] singleRawArray = new byte[blocksSize * outputSize];


            int i = 0;
            while (plainTextData.length - i * blockSize > 0) {
                // A final chunk of exactly blockSize bytes takes the else branch, which passes the
                // same length.
                if (plainTextData.length - i * blockSize > blockSize) {
                    cipher.doFinal(plainTextData, i * blockSize, blockSize, singleRawArray, i * outputSize);
                } else {
                    cipher.doFinal(plainTextData, i * blockSize, plainTextData.length - i * blockSize, singleRawArray, i * outputSize);
                }
                i++;
            }
            return singleRawArray;
        }
        catch (Exception e) {
            // The exception is rethrown unchanged.
            throw e;
        }
    }


    /**
     * publicKeyContent must be Base64 of a DER X.509 SubjectPublicKeyInfo, the body of a "BEGIN
     * PUBLIC KEY" PEM block.
     */
    public static PublicKey loadPublicKey(String publicKeyContent)
            throws Exception {
        try {
            byte[] buffer = Base64Utils.decode(publicKeyContent);

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);

            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);

            return keyFactory.generatePublic(keySpec);

        }
        catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        }
        catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        }
        catch (NullPointerException e) {
            // Covers a null content and any null raised while decoding or building the key.
            throw new Exception("公钥数据为空");
        }

    }


    /**
     * Drops blank lines and lines starting with '-', the PEM BEGIN/END markers. It joins the
     * remaining lines with '\r', which stays in the text later passed to Base64Utils.decode. Reads
     * with the platform default charset and does not close the stream.
     */
    public static String readKey(InputStream in) throws IOException {

        BufferedReader br = new BufferedReader(
                new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String readLine = null;
        while ((readLine = br.readLine()) != null) {

            // skip blank lines and PEM header/footer lines
            if (readLine.length() == 0 || readLine.charAt(0) == '-') {
                continue;
            }
            else {
                sb.append(readLine);
                sb.append('\r');
            }
        }

        return sb.toString();

    }

    /**
     * Read public key from InputStream
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        try {
            return loadPublicKey(readKey(in));
        }
        catch (IOException e) {
            throw new Exception("公钥数据流读取错误");
        }
        catch (NullPointerException e) {
            // A null stream fails in the InputStreamReader constructor with NullPointerException
            // and is reported here as a null input stream.
            throw new Exception("公钥输入流为空");
        }
    }
}
