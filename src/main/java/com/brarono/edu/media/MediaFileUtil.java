// Project helper: where the app keeps its photo, drawing and audio files, and how uploaded files
// become the URLs sent to the server.
package com.brarono.edu.media;

import android.content.Context;
import android.text.TextUtils;

import com.brarono.edu.MyApplication;
import com.brarono.edu.api.ApiHost;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files live in the app's external files folder ("images" and "media" below it), or in its
 * internal files folder when external storage is unavailable; both are covered by the
 * FileProvider paths. The create methods only name a new file; the camera or the writer creates
 * it.
 */
public class MediaFileUtil {

    private static int sequence;

    private MediaFileUtil() {
    }

    /** A new .jpg file for a camera picture. */
    public static File createImageFile() {
        return new File(getDir("images"), newName("IMG_", ".jpg"));
    }

    /** Same as createImageFile. */
    public static File createPhotoFile() {
        return createImageFile();
    }

    /** A new .png file for a saved drawing. */
    public static File createTempFile() {
        return new File(getDir("images"), newName("DRAW_", ".png"));
    }

    /** The folder for recorded audio and video. */
    public static File getMediaDir() {
        return getDir("media");
    }

    /**
     * The URL stored on the server for an uploaded file. A value that is already a full URL (what
     * ImageUploader reports: the upload's domain and path joined) is kept; a bare path is resolved
     * against the upload host (ApiHost.WEB_HOST). Null or empty gives "".
     */
    public static String buildImageUrl(String uploaded) {
        if (TextUtils.isEmpty(uploaded)) {
            return "";
        }
        if (uploaded.startsWith("http://") || uploaded.startsWith("https://")) {
            return uploaded;
        }
        String host = ApiHost.WEB_HOST;
        if (TextUtils.isEmpty(host)) {
            return uploaded;
        }
        if (host.endsWith("/") && uploaded.startsWith("/")) {
            return host + uploaded.substring(1);
        }
        if (!host.endsWith("/") && !uploaded.startsWith("/")) {
            return host + "/" + uploaded;
        }
        return host + uploaded;
    }

    /** Same as buildImageUrl. */
    public static String buildMediaUrl(String uploaded) {
        return buildImageUrl(uploaded);
    }

    /** Same as buildImageUrl. */
    public static String toImageUrl(String uploaded) {
        return buildImageUrl(uploaded);
    }

    /** Same as buildImageUrl. */
    public static String toStoredPath(String uploaded) {
        return buildImageUrl(uploaded);
    }

    /** Same as buildImageUrl. */
    public static String getHeadpicPath(String uploaded) {
        return buildImageUrl(uploaded);
    }

    private static File getDir(String name) {
        Context context = MyApplication.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The sequence number keeps two names made in the same millisecond apart. */
    private static synchronized String newName(String prefix, String suffix) {
        sequence++;
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
                + "_" + sequence + suffix;
    }
}
