/*
 * Computes the MD5 digest of a string and renders it as 32 lowercase hex characters. The string is
 * encoded with the named charset, or with the platform default when none is given. Any failure,
 * including an unknown charset or a null origin, is wrapped in IllegalStateException.
 */
package io.lorravan.contract.util;

import java.security.MessageDigest;

public class Md5Util {

    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String md5(String origin, String charsetname) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (charsetname == null || "".equals(charsetname)) {
                resultString = toHex(md.digest(resultString.getBytes()));
            } else {
                resultString = toHex(md.digest(resultString.getBytes(charsetname)));
            }
        } catch (Exception exception) {
            throw new IllegalStateException("MD5 digest failed", exception);
        }
        return resultString;
    }

    private static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(byteToHex(bytes[i]));
        }
        return buffer.toString();
    }

    private static String byteToHex(byte b) {
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        // After the fix-up above n is 0..255, so both digits index within HEX_DIGITS: byte -6
        // becomes 250, giving 15 and 10, "fa".
        int highDigit = n / 16;
        int lowDigit = n % 16;
        return HEX_DIGITS[highDigit] + HEX_DIGITS[lowDigit];
    }

}
