// Runtime permissions the screens ask for; each constant is an array whose [0] is the permission requested.
package com.brarono.edu.constant;

import android.Manifest;

public class PermissionConstants {

    private PermissionConstants() {
    }

    /** Asked at start (splash and main): the app stores and reads its pictures, audio and video. */
    public static final String[] PERMISSIONS_REQUIRED = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** Asked at start beside the required one; the app goes on without it. */
    public static final String[] PERMISSIONS_OPTIONAL = {Manifest.permission.CAMERA};

    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] CAMERA_PERMISSION = CAMERA;
    public static final String[] CAMERA_PERMISSIONS = CAMERA;
    public static final String[] cameraPermissions = CAMERA;

    /** Writing recorded or taken files and reading picked ones. */
    public static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] STORAGE_PERMISSION = STORAGE;
    public static final String[] STORAGE_PERMISSIONS = STORAGE;
    public static final String[] storagePermissions = STORAGE;

    /** Picking pictures from the album. */
    public static final String[] ALBUM_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
}
