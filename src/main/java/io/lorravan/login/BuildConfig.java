package io.lorravan.login;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "io.lorravan.login";

  public static final String BUILD_TYPE = "release";
}
