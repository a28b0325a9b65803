/*
 * Draws a ring-shaped progress indicator into an offscreen bitmap, which onDraw then copies onto
 * the view. onMeasure sizes that bitmap to the measured view. updateProgress and updateSkin store
 * new state and repaint the whole bitmap through drawData, which clears it, paints the background
 * ring and then the progress arc. Colors come from the skin: gray resources for typeofGray, green
 * for any other value. Until a measure with positive size has happened there is no canvas, so
 * earlier updates only store their values.
 */
package com.lanremex.hyfit.viewModule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.skin.SkinHelper;
import com.lanremex.hyfit.skin.SkinType;
import com.ys.module.log.LogUtils;

public class CircleProgressView extends View {

    /**
     * Measured size, set in onMeasure; both the ring center and its radius are derived from it.
     */
    protected int totalW = 0, totalH = 0;

    /**
     * Outer width and margin, with the inner margin, are only subtracted as space around the ring;
     * the inner width is the ring's stroke.
     */
    private float circleOutWidth = 0;
    private float circleOutMargin = 0;

    private float circleInWidth = 0;
    private float circleInMargin = 0;


    /**
     * Computed in drawBgCircle and reused by drawProgress, so the background must be drawn first
     * on every pass.
     */
    private float circleRadius = 0;

    /**
     * Percent of a full turn; drawProgress draws nothing at 0 or below and clamps values above
     * 100.
     */
    private int progress = 0;
    private SkinType skinType = SkinHelper.getInstance().getCurrentSkin();

    public CircleProgressView(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        totalH = getMeasuredHeight();
        totalW = getMeasuredWidth();
        if (totalW <= 0 || totalH <= 0) return;

        // A fresh bitmap is made on every measure and replaces the old one, so it must be
        // repainted at once.
        bitmap = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);

        drawData();
    }


    /**
     * Each constructor calls this; round caps give the progress arc rounded ends.
     */
    public void init(Context context) {
        circleOutWidth = context.getResources().getDimension(R.dimen.DIMEN_15PX);
        circleOutMargin = context.getResources().getDimension(R.dimen.DIMEN_10PX);

        circleInWidth = context.getResources().getDimension(R.dimen.DIMEN_20PX);
        circleInMargin = context.getResources().getDimension(R.dimen.DIMEN_6PX);

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Field initializers run before the constructor body, so paint already exists when init
     * configures it.
     */
    private Paint paint = new Paint();

    private void drawData() {
        if (canvas == null) return;
        clearCanvas();

        drawBgCircle();
        drawProgress();
        // Requests onDraw, which copies the updated bitmap to the screen.
        invalidate();
    }


    public void updateSkin(SkinType skinType) {
        this.skinType = skinType;
        drawData();
    }

    /**
     * 绘制背景圆圈
     */
    private void drawBgCircle() {
        if (paint == null) {
            LogUtils.e("fuck!!!!!" + paint);
            return;
        }

        switch (skinType) {
            default:
                paint.setColor(getResources().getColor(R.color.home_circle_bg_color_green));
                break;
            case typeofGray:
                paint.setColor(getResources().getColor(R.color.home_circle_bg_color_gray));
                break;
        }

        paint.setStrokeWidth(circleInWidth);
        // The smaller side sets the size, and half the stroke is subtracted because the stroke is
        // centered on the radius. If the dimensions resolve to outer width 15, outer margin 10,
        // inner margin 6 and inner width 20, a 300x200 view gives 100 - 10 - 15 - 6 - 10 = 59.
        circleRadius = (totalH > totalW ? totalW : totalH) / 2f - circleOutMargin - circleOutWidth - circleInMargin - circleInWidth / 2f;
        // Integer division, so for odd sizes the center is truncated down.
        canvas.drawCircle(totalW / 2, totalH / 2, circleRadius, paint);
    }

    private void drawProgress() {

        // With no progress, only the background ring stays visible.
        if (progress <= 0) return;

        if (progress >= 100) {
            // Clamps the stored field itself, not only the drawn value.
            progress = 100;
        }

        // Same center and radius as the background circle, so the arc lies exactly on the ring.
        RectF rectF = new RectF(totalW / 2 - circleRadius, totalH / 2 - circleRadius, totalW / 2 + circleRadius, totalH / 2 + circleRadius);
        // For example, a progress of 25 gives a sweep of 90 degrees.
        float sweep = (progress / 100f) * 360f;

        switch (skinType) {
            default:
                paint.setColor(getResources().getColor(R.color.home_circle_progress_color_green));
                break;
            case typeofGray:
                paint.setColor(getResources().getColor(R.color.home_circle_progress_color_gray));
                break;
        }

        // Starts at -90 degrees, the top of the circle, and sweeps clockwise.
        canvas.drawArc(rectF, -90, sweep, false, paint);
    }


    protected final void clearCanvas() {
        if (canvas == null) {
            return;
        }

        // CLEAR mode resets every pixel to transparent. Drawing transparent in the default mode
        // would leave the old ring in place.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;

        // An identity matrix draws the bitmap at the origin, unscaled.
        canvas.drawBitmap(bitmap, new Matrix(), null);
    }


    /**
     * No range check here; drawProgress handles values at or below 0 and above 100.
     */
    public void updateProgress(int progress) {
        this.progress = progress;
        drawData();
    }
}
