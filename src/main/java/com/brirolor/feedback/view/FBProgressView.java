/*
 * Circular progress ring drawn with three arcs: a thick shadowed background ring, a thin guide
 * ring inset inside it, and a thick progress arc over the background. onSizeChanged lays out both
 * rectangles from the view size and stroke width, and onDraw reads them with the angle range and
 * progress. Setters change paint or state and then ask for a redraw or relayout.
 */
package com.brirolor.feedback.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FBProgressView extends View {
    /**
     * Also used in onSizeChanged for the ring's padding, so it sets how far the ring sits from the
     * view edges.
     */
    private int mStrokeWidth = 30; // 进度条的宽度
    private int mBgColor;
    private int progresColor;
    private int mShadowColor;

    private Paint mArcPaint;
    private RectF mArcRect;
    private Paint progressPaint;
    private Paint mStrokePaint;
    private RectF mArcLineRect;
    private float mProgress = 0f;

    private float mStartAngle = 90f;
    private float mSweepTotal = 360f;

    public FBProgressView(Context context) {
        super(context);
        init();
    }

    public FBProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Same RGB as the progress colour, with alpha 0x33, so the empty ring is a faint tint of
        // the fill.
        mBgColor = Color.parseColor("#3346D8B9");
        progresColor = Color.parseColor("#46D8B9");
        mShadowColor = Color.WHITE;
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setColor(mBgColor);
        mArcPaint.setStrokeWidth(mStrokeWidth);
        mArcPaint.setStyle(Paint.Style.STROKE);

        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setColor(mBgColor);
        mStrokePaint.setStrokeWidth(2);
        mStrokePaint.setStyle(Paint.Style.STROKE);

        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setShadowLayer(12, 4, 4, mShadowColor);
        setLayerType(LAYER_TYPE_SOFTWARE, null); // 使用软件绘制以显示阴影

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progresColor); // 进度颜色
        progressPaint.setStrokeWidth(mStrokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        mArcRect = new RectF();
        mArcLineRect = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With the default stroke of 30 this is 30, so a 400 by 400 view gets an arc rect of 30,
        // 40, 370, 370; the extra 10 on top makes the rect slightly shorter than it is wide.
        int padding = mStrokeWidth / 2 + 15; // 留出圆环宽度的一半加上15间距

        // 圆环绘制区域 (containerRect)
        mArcRect.set(
                padding, // 减去间距
                padding + 10, // 减去间距
                w - padding, // 减去间距
                h - padding  // 减去间距
        );

        // 内部参考线区域 (containerRect - 40)
        mArcLineRect.set(
                mArcRect.left + 40,    // 向内缩进40px
                mArcRect.top + 40,     // 向内缩进40px
                mArcRect.right - 40,   // 向内缩进40px
                mArcRect.bottom - 40   // 向内缩进40px
        );
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 1. 绘制背景圆环
        canvas.drawArc(mArcRect, mStartAngle, mSweepTotal, false, mArcPaint);

        // The guide ring uses the 2 px stroke paint in the rect 40 px inside the main ring, e.g.
        // 70, 80, 330, 330 for the 400 px case.
        canvas.drawArc(mArcLineRect, mStartAngle, mSweepTotal, false, mStrokePaint);
        // A negative sweep draws counterclockwise, e.g. progress 0.25 gives -90, running from the
        // bottom up to the right side.
        float sweepAngle = -mSweepTotal * mProgress;
        // 2. 绘制前景进度
        canvas.drawArc(mArcRect, 90, sweepAngle, false, progressPaint);
    }

    /**
     * 设置当前进度
     * @param progress 进度值 (0.0 - 1.0)
     */
    public void setProgress(float progress) {
        // Clamps to 0..1, so 1.5 draws a full ring and -0.2 draws nothing.
        mProgress = Math.max(0, Math.min(1f, progress));
        invalidate();
    }

    /**
     * 设置线条粗细
     * @param width 线条宽度(px)
     */
    public void setStrokeWidth(int width) {
        // Changes the width used for padding and for the background paint.
        mStrokeWidth = width;
        mArcPaint.setStrokeWidth(width);
        requestLayout(); // 触发重新测量
    }

    /**
     * 设置圆环颜色
     * @param color 颜色值
     */
    public void setArcColor(int color) {
        mBgColor = color;
        mArcPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置起始角度和扫过的总角度
     * @param startAngle 起始角度（0-360度）
     * @param sweepAngle 要绘制的角度（0-360度）
     */
    public void setAngleRange(float startAngle, float sweepAngle) {
        // Moves the background and guide rings only; the progress arc still starts at 90 degrees
        // and scales by the new sweep total.
        mStartAngle = startAngle;
        mSweepTotal = sweepAngle;
        invalidate();
    }
}
