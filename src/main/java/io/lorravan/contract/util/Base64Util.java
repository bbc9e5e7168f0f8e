package io.lorravan.contract.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Implements utilities to encode and/or decode BASE64 character sequences.
 *
 *
 */
public class Base64Util {


    //***********************************************************************************************
    //
    // class variables
    //
    //***********************************************************************************************


    private static final char [] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Maps the standard alphabet back to 0..63, e.g. 'A' is 0, 'a' is 26 and '0' is 52. '=' yields
     * 0 so a padded group adds nothing to the 24-bit sum. Any other character, including
     * whitespace, throws.
     */
    private static byte SAMPLE_BYTES[] = { 1,2,3,4,5,6,7,8};


    //***********************************************************************************************
    //
    // class methods
    //
    //***********************************************************************************************


    /**
     * Decodes a single BASE64 character into its 6-bit value.
     *
     * @param c the character to decode.
     *
     * @return the decoded value.
     *
     * @throws RuntimeException if the character is not recognized as being part
     * of a BASE64 alphabet character.
     */
    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return (c - 'A');
        } else if (c >= 'a' && c <= 'z') {
            return (c - 'a' + 26);
        } else if (c >= '0' && c <= '9') {
            return (c - '0' + 52);
        } else {
            switch (c) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        }
    }


    /**
     * Decodes a character sequence from BASE64 into binary form.
     *
     * @param s the string to decode.
     * @param out the output stream to use to write the binary form.
     *
     * @throws IOException on error.
     */
    private static void decodeInto(String s, OutputStream out) throws IOException {
        int i = 0;
        int len = s.length();

        // Each pass consumes one group of four characters. Whitespace is skipped only between
        // groups, so a group split by a space throws, and fewer than four remaining characters
        // raise StringIndexOutOfBoundsException.
        while (true) {

            /* remove white characters */

            while (i < len && s.charAt(i) <= ' ') {
                i++;
            }

            if (i == len) {
                return;
            }

            int thirdIndex = i + 2;
            int fourthIndex = i + 3;

            // Packs four 6-bit values into 24 bits: "AAAB" gives bits = 1 and the bytes 0, 0, 1.
            int bits = (decodeChar(s.charAt(i)) << 18) +
                    (decodeChar(s.charAt(i + 1)) << 12) +
                    (decodeChar(s.charAt(thirdIndex)) <<  6) +
                    (decodeChar(s.charAt(fourthIndex)));

            out.write(((bits >> 16) & 0xFF));

            // Padding ends decoding. '=' in the third slot leaves one byte and '=' in the fourth
            // slot leaves two. Anything after the padded group is ignored.
            if (s.charAt(thirdIndex) == '=') {
                return;
            }

            out.write(((bits >> 8) & 0xFF));

            if (s.charAt(fourthIndex) == '=') {
                return;
            }

            out.write((bits & 0xFF));

            i += 4;
        }
    }


    /**
     * Decodes a character sequence from BASE64 into binary form.
     *
     * @param s the string to decode.
     *
     * @return the decoded character sequence.
     */
    public static byte[] decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            decodeInto(s, out);
        } catch (IOException e) {
            // Writes to a ByteArrayOutputStream do not throw IOException, so this path is not
            // expected to run.
            throw new RuntimeException();
        }

        byte [] result = out.toByteArray();
        try {
            out.close();
        } catch (IOException ioex) {
            System.err.println("Error while decoding BASE64: " + ioex.toString());
        }
        return result;
    }


    /**
     * Encodes a byte array into a BASE64 string.
     *
     * @param in the array of bytes to encode.
     *
     * @return the BASE64 character sequence.
     */
    public static String encode(byte [] in) {
        int iLen = in.length;

        StringBuffer out = new StringBuffer(in.length * 3 / 2);
        int ip = 0;
        int i0, i1, i2, o0, o1, o2, o3;
        int c = 0;
        // Each three input bytes become four characters, so bytes 0, 0, 1 encode as "AAAB". An
        // empty array yields "".
        while (ip <= iLen - 3) {
            i0 = in[ip++] & 0xff;
            i1 = in[ip++] & 0xff;
            i2 = in[ip++] & 0xff;
            o0 = i0 >>> 2;
            o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            o3 = i2 & 0x3F;
            out.append(ALPHABET[o0]);
            out.append(ALPHABET[o1]);
            out.append(ALPHABET[o2]);
            out.append(ALPHABET[o3]);

            // A space follows every 15th full group, i.e. every 60 characters. decodeInto accepts
            // it because it always falls between groups.
            if(c++ >= 14) {
                out.append(" ");
                c = 0;
            }
        }
        // Two leftover bytes give three characters plus "=", and one leftover byte gives two plus
        // "==". The output length therefore stays a multiple of four, not counting the spaces.
        if (ip == iLen - 2) {
            i0 = in[ip++] & 0xff;
            i1 = in[ip++] & 0xff;
            o0 = i0 >>> 2;
            o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            o2 = (i1 & 0xf) << 2;
            out.append(ALPHABET[o0]);
            out.append(ALPHABET[o1]);
            out.append(ALPHABET[o2]);
            out.append("=");
        } else if (ip == iLen - 1) {
            i0 = in[ip++] & 0xff;
            o0 = i0 >>> 2;
            o1 = (i0 & 3) << 4;
            out.append(ALPHABET[o0]);
            out.append(ALPHABET[o1]);
            out.append("==");
        }
        return out.toString();
    }

    public static String toHex(byte[] input) {
        StringBuffer hex = new StringBuffer();

        // Each byte becomes exactly two uppercase digits: -1 gives "FF" and 10 gives "0A".
        for(int i=0; i<input.length; i++) {
            String initHex = Integer.toHexString(0xff&input[i]);

            if(initHex.length()==1) {
                initHex = "0" + initHex;
            }

            hex.append(initHex.toUpperCase());
        }

        return hex.toString();
    }
}
