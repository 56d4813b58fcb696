package com.jalmevex.enamo;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.jalmevex.enamo";

  public static final String BUILD_TYPE = "release";

  public static final boolean IS_DEBUG_MODE = false;

  public static final int VERSION_CODE = 100;

  public static final String VERSION_NAME = "1.0.0";
}
