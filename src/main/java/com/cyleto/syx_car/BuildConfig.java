package com.cyleto.syx_car;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyleto.syx_car";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Cyleto";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "1.4.8";
}
