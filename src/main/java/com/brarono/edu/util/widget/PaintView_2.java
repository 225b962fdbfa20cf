/*
 * A freehand drawing surface that renders finger strokes onto an offscreen white bitmap and can
 * export it as a PNG. A gesture builds a smoothed path that onDraw paints live above the bitmap.
 * When the finger lifts, the path is stamped into the bitmap and a copy is kept in a list. The
 * bitmap comes from a posted task that runs once the view has a size. lastY serves as a drawn
 * marker: saving is refused while it is 0, and clearing resets it.
 */
package com.brarono.edu.util.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PaintView_2 extends View {
    /**
     * Holds copies of finished strokes, appended on finger lift; clearPaint does not empty it.
     */
    private List<Path> paths = new ArrayList<>();
    private Paint strokePaint;
    private Paint fillPaint;
    private Paint bitmapPaint;
    private float lastX;
    private float lastY;
    private Path currentPath;
    private Path savedPath;


    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private boolean dirty;
    /**
     * Counts save attempts that passed the bitmap and lastY check, whether they succeeded or
     * failed.
     */
    int saveAttempts = 0;

    /**
     * Like the AttributeSet constructor, this one calls initView to set up the paints and
     * bitmap.
     */
    public PaintView_2(Context context) {
        super(context);
        initView();
    }

    public PaintView_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // 关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A black 8 px stroke with round joins and caps, so the curve segments of one stroke meet
        // smoothly.
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        strokePaint.setStrokeWidth(8);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        // 等待测量完成后再创建bitmap
        post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this until after layout, when getWidth and getHeight are set. The
                // white fill keeps exported images from being transparent.
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);

                bitmapCanvas = new Canvas(bitmap);

                bitmapCanvas.setDrawFilter(
                        new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                bitmapCanvas.drawColor(Color.WHITE);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // Nothing is drawn until the bitmap exists. The in-progress stroke is drawn over it
            // each frame because it only enters the bitmap on lift.
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            if (currentPath != null) {
                canvas.drawPath(currentPath, strokePaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A width of AT_MOST is tested first, so if both modes are AT_MOST the result is 200 px by
        // heightSpecSize. Any combination not listed keeps the size super measured.
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(200, heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, 200);
        }
    }

    public void setPaintColor(int color) {
        strokePaint.setColor(color);
    }

    public boolean saveImg(String savePath, String fileName) {
        boolean isSave = false;
        // Writes to savePath joined with fileName by the separator, after flattening onto white.
        // It returns true only if the file opened and compress succeeded. PNG is lossless, so the
        // quality value of 100 has no effect.
        if (bitmap != null && lastY != 0) {
            isSave = true;
            File file = new File(savePath + File.separator + fileName);
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
                Bitmap whiteBitmap = drawOnWhite(bitmap, null);
                boolean compressed = whiteBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                if (compressed)
                    outStream.flush();
                else {
                    isSave = false;
                }
            } catch (IOException e) {
                isSave = false;
                e.printStackTrace();
            } finally {
                saveAttempts++;
                //Close the output stream
                closeQuietly(outStream);
            }
        }
        return isSave;
    }

    /**
     * Close errors are logged and swallowed, so they never change the save result.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 绘制的时候背景为白色，不透明
    private Bitmap drawOnWhite(Bitmap bitmap, Bitmap drawOn) {
        // The copy has the same size and config, is filled white and gets the source drawn over it
        // with an identity matrix, so transparent pixels come out white.
        Bitmap source = bitmap;
        Bitmap.Config config = source.getConfig();
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
        Canvas canvas = new Canvas(result);
        // 画上背景为白色
        canvas.drawColor(Color.WHITE);

        canvas.drawBitmap(source, new Matrix(), new Paint());

        return result;
    }

    /**
     * Returns the live drawing bitmap, which is null until the posted setup runs.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void clearPaint() {
        // Replaces the bitmap with a blank one at the current view size, then paints it white.
        // Resetting lastY makes saveImg refuse until the next stroke.
        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.setDrawFilter(
                    new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }
        bitmapCanvas.drawColor(Color.WHITE);
        lastY = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the MOVE and UP events of a gesture coming here after DOWN.
        handleTouchEvent(event);
        // 请求进行重绘
        invalidate();
        // 后续手势的事件流将持续回调
        return true;
    }

    private void handleTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 手指接触屏幕时，开始绘制
                currentPath = new Path();
                lastX = x;
                lastY = y;
                currentPath.moveTo(lastX, lastY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a last point of (10,10) and a new point of (20,14) give dx 10. A curve
                // then ends at the midpoint (15,12) with (10,10) as its control point, and the
                // next move continues from (20,14).
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);

                // Moves under 3 px on both axes add no curve and leave lastX and lastY in place.
                if (dx >= 3 || dy >= 3) {
                    // 计算贝塞尔点（以上一个点为控制点，坐标相加除以2为结束点，形成抛物线）
                    float bezierX = (lastX + x) / 2;
                    float bezierY = (lastY + y) / 2;

                    currentPath.quadTo(lastX, lastY, bezierX, bezierY);
                    // 记录坐标
                    lastX = x;
                    lastY = y;
                }
                break;

            case MotionEvent.ACTION_UP:
                // 完成绘制，将轨迹定格到画板上
                bitmapCanvas.drawPath(currentPath, strokePaint);

                // 另开内存保存当前路径
                Path savePath = new Path(currentPath);
                paths.add(savePath);
                // 重置当前路径
                currentPath.reset();
                // Dropping currentPath stops onDraw from drawing the stroke again over the bitmap.
                // The list holds its own copy, so reset does not empty it.
                currentPath = null;
                break;
        }
    }
}
