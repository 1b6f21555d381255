package com.bramerix.hsp4tv;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bramerix.hsp4tv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3004;
  public static final String VERSION_NAME = "2.0.3";
  public static final boolean isDebug = true;
  public static final String BaseUrl = "http://api.v2.example/";
}
