/*
 * Returns the response body as a string through ResponseBody.string(), and closes the body in
 * finally even when reading throws.
 */
package io.lorravan.contract.common.http.convert;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseBodyConverter implements Converter<ResponseBody, String> {
    @Override
    public String convert(ResponseBody value) throws IOException {
        try {
            return value.string();
        } finally {
            value.close();
        }
    }
}
