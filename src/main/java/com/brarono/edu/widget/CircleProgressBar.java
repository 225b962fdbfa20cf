/*
 * Draws a ProgressBar as a circle in one of three styles: a ring of radial tick lines, a filled
 * pie wedge, or a stroked ring arc. Each style starts at 12 o'clock and grows clockwise, with an
 * optional centre disc and centred progress text. The constructor reads XML attributes into fields
 * and then configures four paints from them. onSizeChanged derives the centre, radius and arc
 * rectangle from the view size and builds the gradient shader, which needs that geometry. onDraw
 * paints the disc, the progress and then the text, so the text stays on top. Setters update a
 * field and its matching paint, rebuild the shader when colours or shader type change, and request
 * a redraw.
 */
package com.brarono.edu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.brarono.edu.R;
import com.brarono.edu.StyleableAttrs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

/**
 * 进度条.
 */
@SuppressWarnings("unused")
public class CircleProgressBar extends ProgressBar {

    /**
     * Source-retained marker placed on the parameter of setStyle; it is dropped at compile time
     * and lists no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface ProgressStyle {
    }

    /**
     * Source-retained marker placed on the parameter of setShader, with the same compile-time-only
     * scope.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface ShaderType {
    }

    /**
     * 直线加载条.
     */
    private static final int STYLE_LINE = 0;
    /**
     * 扇形加载条.
     */
    private static final int STYLE_PIE = 1;
    /**
     * 圆弧加载条.
     */
    private static final int STYLE_ARC = 2;

    /**
     * 平行渐变.
     */
    private static final int SHADER_LINEAR = 0;
    /**
     * 放射渐变.
     */
    private static final int SHADER_RADIAL = 1;
    /**
     * 扫描渐变.
     */
    private static final int SHADER_SWEEP = 2;

    /**
     * 起始角度.
     */
    private static final float START_ANGLE = -90;
    /**
     * 手动完成进度文案.
     */
    private double progressText;
    /**
     * 默认线条数量.
     */
    private static final int DEFAULT_LINE_COUNT = 45;
    /**
     * 默认线宽.
     */
    private static final float DEFAULT_LINE_WIDTH = 4.0f;
    /**
     * 默认进度字体大小.
     */
    private static final float DEFAULT_TEXT_SIZE = 11.0f;
    /**
     * 默认加载条宽.
     */
    private static final float DEFAULT_STROKE_WIDTH = 1.0f;
    /**
     * 默认进度颜色.
     */
    private static final String DEFAULT_PROGRESS_COLOR = "#fff2a670";
    /**
     * 默认加载条颜色.
     */
    private static final String DEFAULT_BACKGROUND_COLOR = "#ffe3e3e5";
    /**
     * 默认进度文本格式.
     */
    private static final String DEFAULT_TEXT_FORMAT = "%d%%";

