/*
 * Single static key string named for the login session.
 */
package io.lorravan.contract.common.http.utils;

public class SessionConstants {
    public static String loginSessionKey = "login_session";
}
