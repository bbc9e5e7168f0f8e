package io.lorravan.contract.common.bean.hpx;

/** The user of the account screens; UserInfo is the profile part. */
public class UserHpx {

    public static class UserInfo {
    }
}
