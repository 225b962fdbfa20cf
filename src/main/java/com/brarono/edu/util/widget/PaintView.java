/*
 * A freehand drawing board: touches build a smoothed Path that is drawn live over an off-screen
 * ARGB_4444 bitmap, and the path is painted into that bitmap when the finger lifts. The bitmap and
 * its Canvas are created in a posted runnable rather than in the constructor, so until it runs,
 * onDraw shows nothing. Saving writes the bitmap as PNG into temp files from MediaFileUtil, either
 * as is or flattened onto white. Clearing and loading replace the bitmap and its canvas together,
 * so the two always point at the same pixels.
 */
package com.brarono.edu.util.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brarono.edu.media.MediaFileUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 画板代码
 */

@SuppressWarnings("ClickableViewAccessibility")
public class PaintView extends View {
	/**
	 * PNG is lossless, so Bitmap.compress ignores this value for the PNG format used here.
	 */
	private static final int COMPRESS_QUALITY = 100;
	private static final String TAG = "PaintView";
	private Bitmap bitmap;
	private Canvas canvas;
	private Path currentPath;
	private Path pathBuffer;
	private Paint strokePaint;
	private Paint erasePaint;
	private Paint bitmapPaint;
	private long strokeStartTime = 0L;
	/**
	 * Last accepted touch point. It is the control point of the next curve, and lastY also decides
	 * whether there is anything to save.
	 */
	private float lastX, lastY;
	private boolean drawn;

	public PaintView(Context context) {
		super(context);
		this.initView();
	}

