// Server addresses of the app, per environment (dev, test, stage, product), read from assets/api_host.properties.
package com.brarono.edu.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brarono.edu.util.PrefsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ApiHost {
    private static final String TAG = "ApiHost";
    /** Asset holding "<env>.api", "<env>.web" and "<env>.detection" for every environment. */
    private static final String HOST_FILE = "api_host.properties";
    /** Preference LoginActivity's environment picker stores the chosen environment under. */
    private static final String PREF_HOST = "host_setting";
    private static final String DEFAULT_ENV = "product";

    /** Base URL of createService. */
    public static String API_HOST;
    /** Base URL of createBackupService (uploads). */
    public static String WEB_HOST;
    /** Base URL of createServiceForUrl (image recognition). */
    public static String DETECTION_URL;

    private static final Properties hosts = new Properties();

    /** Reads the shipped addresses and switches to the environment stored by the picker (product if none). */
    public static void loadHost(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(HOST_FILE);
            hosts.load(in);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + HOST_FILE, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        setHost(PrefsUtil.getString(context, PREF_HOST));
    }

    /** Points the three base URLs at env ("dev", "test", "stage" or "product"); an unknown or empty env means product. */
    public static void setHost(String env) {
        if (TextUtils.isEmpty(env) || hosts.getProperty(env + ".api") == null) {
            env = DEFAULT_ENV;
        }
        API_HOST = hosts.getProperty(env + ".api");
        WEB_HOST = hosts.getProperty(env + ".web");
        DETECTION_URL = hosts.getProperty(env + ".detection");
    }
}
