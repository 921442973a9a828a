/*
 * Computes MD5 digests of a byte array or of a whole stream and returns them either as 32
 * lowercase hex characters or as the raw 16 bytes. Each method returns null instead of throwing
 * when anything fails.
 */
package www.com.library.util;

import java.io.InputStream;
import java.security.MessageDigest;

public class Md5 {

    public static String md5(byte[] input) {

        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            md.update(input);

            byte[] data = md.digest();

            // A 16-byte digest takes two hex characters per byte, hence 32.
            char[] str = new char[32];
            int index = 0;
            for (int i = 0; i < 16; i++) {
                byte b = data[i];

                // b is widened to int with sign extension, so >>> 4 followed by & 0xf keeps only
                // the high nibble: for (byte)0xAB the two indexes are 0xA and 0xB, written as
                // "ab".
                str[index++] = hexDigits[b >>> 4 & 0xf];
                str[index++] = hexDigits[b & 0xf];
            }

            return new String(str);

        } catch (Exception e) { return null; }

    }

    /**
     * Returns the raw digest bytes; a null input or any other failure yields null.
     */
    public static byte[] md5Bytes(byte[] input) {
        try{
        java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
        md.update(input);

        byte[] data = md.digest();
        if (data.length != 16){
           return null;
        }
        else
        {
        	return data;
        }
        }
        catch (Exception e) { return null; }
       

    }

    /**
     * Reads the stream in 1024-byte chunks and closes it. If reading throws, the stream is closed
     * and null is returned.
     */
    public static String md5_file(InputStream inStream) {

        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");



            byte[] buffer = new byte[1024];
            int numRead = 0;
            while ((numRead = inStream.read(buffer)) != -1) {
                // Only numRead bytes are fed in, since the last chunk is usually shorter than
                // 1024.
                md.update(buffer, 0, numRead);
            }
            // The stream is closed on success as well, so callers cannot reuse it afterwards.
            inStream.close();



            byte[] data = md.digest();

            char[] str = new char[32];
            int index = 0;
            for (int i = 0; i < 16; i++) {
                byte b = data[i];

                str[index++] = hexDigits[b >>> 4 & 0xf];
                str[index++] = hexDigits[b & 0xf];
            }

            return new String(str);
        } catch (Exception e) {
            try { inStream.close(); } catch (Exception ignored) { }
            return null;
        }

    }

}
