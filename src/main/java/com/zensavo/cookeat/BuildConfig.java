package com.zensavo.cookeat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zensavo.actifry";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "actifryProdCdn";
  public static final int VERSION_CODE = 17000303;
  public static final String VERSION_NAME = "17.0.3";
  public static final long TIMESTAMP = 1612973203269L;
  public static final String DATA_TRACKING_APP_VERSION = "17.0.3.3";
  public static final String FLAVOR_domain = "actifry";
  public static final String FLAVOR_cdn = "cdn";
  public static final String FLAVOR_environment = "prod";
}
