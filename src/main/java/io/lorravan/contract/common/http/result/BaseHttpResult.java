/*
 * Adds a typed data payload to the shared code and message envelope.
 */
package io.lorravan.contract.common.http.result;

/**
 * 这个是与服务器端一一对应的数据结构，继承{@link CommonBaseResponseResult}
 */
public class BaseHttpResult<T> extends CommonBaseResponseResult {
    public T data;


}
