// Screen that takes a picture (album or camera), crops its centre square and saves it as a JPEG file.
package com.brarono.edu.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.media.MediaFileUtil;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.SelectPhotoActivity;
import com.teyou.commonlib.util.FileProvider7;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens the album picker (fromAlbum) or the system camera, shows the centre square of the picture
 * and, on confirm, writes it as a JPEG to the output file the caller gave. It then closes with
 * RESULT_OK and the extra "path" (the output file's path); the caller reads the file itself.
 * Cancelling the picker or camera, back, or a picture that cannot be read closes with
 * RESULT_CANCELED.
 */
public class CropActivity extends TranSlucentActivity {
    /**
     * Extra keys shared by getJumpIntent and onCreate; a caller that builds its own Intent must
     * use the same keys.
     */
    private static final String EXTRA_FROM_ALBUM = "fromAlbum";
    private static final String EXTRA_OUTPUT = "output";
    /**
     * Bundle keys for recreation: the camera's target file and the path whose crop is showing, so
     * a recreated screen neither relaunches the picker or camera nor loses the picture.
     */
    private static final String STATE_SOURCE = "source";
    private static final String STATE_PICKED = "picked";
    /**
     * onActivityResult acts only on these two codes and ignores the rest.
     */
    private static final int REQUEST_ALBUM = 1001;
    private static final int REQUEST_CAMERA = 1002;
    /** Longest side the picture is decoded at, to keep its bitmap small. */
    private static final int MAX_SIDE = 2048;

    /**
     * outputFile is the caller's target, cameraFile is where the camera writes, and pickedPath is
     * the picture behind cropped. save() writes cropped, and a null cropped makes confirm do
     * nothing.
     */
    private File outputFile;
    private File cameraFile;
    private String pickedPath;
    private Bitmap cropped;
    private ImageView imageView;

    /**
     * Only the path string travels in the Intent, and onCreate rebuilds a File from it, so
     * outputFile must be non-null here.
     */
    public static Intent getJumpIntent(Context context, boolean fromAlbum, File outputFile) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra(EXTRA_FROM_ALBUM, fromAlbum);
        intent.putExtra(EXTRA_OUTPUT, outputFile.getAbsolutePath());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        imageView = (ImageView) findViewById(R.id.iv_crop);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // With no "output" extra this is new File(null), which throws, so the screen must be
        // started through getJumpIntent.
        outputFile = new File(getIntent().getStringExtra(EXTRA_OUTPUT));
        // After recreation the picker or camera is already open, so returning here keeps it from
        // launching twice. Its result still arrives in onActivityResult, which uses the restored
        // cameraFile.
        if (savedInstanceState != null) {
            String source = savedInstanceState.getString(STATE_SOURCE);
            cameraFile = source == null ? null : new File(source);
            pickedPath = savedInstanceState.getString(STATE_PICKED);
            if (pickedPath != null) {
                // The bitmap is not kept in the bundle, so it is decoded and cropped again from
                // the saved path.
                cropped = cropCenter(pickedPath);
                imageView.setImageBitmap(cropped);
            }
            return;
        }
        // The default is true, so an Intent without the extra opens the album.
        if (getIntent().getBooleanExtra(EXTRA_FROM_ALBUM, true)) {
            Intent intent = new Intent(this, SelectPhotoActivity.class);
            intent.putExtra("type", 0);
            startActivityForResult(intent, REQUEST_ALBUM);
        } else {
            // The camera app writes straight into cameraFile through the content URI from
            // FileProvider7, and the write grant lets it do so.
            cameraFile = MediaFileUtil.createImageFile();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(this, cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_SOURCE, cameraFile.getAbsolutePath());
        }
        if (pickedPath != null) {
            outState.putString(STATE_PICKED, pickedPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA) {
            return;
        }
        // path stays null on cancel, on an album result without data, or when cameraFile is null.
        // Each of these closes with RESULT_CANCELED below.
        String path = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ALBUM && data != null) {
                path = toPath(data.getStringExtra("drr"));
            } else if (requestCode == REQUEST_CAMERA && cameraFile != null) {
                path = cameraFile.getAbsolutePath();
            }
        }
        cropped = path == null ? null : cropCenter(path);
        if (cropped == null) {
            // The toast appears only when a picture came back but could not be decoded. A plain
            // cancel closes without a message.
            if (resultCode == Activity.RESULT_OK) {
                AppUtils.showToast(this, "图片读取失败");
            }
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // pickedPath is set only after a successful decode, so onSaveInstanceState stores only a
        // path that was readable.
        pickedPath = path;
        imageView.setImageBitmap(cropped);
    }

    /** The picker answers "file://<path>"; a plain path is taken as it is. */
    private static String toPath(String picked) {
        if (TextUtils.isEmpty(picked)) {
            return null;
        }
        Uri uri = Uri.parse(picked);
        return "file".equals(uri.getScheme()) ? uri.getPath() : picked;
    }

    /** Decodes the picture upright and at most MAX_SIDE on its longest side, then keeps its centre square. */
    private static Bitmap cropCenter(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // sample doubles until the longest side fits. For 4000x3000, 4000/1 is over 2048 and
        // 4000/2 = 2000 is not, so sample is 2 and the decode is about 2000x1500.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded ends here, and the caller treats null as a failed read.
        if (bitmap == null) {
            return null;
        }
        // The square takes the shorter side and is centred. For 2000x1500, side is 1500, x is
        // (2000-1500)/2 = 250 and y is 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        // The rotation is applied to the cut square, so the result stays square whatever the EXIF
        // turn. The final true filters the rotated pixels.
        matrix.postRotate(rotationOf(path));
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
                side, side, matrix, true);
    }

    /** Degrees a camera picture must turn to stand upright, from its EXIF orientation. */
    private static int rotationOf(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Any other value, including the flipped orientations, falls through to 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) return 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) return 180;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) return 270;
        } catch (IOException ignored) {
        }
        // A file whose EXIF cannot be read is left unrotated.
        return 0;
    }

    private void save() {
        // Confirm before any picture has loaded does nothing.
        if (cropped == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outputFile);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            AppUtils.showToast(this, "图片保存失败");
            // A failed write returns before setResult, so the screen stays open and confirm can be
            // tried again. The finally block still closes the stream.
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The caller gets back its own output path and reads the JPEG from there.
        Intent data = new Intent();
        data.putExtra("path", outputFile.getAbsolutePath());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
