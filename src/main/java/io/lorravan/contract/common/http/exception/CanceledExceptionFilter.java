/*
 * Ignores an IOException only when its message is exactly Canceled; a null message is not ignored.
 */
package io.lorravan.contract.common.http.exception;

import java.io.IOException;

public class CanceledExceptionFilter extends IOExceptionFilter {
    @Override
    public boolean isIgnoredIOException(IOException e) {
        return "Canceled".equals(e.getMessage());
    }
}
