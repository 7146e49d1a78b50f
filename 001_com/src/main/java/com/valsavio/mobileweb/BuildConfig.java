package com.valsavio.mobileweb;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
  public final static String APPLICATION_ID = "com.valsavio.mobileweb";
  public final static String BUILD_TYPE = "debug";
  public final static String FLAVOR = "";
  public final static int VERSION_CODE = 25000;
  public final static String VERSION_NAME = "25.0.0.2";
}
