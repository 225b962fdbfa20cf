// Uploads one picture (compressed JPEG) to the file service and reports progress and the uploaded address.
package com.brarono.edu.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.FileUpload;
import com.brarono.edu.util.image.ImageUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import retrofit2.Response;

public class ImageUploader {

    /** Results of uploadImage, delivered on the main thread to the listener set at that time. */
    public interface UploadCallback {
        void setUploadProgress(long progress, long total);

        /** address: the returned domain followed by the returned path. */
        void uploadSuccess(String address);

        void uploadFail();
    }

    private static ImageUploader instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UploadCallback listener;

    public static synchronized ImageUploader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUploader(context.getApplicationContext());
        }
        return instance;
    }

    private ImageUploader(Context appContext) {
        this.appContext = appContext;
    }

    /** The screen that receives the results; null stops delivery (e.g. in onDestroy). */
    public void setListener(UploadCallback listener) {
        this.listener = listener;
    }

    /**
     * Reads and compresses the picture off the main thread, then sends it as the multipart part
     * "file" through EduService.uploadFile on the WEB host. uri may be a content or file Uri, or a
     * plain path parsed as a Uri.
     */
    public void uploadImage(final Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                if (uri != null) {
                    String path = FilePathUtil.getInstance().getPath(appContext, uri);
                    if (path != null) {
                        data = ImageUtils.compressFileToBytes(new File(path));
                    }
                }
                if (data == null || data.length == 0) {
                    deliverFail();
                    return;
                }
                send(data);
            }
        }).start();
    }

    private void send(byte[] data) {
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName,
                new ProgressBody(MediaType.parse("image/*"), data));
        ApiClient.createBackupService(EduService.class).uploadFile(part).enqueue(new ApiCallback<ObjModeBean<FileUpload>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<FileUpload>> response) {
                ObjModeBean<FileUpload> body = response.body();
                FileUpload upload = body == null ? null : body.getData();
                if (upload == null || !"0".equals(body.getCode())) {
                    deliverFail();
                    return;
                }
                final String address = (upload.getDomain() == null ? "" : upload.getDomain())
                        + (upload.getPath() == null ? "" : upload.getPath());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.uploadSuccess(address);
                        }
                    }
                });
            }

            @Override
            public void onError(int statusCode, String message) {
                deliverFail();
            }
        });
    }

    private void deliverFail() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.uploadFail();
                }
            }
        });
    }

    private void deliverProgress(final long progress, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.setUploadProgress(progress, total);
                }
            }
        });
    }

    /** Request body that reports how many of its bytes have gone to the network. */
    private class ProgressBody extends RequestBody {
        private static final int CHUNK = 8 * 1024;
        private final MediaType type;
        private final byte[] data;

        ProgressBody(MediaType type, byte[] data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return data.length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A plain Buffer is the logging interceptor copying the body, not the upload itself.
            boolean report = !(sink instanceof Buffer);
            int sent = 0;
            while (sent < data.length) {
                int n = Math.min(CHUNK, data.length - sent);
                sink.write(data, sent, n);
                sent += n;
                if (report) {
                    sink.flush();
                    deliverProgress(sent, data.length);
                }
            }
        }
    }
}
