package io.lorravan.contract.common.bean.all;

/** Common app data; AppVersion is the latest app version. */
public class CommonsAll {

    public static class AppVersion {
    }
}
