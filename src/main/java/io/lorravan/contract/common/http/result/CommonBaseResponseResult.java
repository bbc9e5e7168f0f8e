/*
 * Holds the server's status code and message, and classifies the code by comparing it with
 * HttpRequestResultStatus constants.
 */
package io.lorravan.contract.common.http.result;

import android.text.TextUtils;

public class CommonBaseResponseResult {
    public String code;
    public String msg;

    /**
     * 是否请求成功
     */
    public boolean isRequsetSuccess() {
        // Either success constant matches; TextUtils.equals treats a null code as matching
        // neither, so the result is false.
        if (TextUtils.equals(code, HttpRequestResultStatus.REQ_SUCCESS) || TextUtils.equals(code, HttpRequestResultStatus.REQ_SUCCESS2)) {
            return true;
        }
        return false;
    }

    /**
     * token 过期或丢失
     */
    public boolean isRequsetTokenLose() {
        if (TextUtils.equals(code, HttpRequestResultStatus.REQ_TOKEN_LOSE)) {
            return true;

        } else {
            return false;

        }
    }
}
