/*
 * Single-method callback receiving one value; accept may throw any Throwable.
 */
package io.lorravan.contract.common.http.rxjava3;

/**
 * 接收数据的回调
 */
public interface ValueConsumer<T> {
    void accept(T data) throws Throwable;
}
