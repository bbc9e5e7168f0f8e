package io.lorravan.contract.common.http.exception;

import io.lorravan.contract.common.http.request1.ResponseCallback;

/**
 * Reacts to HTTP status codes of responses. The handlers registered in
 * ResponseCallback.codeHandlers are asked in order; a code some handler takes is not shown to the
 * caller as an error.
 */
public abstract class CodeHandler {

    /** Returns true when this handler takes the status code. */
    protected abstract boolean onCode(int code);

    /** Whether a registered handler takes the code. */
    public static boolean isCodeHandled(int code) {
        for (CodeHandler handler : ResponseCallback.codeHandlers) {
            if (handler.accepts(code)) {
                return true;
            }
        }
        return false;
    }

    /** Lets every registered handler see the code; true when one of them took it. */
    public static boolean handle(int code) {
        boolean handled = false;
        for (CodeHandler handler : ResponseCallback.codeHandlers) {
            handled |= handler.onCode(code);
        }
        return handled;
    }

    /** Whether onCode would take the code, without acting on it. */
    protected abstract boolean accepts(int code);
}
