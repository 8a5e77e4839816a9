package jp.weldatec.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.weldatec.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "commercial";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "3.0.0";
}
