// App helpers: the stored (LitePal) accounts, toasts, keyboard, activity transitions, md5 and image URLs.
package com.brarono.edu.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.brarono.edu.bean.RoleInfo;
import com.brarono.edu.bean.SignInfo;

import org.litepal.crud.DataSupport;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppUtils {

    private AppUtils() {
    }

    // ---- stored accounts: the signed-in account is the SignInfo row with isuse = 1 ----

    /** The active account, or null when nobody is signed in. */
    public static SignInfo getActiveSignInfo() {
        return DataSupport.where("isuse = ?", "1").findFirst(SignInfo.class);
    }

    public static boolean hasActiveSignInfo() {
        return getActiveSignInfo() != null;
    }

    /** The active account's user id as text, "" when nobody is signed in. */
    public static String getActiveUserId() {
        SignInfo signInfo = getActiveSignInfo();
        return signInfo == null ? "" : signInfo.getUserid() + "";
    }

    /** Marks every stored account as not active (isuse = 0). */
    public static void deactivateSignInfo() {
        List<SignInfo> active = DataSupport.where("isuse = ?", "1").find(SignInfo.class);
        for (SignInfo signInfo : active) {
            signInfo.setIsuse(0);
            signInfo.save();
        }
    }

    /** The stored account of this user id, or null. */
    public static SignInfo findSignInfoByMemberId(String memberId) {
        return DataSupport.where("userid = ?", memberId).findFirst(SignInfo.class);
    }

    /** The stored roles of this user id (never null). */
    public static List<RoleInfo> findRolesByMemberId(String memberId) {
        return DataSupport.where("memberId = ?", memberId).find(RoleInfo.class);
    }

    public static void deleteRolesByMemberId(String memberId) {
        DataSupport.deleteAll(RoleInfo.class, "memberId = ?", memberId);
    }

    // ---- toasts ----

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastResId(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    // ---- keyboard ----

    /** Hides the soft keyboard of the activity's focused view (or its window). */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboardFrom(activity, view);
    }

    /** Hides the soft keyboard opened for this view, e.g. an EditText inside a dialog. */
    public static void hideKeyboardFrom(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- activity transitions, called right after startActivity / finish ----

    public static void overrideTransitionForward(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static void overrideTransitionBack(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    // ---- misc ----

    /** Lower-case hex MD5 of the UTF-8 text ("" for null). */
    public static String md5Hex(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The image URL asked at width x height, cropped to fill that box (image service resize
     * parameter m_fill). Non-http addresses and empty values come back unchanged.
     */
    public static String buildFillImageUrl(String url, int width, int height) {
        return buildSizedImageUrl(url, "m_fill", width, height);
    }

    /** The image URL asked at exactly width x height (resize parameter m_fixed). */
    public static String buildFixedSizeImageUrl(String url, int width, int height) {
        return buildSizedImageUrl(url, "m_fixed", width, height);
    }

    private static String buildSizedImageUrl(String url, String mode, int width, int height) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || width <= 0 || height <= 0
                || url.contains("x-oss-process=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?")
                + "x-oss-process=image/resize," + mode + ",w_" + width + ",h_" + height;
    }
}
