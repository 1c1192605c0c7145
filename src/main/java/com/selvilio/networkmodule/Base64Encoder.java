package com.selvilio.networkmodule;

/**
 * Plain Base64 encoder (RFC 4648 alphabet, '=' padding, no line breaks), so the text it returns
 * is read back by android.util.Base64.decode with Base64.DEFAULT.
 */
public class Base64Encoder {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private Base64Encoder() {
    }

    /**
     * Encodes every 3 input bytes as 4 characters; a last group of 1 or 2 bytes is padded with
     * "==" or "=". A null array gives null, an empty one "".
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // Four output characters per started group of 3 bytes. For example, 4 bytes give ((4 + 2)
        // / 3) * 4 = 8.
        StringBuilder sb = new StringBuilder(((data.length + 2) / 3) * 4);
        int i = 0;
        // Only full 3-byte groups are handled here. Any 1 or 2 bytes left over are handled below.
        while (i + 2 < data.length) {
            // & 0xff is needed because Java bytes are signed. Without it a negative byte would
            // fill the higher bits with ones.
            int n = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
            sb.append(ALPHABET[(n >>> 18) & 0x3f]);
            sb.append(ALPHABET[(n >>> 12) & 0x3f]);
            sb.append(ALPHABET[(n >>> 6) & 0x3f]);
            sb.append(ALPHABET[n & 0x3f]);
            i += 3;
        }
        int rest = data.length - i;
        if (rest == 1) {
            int n = (data[i] & 0xff) << 16;
            sb.append(ALPHABET[(n >>> 18) & 0x3f]);
            sb.append(ALPHABET[(n >>> 12) & 0x3f]);
            sb.append("==");
        } else if (rest == 2) {
            int n = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8);
            sb.append(ALPHABET[(n >>> 18) & 0x3f]);
            sb.append(ALPHABET[(n >>> 12) & 0x3f]);
            sb.append(ALPHABET[(n >>> 6) & 0x3f]);
            sb.append('=');
        }
        return sb.toString();
    }
}
