package io.lorravan.contract.bullbear;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.lorravan.contract.bullbear";
  public static final String BUILD_TYPE = "release";
}
