// Stand-in for the device camera where there is none (e.g. Robolectric): hands out the video or picture file the user or a test names.
package com.brarono.edu.stubs.camera;

import java.io.File;

/**
 * A file set here (or named by the system property) takes the camera's place: RecordVideoActivity
 * records it as its video, CaptureActivity scans it as its picture. Without a file the screens use
 * the real camera.
 */
public final class CameraStandIn {
    /** System property naming the video file the recorder gets. */
    public static final String VIDEO_PROPERTY = "camera.standin.video";
    /** System property naming the picture file the scanner gets. */
    public static final String PICTURE_PROPERTY = "camera.standin.picture";

    private static File video;
    private static File picture;

    private CameraStandIn() {
    }

    /** Names the video file the recorder gets; null falls back to the system property. */
    public static void setVideo(File file) {
        video = file;
    }

    /** Names the picture file the scanner gets; null falls back to the system property. */
    public static void setPicture(File file) {
        picture = file;
    }

    /** The video set or named by VIDEO_PROPERTY, or null when the real camera is to be used. */
    public static File getVideo() {
        return video != null ? video : fromProperty(VIDEO_PROPERTY);
    }

    /** The picture set or named by PICTURE_PROPERTY, or null when the real camera is to be used. */
    public static File getPicture() {
        return picture != null ? picture : fromProperty(PICTURE_PROPERTY);
    }

    private static File fromProperty(String key) {
        String path = System.getProperty(key);
        return path == null || path.isEmpty() ? null : new File(path);
    }
}
