package io.lorravan.contract;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.lorravan.contract";
  public static final String BUILD_TYPE = "release";
  // Field from build type: release
  public static final boolean CONTRACT_GRADE = true;
  // Field from build type: release
  public static final boolean PERPETUAL_CONTRACT = AppConfig.PERPETUAL_CONTRACT;
  // Field from build type: release
  public static final boolean RED_ENVELOPE = AppConfig.RED_ENVELOPE_ENABLED;
  // Field from build type: release
  public static final String[] SUPPORT_LANGUAGES = AppConfig.SUPPORTED_LANGUAGES;
}
