package ylts.listen.host.com;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ylts.listen.host.com";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1323;
  public static final String VERSION_NAME = "3.2.0";
}
