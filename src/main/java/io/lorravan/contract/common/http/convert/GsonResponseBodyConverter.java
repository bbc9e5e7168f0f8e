/*
 * Reads the whole response body into a UTF-8 string. If the declared raw type's simple name is
 * String, it returns that string as is; otherwise it parses the string with the Gson TypeAdapter
 * and turns any failure into a JsonParseException.
 */
package io.lorravan.contract.common.http.convert;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.zip.GZIPInputStream;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private Class rawType;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter,Class rawType) {
        this.gson = gson;
        this.adapter = adapter;
        this.rawType = rawType;
    }


    /**
     * Decompresses a gzip stream in 1024-byte chunks until read returns -1, then decodes the bytes
     * with the platform default charset through ByteArrayOutputStream.toString().
     */
    private String gunzip(InputStream inputStream) throws IOException {
        GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = 0;
        while ((len = gzipInputStream.read(buf)) != -1) {
            bout.write(buf, 0, len);
        }

        String ret = bout.toString();
        bout.close();
        gzipInputStream.close();
        return ret;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // bytes() loads the entire body into memory, and the resulting string serves both branches
        // below.
        String ret = new String(value.bytes(), "utf-8");
        try {
            // The match is on the simple name only, so the String check does not look at the
            // package.
            if("String".equals(rawType.getSimpleName())){
                return (T) ret;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            JsonReader jsonReader = gson.newJsonReader(new StringReader(ret));
            return adapter.read(jsonReader);
        }catch (Exception e){
            e.printStackTrace();
            // Only the original message is carried over and the cause is not chained, e.g. a
            // malformed-JSON error surfaces as a JsonParseException with the same text.
            throw new JsonParseException(e.getMessage());
        } finally {
            // The body is closed whether parsing succeeds or throws.
            value.close();
        }
    }
}
