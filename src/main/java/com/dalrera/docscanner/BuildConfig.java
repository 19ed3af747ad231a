package com.dalrera.docscanner;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalrera.docscanner";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "0.0.2";
  public static final Boolean enableCrashlytics = true;
  public static final String BASE_URL = "http://203.0.113.10:8020/";
  public static final String BIMA_URL = "https://claimdoc.hib.gov.np/";
}
