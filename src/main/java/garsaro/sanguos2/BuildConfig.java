package garsaro.sanguos2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fun.sanguos2.play";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 55;
  public static final String VERSION_NAME = "2.14.5";
}
