/*
 * Server status codes as strings, compared with a response's code field to decide success, token
 * loss or failure.
 */
package io.lorravan.contract.common.http.result;

public interface HttpRequestResultStatus {
    public static String REQ_TOKEN_LOSE = "800";//token丢失或者过期
    public static String REQ_SUCCESS = "0";//接口调取成功
    public static String REQ_SUCCESS2 = "200";//接口调取成功
    public static String REQ_FAIL = "0";//接口调取失败
    public static String REQ_TOKEN_LOSE_TREASURE = "4079";//token丢失或者过期
    public static String HTTP_ERROR_CODE = "401";//网络错误

}
