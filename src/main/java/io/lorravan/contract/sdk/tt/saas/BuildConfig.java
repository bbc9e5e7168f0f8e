package io.lorravan.contract.sdk.tt.saas;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "io.example.contract.sdk.tt.saas";
    public static final String BUILD_TYPE = "release";
}
