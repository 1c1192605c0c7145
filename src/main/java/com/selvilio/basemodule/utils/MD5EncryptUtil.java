package com.selvilio.basemodule.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string as hex text.
 */
public class MD5EncryptUtil {
    private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    private MD5EncryptUtil() {
    }

    /**
     * The string is digested as UTF-8 and returned as 32 upper-case hex digits, e.g. "" gives
     * D41D8CD98F00B204E9800998ECF8427E. A null input is digested as the empty string.
     */
    public static String getMD5ofStr(String str) {
        if (str == null) {
            str = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Fixing UTF-8 makes the digest independent of the device's default charset.
            byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            // MD5 gives 16 bytes, so the text is 32 characters.
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Bytes are signed and >> sign-extends, so the mask keeps only the high nibble.
                // For example, 0xD4 (-44) gives D and then 4.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX[digest[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
