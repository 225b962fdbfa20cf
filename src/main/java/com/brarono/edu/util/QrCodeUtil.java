// QR code bitmaps drawn with ZXing core.
package com.brarono.edu.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeUtil {

    private QrCodeUtil() {
    }

    /**
     * A size x size QR code of content.
     *
     * @param charset          text encoding of content, e.g. "utf-8" (null: ZXing's default)
     * @param margin           quiet zone in modules around the code
     * @param colorDark        colour of the dark modules
     * @param colorLight       colour of the light modules
     * @param errorCorrection  "L", "M", "Q" or "H" (null: L, or H when a logo is drawn)
     * @param logo             picture drawn in the middle, or null
     * @param logoPercent      logo width as a part of the code width, 0..1 (0 or less: 0.2)
     * @return the bitmap, or null for empty content, a size of 0 or less, or content too long
     */
    public static Bitmap createQrCodeBitmap(String content, int size, String charset, int margin,
                                            int colorDark, int colorLight, String errorCorrection,
                                            Bitmap logo, float logoPercent) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        if (!TextUtils.isEmpty(charset)) {
            hints.put(EncodeHintType.CHARACTER_SET, charset);
        }
        hints.put(EncodeHintType.MARGIN, Math.max(0, margin));
        ErrorCorrectionLevel level = logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.L;
        if (!TextUtils.isEmpty(errorCorrection)) {
            try {
                level = ErrorCorrectionLevel.valueOf(errorCorrection.toUpperCase());
            } catch (IllegalArgumentException e) {
                // keep the default level
            }
        }
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? colorDark : colorLight;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            float percent = logoPercent > 0 && logoPercent <= 1 ? logoPercent : 0.2f;
            int logoWidth = (int) (width * percent);
            int logoHeight = logo.getWidth() > 0 ? logoWidth * logo.getHeight() / logo.getWidth() : logoWidth;
            int left = (width - logoWidth) / 2;
            int top = (height - logoHeight) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        return bitmap;
    }
}
