/*
 * Compile-time build constants for a release build with debugging off: application id, empty
 * flavor, version code and name.
 */
package com.brarono.edu;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brarono.edu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.1.4";
}
