package io.lorravan.contract.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

/**
 * This is a helper class to handle GZip (de)compression.
 *
 */
public class GzipUtil {


    //***********************************************************************************************
    //
    // class constants
    //
    //***********************************************************************************************


    public static final String UTF8_CHARSET_NAME = "UTF-8";
    public static final String ISO_8859_1_CHARSET_NAME = "ISO-8859-1";


    //***********************************************************************************************
    //
    // class variables
    //
    //***********************************************************************************************


    public static ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream(10 * 1024);
    /**
     * Every gunzipToString call shares both buffers. outputBuffer is reset at the start of each
     * call and holds the last result's bytes until the next one.
     */
    public static byte[] readBuffer = new byte[1024];


    //***********************************************************************************************
    //
    // public class methods
    //
    //***********************************************************************************************


    /**
     * Compresses the given string using the UTF-8 charset.
     * @param str the string to compress
     * @return the compressed bytes, or null if input is null or zero length.
     */
    public static byte[] compress(String str) {
        return compressWithCharset(str, UTF8_CHARSET_NAME);
    }


    /**
     * Compresses the given string using the specified charset.
     * @param str the string to compress
     * @param charsetName the charset name
     * @return the compressed bytes, or null if input is null or zero length.
     */
    static byte[] compressWithCharset(String str, String charsetName) {
        if(str == null || str.length() == 0) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;

        try {
            gzip = new GZIPOutputStream(out);
            // An unsupported charset throws UnsupportedEncodingException, which is an IOException.
            // The result is then whatever gzip had already written, possibly only a header.
            gzip.write(str.getBytes(charsetName));
            gzip.close();
        } catch (IOException e) {
            // do nothing
        }

        return out.toByteArray();
    }


    /**
     * Inflates a deflate-compressed array of bytes.
     *
     * @param data the compressed array of bytes.
     *
     * @return the uncompressed array of bytes.
     */
    public static byte[] inflate(byte data[]) {

        // A default Inflater expects zlib-wrapped deflate data, not raw deflate or gzip.
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);

        ByteArrayOutputStream output = new ByteArrayOutputStream(data.length);

        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int count = decompresser.inflate(buf);
                // Without this check a truncated stream would loop forever, since inflate keeps
                // returning 0.
                if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    // truncated or empty input: no further progress possible
                    break;
                }
                output.write(buf, 0, count);
            }
            // data is replaced only on success. If inflating throws, the compressed input array is
            // returned unchanged.
            data = output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        decompresser.end();
        return data;
    }


    /**
     * Gunzips (decompresses) the content of the specified gzip data.
     * @param zipData the data to decompress.
     * @return the content as byte array, or null if input is null or zero length.
     */
    public static byte[] gunzip(byte[] zipData) {
        if(zipData == null || zipData.length == 0) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(zipData);
        GZIPInputStream gzip = null;

        try {
            gzip = new GZIPInputStream(in);

            byte[] buffer = new byte[256];
            int readBytes;

            // read returns -1 at end of stream. On a read error the bytes decompressed so far are
            // returned, which may be an empty array.
            while ((readBytes = gzip.read(buffer)) >= 0) {
                out.write(buffer, 0, readBytes);
            }
        } catch (IOException e) {
            // do nothing.
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                    // do nothing.
                }
            }
        }

        return out.toByteArray();
    }


    /**
     * Gunzips (decompresses) the specified gzip content into an UTF-8 string.
     * @param zipData the gzip data.
     * @return a string or null on error.
     */
    public static String gunzipToUtf8(byte[] zipData) {
        return gunzipToString(zipData, UTF8_CHARSET_NAME);
    }


    /**
     * Gunzips (decompresses) the specified gzip content into a string.
     * @param zipData the gzip data.
     * @param charsetName the charset name.
     * @return a string or null on error.
     */
    public static synchronized String gunzipToString(byte[] zipData, String charsetName) {

        if(zipData == null || zipData.length == 0) {
            return null;
        }

        // Resetting first keeps output from an earlier call from being prepended.
        outputBuffer.reset();

        ByteArrayInputStream in = new ByteArrayInputStream(zipData);
        GZIPInputStream gzip = null;

        try {
            gzip = new GZIPInputStream(in);

            int readBytes;
            while ((readBytes = gzip.read(readBuffer)) >= 0) {
                outputBuffer.write(readBuffer, 0, readBytes);
            }
            return outputBuffer.toString(charsetName);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached on any IOException, including a malformed header or an unsupported charset.
        return null;
    }
}
