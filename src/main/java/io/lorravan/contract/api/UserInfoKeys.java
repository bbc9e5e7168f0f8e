/*
 * Holds one public string constant used as the user info key.
 */
package io.lorravan.contract.api;

public class UserInfoKeys {
    public static final String userInfoKey  = "HPX_USERINFO";
}
