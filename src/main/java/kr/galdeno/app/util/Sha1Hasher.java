/*
 * Hashes a string with SHA-1 and returns the 20-byte digest as 40 lowercase hexadecimal
 * characters.
 */
package kr.galdeno.app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helper class to create a hex-encoded SHA-1 hash
 */
public class Sha1Hasher {

    public static String sha1(String txt) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        byte[] bytesOfMessage = txt.getBytes("iso-8859-1");
        // ISO-8859-1 encodes each char as one byte, so txt.length() equals the byte count and the
        // whole array is hashed.
        messageDigest.update(bytesOfMessage, 0, txt.length());
        return toHex(messageDigest.digest());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder buffer = new StringBuilder();

        for (byte b : bytes) {
            // The loop runs twice for each byte, first with the high nibble and then with the low
            // one; 0xA3 gives 10 and then 3, written as "a3".
            for (int j = 0, half = ((b >>> 4) & 0x0f); j++ < 2; half = b & 0x0f) {
                buffer.append((char) (half + (half > 9 ? 'a' - 10 : '0')));
            }
        }
        return buffer.toString();
    }
}
