/*
 * Contract that ResponseCallback walks in order, letting one handler claim a server result code.
 */
package io.lorravan.contract.common.http.interceptor;

public interface ResultMatcher {
    boolean matches(String responseCode);
}
