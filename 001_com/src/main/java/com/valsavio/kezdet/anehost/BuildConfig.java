package com.valsavio.kezdet.anehost;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