    /**
     * 半径.
     */
    private float radius;
    /**
     * 文字大小.
     */
    private float textSize;
    /**
     * 圆心X坐标.
     */
    private float centerX;
    /**
     * 圆心Y坐标.
     */
    private float centerY;
    /**
     * 中心圆背景颜色.
     */
    private int backgroundColor;
    /**
     * 开始颜色.
     */
    private int startColor;
    /**
     * 结束颜色.
     */
    private int endColor;
    /**
     * 文字颜色.
     */
    private int textColor;
    /**
     * 进度背景颜色.
     */
    private int progressBackgroundColor;
    /**
     * 加载条线宽.
     */
    private float strokeWidth;
    /**
     * 线宽.
     */
    private float lineWidth;
    /**
     * 进度文本格式.
     */
    private String progressTextFormat;
    /**
     * 线条数量.
     */
    private int lineCount;
    /**
     * 是否展示文案.
     */
    private boolean showText;
    /**
     * 着色方式.
     */
    private int shaderType;
    /**
     * 类型.
     */
    private int style;
    /**
     * 笔帽样式.
     */
    private Paint.Cap cap;
    /**
     * 圆弧区域.
     */
    private final RectF arcRect = new RectF();
    /**
     * 文字边界.
     */
    private final Rect textBounds = new Rect();
    /**
     * 进度画笔.
     */
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 进度背景画笔.
     */
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 中心圆画笔.
     */
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 文字画笔.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 初始化.
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the ProgressBar super constructor has set up its own state, so the reflective
        // resets here overwrite those values rather than being overwritten by them.
        resetIndeterminate();
        loadAttributes(context, attrs);
        // Must follow loadAttributes, because every paint setting is copied from the fields it
        // fills.
        initPaints();
    }

    /**
     * 初始化.
     *
     * @param context 上下文
     */
    public CircleProgressBar(Context context) {
        // With null attrs, every attribute falls back to the defaults given in loadAttributes.
        this(context, null);
    }

    /**
     * 加载属性.
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        // 获取样式
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.Styleable.CircleProgressBar);
        // 设置背景颜色 默认透明
        backgroundColor = array.getColor(R.styleable.CircleProgressBar_cpb_background_color, Color.TRANSPARENT);
        // 是否展示文字
        showText = array.getBoolean(R.styleable.CircleProgressBar_cpb_draw_progress_text, true);
        // 圆圈线条数量
        lineCount = array.getInt(R.styleable.CircleProgressBar_cpb_line_count, DEFAULT_LINE_COUNT);
        // 设置格式
        progressTextFormat = array.hasValue(R.styleable.CircleProgressBar_cpb_progress_text_format)
                ? array.getString(R.styleable.CircleProgressBar_cpb_progress_text_format)
                : DEFAULT_TEXT_FORMAT;
        // 样式
        style = array.getInt(R.styleable.CircleProgressBar_cpb_style, STYLE_LINE);
        // 着色方式
        shaderType = array.getInt(R.styleable.CircleProgressBar_cpb_progress_shader, SHADER_LINEAR);
        // 笔帽
        cap = array.hasValue(R.styleable.CircleProgressBar_cpb_progress_stroke_cap)
                ? Paint.Cap.values()[array.getInt(R.styleable.CircleProgressBar_cpb_progress_stroke_cap, 0)]
                // 默认直角
                : Paint.Cap.BUTT;
        // 线宽
        lineWidth = array.getDimensionPixelSize(
                R.styleable.CircleProgressBar_cpb_line_width,
                dpToPx(getContext(), DEFAULT_LINE_WIDTH));
        // 文字大小
        textSize = array.getDimensionPixelSize(
                R.styleable.CircleProgressBar_cpb_progress_text_size,
                dpToPx(getContext(), DEFAULT_TEXT_SIZE));
        // 加载条宽度
        strokeWidth = array.getDimensionPixelSize(
                R.styleable.CircleProgressBar_cpb_progress_stroke_width,
                dpToPx(getContext(), DEFAULT_STROKE_WIDTH));
        // 开始颜色
        startColor = array.getColor(R.styleable.CircleProgressBar_cpb_progress_start_color, Color.parseColor(DEFAULT_PROGRESS_COLOR));
        // 结束颜色
        endColor = array.getColor(R.styleable.CircleProgressBar_cpb_progress_end_color, Color.parseColor(DEFAULT_PROGRESS_COLOR));
        // 字体颜色
        textColor = array.getColor(R.styleable.CircleProgressBar_cpb_progress_text_color, Color.parseColor(DEFAULT_PROGRESS_COLOR));
        // 进度背景颜色
        progressBackgroundColor = array.getColor(R.styleable.CircleProgressBar_cpb_progress_background_color, Color.parseColor(DEFAULT_BACKGROUND_COLOR));
        // Each attribute is read before this call, since the TypedArray must not be used after
        // recycle. Cap is an ordinal into Paint.Cap.values(), so 0, 1 and 2 map to BUTT, ROUND and
        // SQUARE.
        array.recycle();
    }

    /**
     * DP转换为PX.
     * @param context 上下文
     * @param dp dp值
     * @return 结果
     */
    private int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 4 dp at density 2.75
        // gives 11.0 + 0.5 = 11.5, which truncates to 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 初始化画笔.
     */
    private void initPaints() {

        // 文字居中
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 设置文字大小
        textPaint.setTextSize(textSize);

        // 根据不同的风格设置不同的风格样式
        progressPaint.setStyle(style == STYLE_PIE ? Paint.Style.FILL : Paint.Style.STROKE);

        // The line style draws its ticks with this stroke width, and the arc style draws its ring
        // with it. In the pie style the paint fills, so the width only matters for the edge.
        progressPaint.setStrokeWidth(strokeWidth);
        // This plain colour is what shows whenever updateShader leaves no shader on the paint.
        progressPaint.setColor(startColor);
        progressPaint.setStrokeCap(cap);
        backgroundPaint.setStyle(style == STYLE_PIE ? Paint.Style.FILL : Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(progressBackgroundColor);
        backgroundPaint.setStrokeCap(cap);
        // The centre disc is always filled, whatever the progress style, and drawCenterCircle
        // skips it while its colour is transparent.
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(backgroundColor);
    }

    /**
     * 更新画笔.
     */
    private void updateShader() {
        // 起止颜色不同时使用渐变
        if (startColor != endColor) {
            // The gradient geometry comes from arcRect, centerX, centerY and radius, so a shader
            // built before onSizeChanged has run uses zero-sized geometry; onSizeChanged rebuilds
            // it once the size is known.
            Shader shader = null;
            switch (shaderType) {
                case SHADER_LINEAR:
                    // Runs top to bottom along the left edge of arcRect, so the colour changes
                    // only vertically: startColor at the top and endColor at the bottom.
                    shader = new LinearGradient(arcRect.left, arcRect.top, arcRect.left, arcRect.bottom,
                            startColor, endColor, Shader.TileMode.CLAMP);
                    break;
                case SHADER_RADIAL:
                    // Blends outward from the centre, startColor at the middle and endColor at the
                    // radius, with CLAMP holding endColor beyond it.
                    shader = new RadialGradient(centerX, centerY, radius, startColor, endColor, Shader.TileMode.CLAMP);
                    break;
                case SHADER_SWEEP: {
                    //ProgressBar thumb 半个角度
                    final float strokeAngle = (float) (strokeWidth / Math.PI * 2 / radius);
                    //加上thumb 0.5个线条的偏移值
                    final float rotation = (float) (START_ANGLE - ((cap == Paint.Cap.BUTT && style == STYLE_ARC) ? 0 : Math.toDegrees(strokeAngle)));
                    // The sweep runs clockwise from the +x axis, so the matrix rotates it about
                    // the centre to begin near 12 o'clock. For strokeWidth 3 and radius 100,
                    // strokeAngle = 3 / π × 2 / 100 ≈ 0.0191 rad ≈ 1.09°, so rotation ≈ −91.09°.
                    // Only BUTT caps in the arc style keep exactly −90°.
                    shader = new SweepGradient(centerX, centerY, new int[]{startColor, endColor}, new float[]{0, 1f});
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation, centerX, centerY);
                    shader.setLocalMatrix(matrix);
                }
                break;
                default:
                    break;
            }
            // An unknown shaderType leaves shader null here, which clears any gradient so the
            // paint falls back to its current colour.
            progressPaint.setShader(shader);
        } else {
            // A paint's shader overrides its colour, so the old gradient must be removed before
            // the single startColor can show.
            progressPaint.setShader(null);  // 这里一定要取消渐变效果
            progressPaint.setColor(startColor);
        }
    }

    /**
     * 重设不确定进度状态.
     */
    private void resetIndeterminate() {
        // Writes ProgressBar's private fields by reflection to turn off indeterminate mode and
        // drop its current drawable, so onDraw's own determinate drawing is the only output.
        try {
            Field indeterminateOnly = ProgressBar.class.getDeclaredField("mOnlyIndeterminate");
            indeterminateOnly.setAccessible(true);
            indeterminateOnly.set(this, false);

            Field indeterminate = ProgressBar.class.getDeclaredField("mIndeterminate");
            indeterminate.setAccessible(true);
            indeterminate.set(this, false);

            Field currentDrawable = ProgressBar.class.getDeclaredField("mCurrentDrawable");
            currentDrawable.setAccessible(true);
            currentDrawable.set(this, null);

        } catch (NoSuchFieldException e) {
            // If a field lookup fails, the trace is printed and the rest of the try block is
            // skipped, so later fields keep the values the super constructor gave them.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制.
     *
     * @param canvas 画布
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // 绘制中心圆

        drawCenterCircle(canvas);
        // 绘制进度条
        drawProgress(canvas);
        // 绘制进度条文本
        drawProgressText(canvas);
    }

    /**
     * 绘制中心圆.
     * @param canvas 画布
     */
    private void drawCenterCircle(Canvas canvas) {
        // Skips the disc when its colour is fully transparent; otherwise the disc fills the full
        // radius, not the inset arcRect.
        if(backgroundColor != Color.TRANSPARENT)
        canvas.drawCircle(centerX, centerY, radius, centerPaint);
    }

    /**
     * 手动完成进度.
     *
     * @param progressText 进度值
     */
    public void setProgressText(double progressText) {
        // Any non-zero value switches drawProgressText to a one-decimal percentage, and exactly 0
        // switches back to the integer format. There is no invalidate here, so the change appears
        // on the next draw.
        this.progressText = progressText;
    }

    /**
     * 绘制进度文本.
     *
     * @param canvas 画布
     */
    private void drawProgressText(Canvas canvas) {
        // With text hidden, only the disc and progress are drawn.
        if (!showText) {
            return;
        }

        String text;

        // Example: with progressText 0 and progress 42, the default pattern "%d%%" gives "42%".
        // With progressText 87.26, the text is "87.3%", using the default locale's decimal
        // separator.
        if (progressText == 0) {
            text = String.format(progressTextFormat, getProgress());
        } else {
            text = String.format("%.1f", progressText) + "%";
        }

        // Text size and colour are reapplied on every draw, so their setters only need to store
        // the field and invalidate.
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // 测量文本Rect
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // 绘制文本
        canvas.drawText(text, centerX, centerY + textBounds.height() / 2, textPaint);
    }

    /**
     * 绘制进度条.
     *
     * @param canvas 画布
     */
    private void drawProgress(Canvas canvas) {
        switch (style) {
            // Pie draws the full circle with the background paint, then a wedge from −90° sweeping
            // 360 × progress / max degrees with useCenter true. For example, 25 of 100 gives a 90°
            // quarter wedge from 12 to 3 o'clock.
            case STYLE_PIE:
                drawPieProgress(canvas);
                break;
            // Arc draws the same two sweeps as pie but with useCenter false and stroked paints,
            // giving a ring segment over a full background ring.
            case STYLE_ARC:
                drawArcProgress(canvas);
                break;
            case STYLE_LINE:
            default:
                // Any style value other than pie or arc, including unknown ones, falls through to
                // the tick-line style.
                drawLineProgress(canvas);
                break;
        }
    }

    /**
     * 绘制直线进度条.
     *
     * @param canvas 画布
     */
    private void drawLineProgress(Canvas canvas) {
        // 线条之间的角度=2π÷线条数量

        final float lineAngle = (float) (Math.PI * 2 / lineCount);
        // 线条外端与内端的半径
        final float outerR = radius;
        // Ticks run inward from the edge by lineWidth, so a lineWidth at or above radius makes
        // them reach or pass the centre.
        final float innerR = radius - lineWidth;
        // 当前进度
        final int progressCount = (int) (((float) getProgress() / getMax()) * lineCount);

        // Progress is truncated to whole ticks. With progress 50, max 100 and the default 45
        // lines, 0.5 × 45 = 22.5 gives 22 highlighted ticks, each 2π / 45 rad = 8° apart.
        for (int i = 0; i < lineCount; i++) {

            final float rotations = i * lineAngle;
            // 坐标计算
            final float startX = centerX + (float) Math.sin(rotations) * innerR;
            // Using sin for x and −cos for y puts tick 0 at 12 o'clock, and increasing i moves
            // clockwise in screen coordinates.
            final float startY = centerY - (float) Math.cos(rotations) * innerR;
            final float stopX = centerX + (float) Math.sin(rotations) * outerR;
            final float stopY = centerY - (float) Math.cos(rotations) * outerR;
            // 当前进度之前的用进度画笔绘制 i < progressCount

            if (i < progressCount) {
                // The first progressCount ticks, counted clockwise from the top, use the progress
                // paint and its gradient.
                canvas.drawLine(startX, startY, stopX, stopY, progressPaint);
                // 后面用浅色背景颜色填充
            } else {
                // The remaining ticks show the unfilled part in the background colour.
                canvas.drawLine(startX, startY, stopX, stopY, backgroundPaint);
            }
        }
    }

    /**
     * 绘制饼图.
     *
     * @param canvas 画布
     */
    private void drawPieProgress(Canvas canvas) {
        // 整个饼图的进度
        canvas.drawArc(arcRect, START_ANGLE, 360, false, backgroundPaint);
        // 当前饼图的进度
        canvas.drawArc(arcRect, START_ANGLE, 360 * (float) getProgress() / getMax(), true, progressPaint);
    }



    /**
     * 绘制圆环.
     *
     * @param canvas 画布
     */
    private void drawArcProgress(Canvas canvas) {
        // 角度分成两段，一段为进度，一段为剩余部分
        // 整个圆环的进度

        canvas.drawArc(arcRect, START_ANGLE, 360, false, backgroundPaint);
        // 圆环当前的进度
        canvas.drawArc(arcRect, START_ANGLE, 360 * (float) getProgress() / getMax(), false, progressPaint);
    }

    /**
     * 当控件尺寸发生改变时，自动调用.
     *
     * @param w    宽度
     * @param h    高度
     * @param oldw 变化前宽度
     * @param oldh 变化前高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division floors odd sizes before the float assignment. A 201 × 100 view gives
        // centre (100, 50), radius 50 and arcRect (50, 0, 150, 100).
        super.onSizeChanged(w, h, oldw, oldh);
        // 获取圆心的x坐标
        centerX = w / 2;
        // 圆心的y坐标
        centerY = h / 2;
        // 半径
        radius = Math.min(centerX, centerY);
        arcRect.top = centerY - radius;
        arcRect.bottom = centerY + radius;
        arcRect.left = centerX - radius;
        arcRect.right = centerX + radius;
        // The shader is built from the full, un-inset rectangle, so the linear gradient spans the
        // view's whole circle height.
        updateShader();
        // 整个圆弧比对话框小一圈，线宽的一半
        arcRect.inset(strokeWidth / 2, strokeWidth / 2);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // 设置中心圆背景颜色
        this.backgroundColor = backgroundColor;
        // Only the centre disc changes colour; super is not called, so the view's own background
        // stays as it was.
        this.centerPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setProgressTextFormatPattern(String progressTextFormat) {
        this.progressTextFormat = progressTextFormat;
        invalidate();
    }

    public String getProgressTextFormatPattern() {
        return progressTextFormat;
    }

    public void setProgressStrokeWidth(float strokeWidth) {
        final float oldWidth = this.strokeWidth;
        this.strokeWidth = strokeWidth;
        progressPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeWidth(strokeWidth);
        // Adjusts the existing inset by half the difference: going from width 2 to 6 shrinks
        // arcRect by a further 2 px per side, matching an inset of 3 from the full circle.
        arcRect.inset((this.strokeWidth - oldWidth) / 2, (this.strokeWidth - oldWidth) / 2);
        invalidate();
    }

    public float getProgressStrokeWidth() {
        return strokeWidth;
    }

    public void setProgressTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public float getProgressTextSize() {
        return textSize;
    }

    public void setProgressStartColor(int progressStartColor) {
        this.startColor = progressStartColor;
        updateShader();
        invalidate();
    }

    public int getProgressStartColor() {
        return startColor;
    }

    public void setProgressEndColor(int progressEndColor) {
        this.endColor = progressEndColor;
        updateShader();
        invalidate();
    }

    public int getProgressEndColor() {
        return endColor;
    }

    public void setProgressTextColor(int progressTextColor) {
        this.textColor = progressTextColor;
        invalidate();
    }

    public int getProgressTextColor() {
        return textColor;
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
        backgroundPaint.setColor(progressBackgroundColor);
        invalidate();
    }

    public int getProgressBackgroundColor() {
        return progressBackgroundColor;
    }

    public int getLineCount() {
        return lineCount;
    }

    /**
     * Only the tick-line style reads lineCount and lineWidth, so these setters change nothing
     * visible in the pie or arc styles.
     */
    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
        invalidate();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(@ProgressStyle int style) {
        this.style = style;
        // Pie fills both paints, and every other style strokes them, matching the choice made in
        // initPaints.
        progressPaint.setStyle(style == STYLE_PIE ? Paint.Style.FILL : Paint.Style.STROKE);
        backgroundPaint.setStyle(style == STYLE_PIE ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    public int getShader() {
        return shaderType;
    }

    public void setShader(@ShaderType int shaderType) {
        this.shaderType = shaderType;
        // Rebuilds the gradient with the current geometry; before the first onSizeChanged that
        // geometry is still zero.
        updateShader();
        invalidate();
    }

    public Paint.Cap getCap() {
        return cap;
    }

    public void setCap(Paint.Cap cap) {
        this.cap = cap;
        // Both paints get the cap. The progress end is what shows it, and round or square caps
        // extend past the arc ends by half the stroke width.
        progressPaint.setStrokeCap(cap);
        backgroundPaint.setStrokeCap(cap);
        invalidate();
    }
}