	public PaintView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.initView();
	}



	private void initView(){
		//使用软件绘制
		setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		//初始化画笔
		strokePaint=new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		strokePaint.setStrokeWidth(8);
		strokePaint.setAntiAlias(true);//抗锯齿
		strokePaint.setColor(Color.BLACK);//默认颜色
		strokePaint.setStyle(Paint.Style.STROKE);//这个需要连线时用
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);

		//初始化位图paint
		bitmapPaint=new Paint(Paint.DITHER_FLAG);
		//初始化bitmap
		post(new Runnable() {
			// Deferred with post because getWidth and getHeight are still 0 in the constructor,
			// and createBitmap rejects a zero size.
			@Override
			public void run() {
				//创建bitmap
				bitmap=Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_4444);
				//创建画布
				canvas=new Canvas(bitmap);
				// The filter's second argument sets flags, so every draw onto the bitmap gets
				// anti-aliasing and bitmap filtering.
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			}
		});

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The committed bitmap goes first and the unfinished stroke on top, so a stroke is visible
		// while the finger is still down.
		if(bitmap!=null){
			canvas.drawBitmap(bitmap,0,0,bitmapPaint);
			if(currentPath!=null){
				canvas.drawPath(currentPath,strokePaint);
			}

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		// Example: a width spec of AT_MOST 1080 with a height spec of EXACTLY 600 measures as
		// 200x600. Combinations that match no branch keep the size set by super.onMeasure.
		if(widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY)
		{
			setMeasuredDimension(widthSpecSize, heightSpecSize);
		}
		else if (widthSpecMode == MeasureSpec.AT_MOST)
		{
			setMeasuredDimension(200, heightSpecSize);
		}
		else if (heightSpecMode == MeasureSpec.AT_MOST)
		{
			setMeasuredDimension(widthSpecSize, 200);
		}

	}

	public void setPaintColor(int paintColor) {
		this.strokePaint.setColor(paintColor);
	}

	/**
	 * 保存图片
	 */
	public String  saveImg() {
		// The path is read before writing, so it is returned even if the write then fails.
		if(hasRealContent()){
			String path = "";
			File file = MediaFileUtil.createTempFile();
			path = file.getPath();
			OutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(file);
				Bitmap whiteBitmap=flattenOnWhite(bitmap,null);
				if (whiteBitmap.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, outputStream)) {
					outputStream.flush();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(outputStream);
			}
			return path;
		}else{
			return "";
		}

	}

	/**
	 * 保存白板原图和白底图
	 * @param quality 未使用
	 * @return 原图路径在前,白底图路径在后
	 */
	public List<String> saveImg(int quality) {
		// Index 0 holds the transparent original and index 1 the white-backed copy. On IOException
		// the list holds only what was added before it.
		if (hasRealContent()) {
			List<String> imgs = new ArrayList<>();
			OutputStream originalStream = null;
			OutputStream whiteStream = null;
			File originalFile = MediaFileUtil.createTempFile();
			File whiteFile = MediaFileUtil.createTempFile();
			try {
				originalStream = new FileOutputStream(originalFile);
				if (bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, originalStream)) {
					originalStream.flush();
					imgs.add(0, originalFile.getPath());
				}
				//保存白底图
				whiteStream = new FileOutputStream(whiteFile);
				Bitmap whiteBitmap=flattenOnWhite(bitmap,null);
				if (whiteBitmap.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, whiteStream)) {
					whiteStream.flush();
					imgs.add(1, whiteFile.getPath());
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(originalStream);
				closeQuietly(whiteStream);
			}
			return imgs;
		} else {
			List<String> imgs = new ArrayList<>();
			return imgs;
		}

	}
	public void clearPaint() {

		// Replaces the bitmap with a blank one rather than erasing it. lastY is left as it was, so
		// hasRealContent still sees content.
		if(bitmap !=null){
			bitmap = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_4444);
			canvas=new Canvas(bitmap);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		}

		invalidate();
	}

	/**加载白板图**/
	public void reDrawPaint(String path) {
		// Decoded bitmaps are immutable, so the result is copied into a mutable ARGB_4444 bitmap
		// that a Canvas can draw on. Its size comes from the file, not from the view.
		Bitmap saved = BitmapFactory.decodeFile(path);
		// A cleared board (empty path) or an unreadable file shows an empty board.
		if (saved == null) {
			clearPaint();
			return;
		}
		bitmap = saved.copy(Bitmap.Config.ARGB_4444, true);
		canvas = new Canvas(bitmap);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		invalidate();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true so the view keeps receiving the MOVE and UP events of the same
		// gesture.
		handleTouch(event);
		invalidate();
		return true;
	}


	private void handleTouch(MotionEvent event) {
		// Secondary-pointer actions match no case below and are ignored.
		int action = event.getAction();
		float currentX = event.getX();
		float currentY = event.getY();

		switch(action) {
			case MotionEvent.ACTION_DOWN:
				currentPath = new Path();
				lastX = currentX;
				lastY = currentY;
				currentPath.moveTo(lastX, lastY);
				strokeStartTime = System.currentTimeMillis();
				break;

			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(currentX-lastX);
				float dy = Math.abs(currentY-lastY);
				if(dx>=3 || dy>=3){
					// The previous point is the control and the midpoint is the end, which smooths
					// the line. From (0,0) to (10,4) this adds a curve ending at (5,2). Moves
					// under 3px on both axes add nothing and leave lastX and lastY in place.
					currentPath.quadTo(lastX,lastY,(lastX+currentX)/2,(lastY+currentY)/2);
					lastX=currentX;
					lastY=currentY;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Commits the stroke to the bitmap, then nulls the path so onDraw stops drawing it
				// separately.
				canvas.drawPath(currentPath, strokePaint);
				currentPath.reset();
				currentPath = null;
				break;
		}
	}

	private boolean hasRealContent() {
		// Any touch-down with a nonzero y counts as content. Strokes that only ever touched y = 0
		// count as empty.
		return bitmap != null && lastY != 0.0F;
	}

	/**
	 * Close errors are only printed, so in a finally block one failed close doesn't stop the next
	 * one.
	 */
	private void closeQuietly(Closeable closeable) {
		if(closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	//在白底上绘制位图
	private Bitmap flattenOnWhite(Bitmap source, Bitmap bitmap_2) {
		// The copy has the source's size and config. It is filled white and the source is drawn
		// over it, so transparent pixels become white.
		Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(source, new Matrix(), new Paint());
		return bitmap;
	}
}
