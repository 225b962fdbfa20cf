/*
 * Collects shared key names, message text and small integer codes used across the app, plus the
 * external storage root path.
 */
package com.brarono.edu.util;

import android.os.Environment;

public class AppConstants {

    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String CITY = "city";
    public static final String CITY_ID = "city_id";
    public static final String LAST_CITY = "last_city";
    public static final String LAST_CITY_ID = "last_city_id";
    public static final String JC_KEY = "jc";

    public static final String CLICK_UNREAD = "click_unread";// 用户是否点击未读数
    public static final String UNREAD_COUNT = "unread_count";// 未读数

    public static final String VERIFY_CODE_SENT_MSG = "验证码已发送，5分钟内有效";

    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;

    /**
     * Evaluated once, when the class is first loaded, so it holds the storage directory as it was
     * at that moment.
     */
    public static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
}
