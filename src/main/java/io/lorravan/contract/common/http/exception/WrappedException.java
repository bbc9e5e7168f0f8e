/*
 * Unchecked exception built either from a message or around a cause.
 */
package io.lorravan.contract.common.http.exception;

public class WrappedException  extends RuntimeException {
    public WrappedException(String msg){
        super(msg);
    }

    public WrappedException(Throwable t){
        super(t);
    }
}
