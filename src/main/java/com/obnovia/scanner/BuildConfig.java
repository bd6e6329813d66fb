package com.obnovia.scanner;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.obnovia.scanner";
  public static final String BUILD_TYPE = "release";
  public static final String SCANNER_SDK_VERSION = "1.1.13";
}
