// File helpers: the local file path of a Uri (file, media or document Uri), and file existence.
package com.brarono.edu.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * getPath tries the scheme first, then the document authority or a _data query, and copies the
 * content into the cache only when none of these yields an existing non-empty file.
 */
public class FilePathUtil {

    private static FilePathUtil instance;

    /**
     * The class lock ensures concurrent first calls share one instance; the object holds no state.
     */
    public static synchronized FilePathUtil getInstance() {
        if (instance == null) {
            instance = new FilePathUtil();
        }
        return instance;
    }

    private FilePathUtil() {
    }

    /** True when path names an existing, non-empty file. */
    public boolean isExistingFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A zero-length file counts as missing, so getPath copies the content instead of returning
        // an empty file.
        return file.isFile() && file.length() > 0;
    }

    /**
     * The local path of uri: the path itself for a file Uri or a plain path parsed as a Uri; the
     * media file for media-store and document Uris. A content Uri with no readable file path is
     * copied into the app's cache (same Uri, same copy path) and that path returned. Null if it cannot be read.
     */
    public String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A plain path such as "/sdcard/a.jpg" parsed as a Uri has no scheme and comes back as is,
        // with no existence check.
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        // Any other scheme, such as http, gives null without trying to copy.
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            return null;
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            path = getDocumentPath(context, uri);
        } else {
            path = queryDataColumn(context, uri, null, null);
        }
        // A provider path can be null, point to no file or to an empty one; each of those falls
        // through to the copy.
        if (isExistingFile(path)) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // A document id like "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg" and
            // maps to the external storage directory plus "/DCIM/a.jpg"; other volumes return
            // null.
            String[] split = docId.split(":");
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // The "raw:" prefix carries the file path itself, so the first 4 characters are
            // stripped.
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            try {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(docId));
                return queryDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // A media id like "image:42" selects the image table and queries the row whose _ID is
            // "42".
            String[] split = docId.split(":");
            if (split.length < 2) {
                return null;
            }
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            return queryDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        return null;
    }

    private String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider has no _data column.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            // provider without a _data column or not readable
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File dir = new File(context.getCacheDir(), "uri_files");
            // Without the directory no copy can be written, so this returns null.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            String name = uri.getLastPathSegment();
            // Characters outside letters, digits, dot, underscore and hyphen become "_", so "my
            // photo(1).jpg" becomes "my_photo_1_.jpg".
            name = TextUtils.isEmpty(name) ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
            // Named from the Uri, so the same Uri always gives the same path.
            File file = new File(dir, Integer.toHexString(uri.toString().hashCode()) + "_" + name);
            // FileOutputStream truncates an existing file, so copying the same Uri again replaces
            // the earlier copy.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; each pass writes only the n bytes actually
            // read.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            // Either stream may still be null when an earlier step failed; closeQuietly skips
            // null.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * A failing close is ignored, so it never replaces the path or null already being returned.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
