/*
 * Holds the app-scoped JPush message permission name as a constant.
 */
package com.brarono.edu;

public final class Permissions {
  public static final class JPushPermission {
    public static final String JPUSH_MESSAGE_PERMISSION = "com.brarono.edu.permission.JPUSH_MESSAGE";
  }
}
