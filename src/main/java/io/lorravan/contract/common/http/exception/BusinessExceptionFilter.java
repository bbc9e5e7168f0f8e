/*
 * Exception filter whose shouldIgnore returns false for every throwable, including
 * WrappedException.
 */
package io.lorravan.contract.common.http.exception;

public class BusinessExceptionFilter implements ExceptionFilter {
    @Override
    public boolean shouldIgnore(Throwable e) {
        if(e instanceof WrappedException){

        }
        return false;
    }
}
