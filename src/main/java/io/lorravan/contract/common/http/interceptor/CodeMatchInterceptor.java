/*
 * A ResultMatcher that compares a response code with one fixed code, and runs the subclass's
 * onMatch hook only when the two are equal.
 */
package io.lorravan.contract.common.http.interceptor;

import android.text.TextUtils;

public abstract class CodeMatchInterceptor implements ResultMatcher {

    private String code;

    public CodeMatchInterceptor(String code) {
        this.code = code;
    }

    @Override
    public final boolean matches(String responseCode) {
        if (TextUtils.equals(responseCode, code)) {
            onMatch();
            return true;
        }
        return false;
    }

    protected abstract void onMatch();
}
