package com.obdero.game.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obdero.game.android";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.38";
  public static final int VERSION_CODE = 138;
}
