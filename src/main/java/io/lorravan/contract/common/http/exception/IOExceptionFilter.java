/*
 * Base filter that limits shouldIgnore to IOExceptions: subclasses decide through
 * isIgnoredIOException, and a throwable of any other type is never ignored.
 */
package io.lorravan.contract.common.http.exception;

import java.io.IOException;

public abstract class IOExceptionFilter implements ExceptionFilter {
    public abstract boolean isIgnoredIOException(IOException e);

    @Override
    public final boolean shouldIgnore(Throwable e) {
        if (e instanceof IOException) {
            return isIgnoredIOException((IOException) e);
        } else {
            return false;
        }
    }
}
