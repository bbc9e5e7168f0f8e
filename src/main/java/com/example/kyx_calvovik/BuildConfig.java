package com.example.kyx_calvovik;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.example.kyx_calvovik";
  public static final String BUILD_TYPE = "release";
}
