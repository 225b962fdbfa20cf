// Bitmap helper of FrescoImageUtil's shrink post-processor.
package com.brarono.edu.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapUtils {

    /**
     * Shrinks the picture by the given factor and draws it back over the whole bitmap, in place,
     * so that it shows blurred; the shrunk copy is returned.
     */
    public static Bitmap shrinkBitmap(Bitmap bitmap, int factor) {
        int w = Math.max(1, bitmap.getWidth() / factor);
        int h = Math.max(1, bitmap.getHeight() / factor);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(small, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        return small;
    }
}
