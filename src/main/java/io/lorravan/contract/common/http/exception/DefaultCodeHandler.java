package io.lorravan.contract.common.http.exception;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.http.result.HttpRequestResultStatus;

/**
 * HTTP 401 means the session token is no longer accepted: the runtime ends the session as it does
 * for the token-lost result code.
 */
public class DefaultCodeHandler extends CodeHandler {
    private static final int UNAUTHORIZED = 401;

    @Override
    protected boolean accepts(int code) {
        return code == UNAUTHORIZED;
    }

    @Override
    protected boolean onCode(int code) {
        if (!accepts(code)) {
            return false;
        }
        AppRuntime.getInstance().handleServerCode(HttpRequestResultStatus.REQ_TOKEN_LOSE, null);
        return true;
    }
}
