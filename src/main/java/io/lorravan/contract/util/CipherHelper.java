/*
 * Provides symmetric encryption and hashing helpers for strings, exchanging ciphertext as Base64
 * text. Each instance holds a DES key built from keySource plus a fixed 8-byte CBC IV, used by
 * desEncrypt and desDecrypt. The AES-GCM pair instead rebuilds its key through aesKey on every
 * call and carries a random nonce inside each message. getInstance lazily builds one shared
 * instance with UTF-8 as the charset. The cipher methods print their failures and return an empty
 * string or null rather than throwing.
 */
package io.lorravan.contract.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherHelper {

    private static CipherHelper instance = null;

    /**
     * Eight bytes, matching the DES block size that a CBC IV must equal.
     */
    private final byte[] iv = {0x22, 0x54, 0x36, 0x6e, 0x40, (byte) 0xac, (byte) 0xad, (byte) 0xdf};

    private AlgorithmParameterSpec ivSpec = null;

    private String charsetName = null;

    /**
     * Its bytes in charsetName become the DES key; DESKeySpec reads only the first 8 bytes and
     * throws if there are fewer.
     */
    String keySource = "DES_KEY_PLACEHOLDER";

    private Key key = null;

    /**
     * Same setup as the public constructor, but with caller-supplied key text in place of
     * keySource.
     */
    private CipherHelper(String keySource, String charsetName) throws Exception {
        this.charsetName = charsetName;
        DESKeySpec keySpec = new DESKeySpec(keySource.getBytes(this.charsetName));
        ivSpec = new IvParameterSpec(iv);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        key = keyFactory.generateSecret(keySpec);
    }

    public CipherHelper(String charsetName) throws Exception {
        this.charsetName = charsetName;
        DESKeySpec keySpec = new DESKeySpec(this.keySource.getBytes(this.charsetName));
        ivSpec = new IvParameterSpec(iv);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        key = keyFactory.generateSecret(keySpec);
    }

    // AES key: the hex string of a fixed number, written twice
    public static SecretKey aesKey() throws NoSuchAlgorithmException {
        byte[] keysource = Integer.toHexString(1783615621).getBytes();
        byte[] aesKey = new byte[16];
        // The array is 16 bytes, an AES-128 key, and the two copies fill it only when the hex text
        // is 8 characters long; every call rebuilds the same key.
        for (int a = 0; a < keysource.length; a++) {
            aesKey[a] = keysource[a];
            aesKey[keysource.length + a] = keysource[a];
        }
        SecretKey key = new SecretKeySpec(aesKey, "AES");
        return key;
    }

    public static CipherHelper getInstance() {
        CipherHelper result = null;

        try {
            // If construction throws, null is returned and instance stays null, so the next call
            // tries again.
            if (instance == null) {
                instance = new CipherHelper("utf-8");
            }
            result = instance;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String md5(String string) {
        String s = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte[] md5 = md.digest();
            StringBuffer sb = new StringBuffer("");
            int i;
            // Each byte is widened to 0..255 and left-padded with 0 below 16, giving 32 lowercase
            // hex digits; -1 becomes 255 and prints as ff. getBytes uses the platform charset, and
            // a missing MD5 provider yields the empty string.
            for (int offset = 0; offset < md5.length; offset++) {
                i = md5[offset];
                if (i < 0) i += 256;
                if (i < 16) sb.append("0");
                sb.append(Integer.toHexString(i));
            }
            s = sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return s;
    }

    public static byte[] randomBytes(int len) {
        byte[] bts = new byte[len];
        // A new SecureRandom is created on each call; len must be non-negative or the array
        // allocation throws.
        SecureRandom sr = new SecureRandom();
        sr.nextBytes(bts);
        return bts;
    }

    public String desDecrypt(String src) {
        String result = null;

        try {
            // Any failure, such as bad Base64, a wrong key or broken padding, is printed and null
            // is returned.
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, this.key, this.ivSpec);
            byte[] rst = cipher.doFinal(Base64.decode(src.getBytes(), Base64.DEFAULT));
            result = new String(rst, this.charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String aesDecrypt(String src) {
        String result = null;

        try {
            byte[] input = Base64.decode(src.getBytes(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            // layout: nonce length (int), nonce, ciphertext
            ByteBuffer buffer = ByteBuffer.wrap(input);
            int noneceSize = buffer.getInt();
            // Checked before allocating, so a corrupt length field can neither request a huge
            // array nor read past the end of the input.
            if (noneceSize < 0 || noneceSize > buffer.remaining()) {
                throw new IllegalArgumentException("Invalid nonce length");
            }
            byte[] nonce = new byte[noneceSize];
            buffer.get(nonce);
            byte[] secret = new byte[buffer.remaining()];
            buffer.get(secret);

            // 128 is the tag length in bits; doFinal verifies the tag and throws on altered data
            // or a wrong key, which ends in a null result.
            GCMParameterSpec ivSpec = new GCMParameterSpec(128, nonce);
            cipher.init(Cipher.DECRYPT_MODE, aesKey(), ivSpec);
            byte[] rst = cipher.doFinal(secret);
            result = new String(rst, this.charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String desEncrypt(String src) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, this.key, this.ivSpec);
            byte[] encData = cipher.doFinal(src.getBytes(this.charsetName));

            // Base64.DEFAULT inserts line breaks in long output, which Base64.decode in desDecrypt
            // accepts; on failure this returns the empty string, unlike desDecrypt's null.
            return Base64.encodeToString(encData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String aesEncrypt(String src) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 12 bytes is the usual GCM nonce length, and a fresh nonce is drawn for every message
            // under the fixed key.
            byte[] nonce = randomBytes(12);

            GCMParameterSpec ivSpec = new GCMParameterSpec(128, nonce);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(), ivSpec);
            byte[] encData = cipher.doFinal(src.getBytes(this.charsetName));

            // The layout matches aesDecrypt: for a 3-byte plaintext, doFinal returns 3 + 16 tag
            // bytes, so the buffer is 4 + 12 + 19 = 35 bytes, and putInt writes the length
            // big-endian.
            ByteBuffer buffer = ByteBuffer.allocate(4 + nonce.length + encData.length);
            buffer.putInt(nonce.length);
            buffer.put(nonce);
            buffer.put(encData);

            return Base64.encodeToString(buffer.array(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
