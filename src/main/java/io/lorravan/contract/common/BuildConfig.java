package io.lorravan.contract.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.lorravan.contract.common";
  public static final String BUILD_TYPE = "release";
}
