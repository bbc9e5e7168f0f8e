/*
 * Contract ErrorHandler uses to decide whether to skip reporting a throwable: returning true means
 * ignore.
 */
package io.lorravan.contract.common.http.exception;

public interface ExceptionFilter {
    boolean shouldIgnore(Throwable throwable);
}
