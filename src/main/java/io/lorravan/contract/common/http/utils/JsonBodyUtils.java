/*
 * Builds OkHttp request bodies by serializing a map with fastjson into a UTF-8 JSON body.
 */
package io.lorravan.contract.common.http.utils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonBodyUtils {

    public static final MediaType mediaType = MediaType.get("application/json; charset=utf-8");

    /**
     * new JsonBodyUtils.JsonParamsBuilder()
     * .put("page", 1)        // int
     * .put("size", 10)       // int
     * .put("connText", "")   // String
     * .put("scene", 1)       // int
     * .build();
     */
    public static class JsonParamsBuilder {

        /**
         * A HashMap, so a repeated key keeps only the last value, and key order in the JSON is not
         * guaranteed.
         */
        Map params = new HashMap();

        public JsonParamsBuilder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public RequestBody build() {
            return toJsonBody(params);
        }
    }

    /**
     * Each call builds a new body from the map's current contents.
     */
    public static RequestBody toJsonBody(Map params) {
        return RequestBody.create(JSON.toJSONString(params), mediaType);
    }

}
