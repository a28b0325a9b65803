/*
 * Draws a sleep-stage chart. initValue(List) stores timed records, formats the first and last
 * times as axis labels and triggers a redraw. On the next draw, initValue() computes the geometry
 * from the view size: a centred plot area of 85% of the width and height, one bar height per sleep
 * stage, and pixels per minute over the whole span. canvasValue then fills one bar per pair of
 * consecutive records, and canvasString adds the time labels, icons, stage labels, dashed edge
 * lines and the solid baseline.
 */
package com.lanremex.hyfit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.Gson;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ble.utils.DateShowUtils;
import com.lanremex.hyfit.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatLinearViewSleep extends View {

    private int maxValue = 3;
    private int viewW;
    private int viewH;
    /**
     * Width and height of the plot area, set in initValue() to 85% of the view's width and height.
     */
    private float linearW = 0;
    private float linearH = 0;
    /**
     * Pixels per minute of sleep; 0 means the geometry is not computed yet, which makes onDraw
     * call initValue().
     */
    private float unitW = 0;
    List<DayMinuteSleepEntity> sleepList = new ArrayList<>();
    private Paint paint;
    private Paint paintLin;
    private Paint paintin;
    /**
     * Running left edge of the next bar and the top y of the current bar.
     */
    private float upX = 0;
    private float upY = 0;
    private float uptwoX = 0;
    private float uptwoY = 0;
    private int  textSize = 30;
    private String startValue = "";
    private String endValue = "";
    private boolean isTwo = false;
    /**
     * 深度睡眠
     */
    private int oneColor = getResources().getColor(R.color.deep_color);
    /**
     * 浅睡眠
     */
    private int twoColor = getResources().getColor(R.color.shall_color);
    /**
     * 清醒
     */
    private int threeColor = getResources().getColor(R.color.revival_color);
    private int textColor;

    private Bitmap endBitmap;
    private Bitmap startBitmap;

    private int startId;
    private int endId;

    /**
     * Top y of the bars for modes 1, 2 and 3, and baselines of the matching stage labels; a
     * smaller y is higher, so deep-sleep bars are the tallest.
     */
    private float hOne = 0;
    private float hTwo = 0;
    private float hThree = 0;

    private int bitmapSize = 30;

    public ChatLinearViewSleep(Context context) {
        this(context,null);
    }

    public ChatLinearViewSleep(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The one- and two-argument constructors chain here, so paints and pixel sizes are set up
     * however the view is created.
     */
    public ChatLinearViewSleep(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取Paint对象
        paint = new Paint();
        paint.setAntiAlias(true);
        //线
        paintLin = new Paint();
        paintLin.setStrokeWidth(2);//画笔粗细
        paintLin.setFakeBoldText(false);//true为字体加粗，false为字体不加粗
        //设置画笔的样式
        paintLin.setStyle(Paint.Style.STROKE);
        //设置为等宽字体（ Monospace ） ，sans-serif（ Sans serif ） ，serif（ Serif ）
        paintLin.setTypeface(Typeface.SANS_SERIF);
        //抗锯齿
        paintLin.setAntiAlias(true);
        //添加颜色
        paintLin.setColor(Color.BLACK);

        //获取Paint对象
        paintin = new Paint();
        paintin.setAntiAlias(true);
        //当 strike-width 为 0 时，新的效果可以线粗实心。
        paintin.setStrokeWidth(0.01f);
        paintin.setStyle(Paint.Style.FILL);

        textColor = Color.BLACK;

        startId = R.mipmap.ico_sleep_start;
        endId = R.mipmap.ico_sleep_end;

        // getDimension returns pixels, truncated to int for icon and text sizes.
        bitmapSize = (int)getResources().getDimension(R.dimen.DIMEN_30PX);

        textSize = (int)getResources().getDimension(R.dimen.text_size20);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry is computed once per data set; a later size change keeps the old values until
        // initValue(List) resets unitW.
        if(unitW==0) {
            initValue();
        }

        // Icons are decoded lazily and decoded again if recycled, then scaled to a bitmapSize
        // square.
        if(startBitmap==null||endBitmap==null||startBitmap.isRecycled()||endBitmap.isRecycled()){
            BitmapFactory.Options opt = new BitmapFactory.Options();
            Bitmap startBitmap1 =BitmapFactory.decodeResource(getResources(), startId, opt);
            Bitmap endBitmap1 =BitmapFactory.decodeResource(getResources(), endId, opt);
            startBitmap = BitmapUtils.resizeBitmap(startBitmap1,bitmapSize,bitmapSize);
            endBitmap = BitmapUtils.resizeBitmap(endBitmap1,bitmapSize,bitmapSize);

        }

        canvasValue(canvas);


        canvasString(canvas);



    }

    /**
     * 绘制 X轴的提示
     * @param canvas
     */
    private void canvasString(Canvas canvas) {


        //先绘制文字，在绘制图片
        paint.setStrokeWidth(1);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        float value1 = paint.measureText(startValue);//相对与原点的距离
        float value2 = paint.measureText(endValue);//相对与原点的距离

        //原点在左上角，由左至右X越来越大，从上至下Y越来越大。相对于没有加边距的原始位置，字体显示在上部分。
        canvas.drawText(startValue, ((viewW - linearW) / 2) , (viewH - linearH) / 2 + 10, paint);
        canvas.drawText(endValue, ((viewW + linearW) / 2) - value2 , (viewH - linearH) / 2 + 10, paint);


        if (!(startBitmap.isRecycled())&&!(endBitmap.isRecycled())) {
            // The icons sit just outside the plot edges, 2 px away; the y subtracts half the text
            // size and half the icon size so each icon centres on its label.
            canvas.drawBitmap(startBitmap, ((viewW - linearW) / 2) -bitmapSize-2, (viewH - linearH) / 2-textSize/2-bitmapSize/2+10, paint);
            canvas.drawBitmap(endBitmap, ((viewW + linearW) / 2) +2 , (viewH - linearH) / 2-textSize/2-bitmapSize/2+10, paint);
        }


        String sleepWake = getResources().getString(R.string.sleep_wake);
        String sleepFlank = getResources().getString(R.string.sleep_light);
        String sleepSound = getResources().getString(R.string.sleep_deep);
        float sleepFlankValue = paint.measureText(sleepFlank);//相对与原点的距离
        float sleepWakeValue = paint.measureText(sleepWake);//相对与原点的距离
        float sleepSoundValue = paint.measureText(sleepSound);//相对与原点的距离

        // Stage labels are right-aligned 5 px left of the plot, each with its baseline at the top
        // of its stage's bars.
        canvas.drawText(sleepWake, ((viewW - linearW) / 2) - sleepWakeValue - 5, hThree, paint);
        canvas.drawText(sleepFlank, ((viewW - linearW) / 2) - sleepFlankValue - 5, hTwo, paint);
        canvas.drawText(sleepSound, ((viewW - linearW) / 2) - sleepSoundValue - 5, hOne , paint);


        //绘制线
        paintLin.setColor(Color.rgb(244, 187, 148));
        //虚线的风格
        //float[] 数组是几个就表示虚线的 升1 降1 升1 降1 ...
        //第二个参数为偏移量（可以为正数或负数）
        paintLin.setPathEffect(new DashPathEffect(new float[]{5, 2}, 0));
        // Dashed vertical lines (5 px on, 2 px off) mark both plot edges, from 20 px below the top
        // down to the baseline.
        canvas.drawLine((viewW - linearW) / 2, (viewH - linearH) / 2 + 20, (viewW - linearW) / 2, (viewH + linearH) / 2, paintLin);
        canvas.drawLine((viewW + linearW) / 2, (viewH - linearH) / 2 + 20, (viewW + linearW) / 2, (viewH + linearH) / 2, paintLin);
        // Clearing the dash effect makes the baseline along the bottom of the plot solid.
        paintLin.setPathEffect(null);
        canvas.drawLine((viewW - linearW) / 2, (viewH + linearH) / 2, (viewW + linearW) / 2, (viewH + linearH) / 2, paintLin);

    }

    /**
     * 按睡眠模式逐段绘制填充柱
     */
    private void canvasValue(Canvas canvas) {



        // Bars start at the plot's left edge and are laid side by side.
        upX = (viewW - linearW) / 2;
        upY = 0;

        paint.setColor(Color.WHITE);
        // Record i-1 gives a segment's mode and start, and record i gives its end, so n records
        // make n-1 bars and the last record only marks the end time.
        for (int i=1;i<sleepList.size();i++){
            int mode=sleepList.get(i-1).getMode();
            int startTime=sleepList.get(i-1).getTimeOffset() ;
            int endTime=sleepList.get(i).getTimeOffset() ;
            // Offsets are minutes of the day, so a segment crossing midnight is unwrapped. For
            // example, a start of 1380 and an end of 60 become 1380 and 1500, giving timeLong 120.
            if(endTime<startTime){
                endTime+=1440;
            }
            int timeLong=endTime-startTime;

            // Mode 1 is deep sleep, 2 light sleep and 3 awake; any other nonzero mode reuses the
            // previous segment's height and colour.
            if (mode == 1) {
                upY = hOne;
                paintin.setColor(oneColor);
            } else if (mode == 2) {
                upY = hTwo;
                paintin.setColor(twoColor);
            } else if (mode == 3) {
                upY = hThree;
                paintin.setColor(threeColor);
            }

            if(mode!=0) {
                Path path = new Path();
                canvas.save();
                // The outline starts one pixel left of upX, overlapping the previous bar, and
                // stays two pixels above the baseline; filling closes it back to the start.
                path.moveTo(upX - 1, (viewH + linearH) / 2 - 2);
                path.lineTo(upX - 1, upY);
                path.lineTo(upX + unitW * timeLong, upY);
                path.lineTo(upX + unitW * timeLong, (viewH + linearH) / 2 - 2);
                canvas.drawPath(path, paintin);
                canvas.restore();
            }
            // upX advances even for mode 0, so bars after a gap stay aligned with their times.
            upX += (unitW * timeLong);
        }


    }

    public void initValue(List<DayMinuteSleepEntity> value) {
        LogUtils.e("画图的睡眠数据："+new Gson().toJson(value));
        this.sleepList = value;
        // Resetting unitW makes the next onDraw recompute the geometry for the new time span.
        unitW =0;
        // The list must hold at least one record. Each offset is split into hours and minutes, so
        // 1410 becomes 23 and 30.
        startValue = DateShowUtils.showTime(getContext(),value.get(0).getTimeOffset()/60,value.get(0).getTimeOffset()%60);
        endValue = DateShowUtils.showTime(getContext(),value.get(value.size()-1).getTimeOffset()/60,value.get(value.size()-1).getTimeOffset()%60);

        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    private void initValue() {
        viewW = getWidth();
        viewH = getHeight();
        // The plot is centred with 7.5% margins on each side; a 1000 px wide view gives linearW
        // 850, spanning x from 75 to 925.
        linearW = (float) (viewW * 0.85);
        linearH = (float) (viewH * 0.85);

        // With viewH 400 and linearH 340, the plot top is 30 and the bottom is 370, so hOne is 80,
        // hTwo about 193.3 and hThree about 306.7.
        hOne = ((viewH - linearH) / 2)+50;
        hTwo = ((viewH - linearH) / 2) + linearH/3+50;
        hThree = ((viewH - linearH) / 2) + linearH*2/3+50;
        if(sleepList.size()!=0){

            int startTime=sleepList.get(0).getTimeOffset() ;
            int endTime=sleepList.get(sleepList.size()-1).getTimeOffset() ;


            // Using <= here means equal first and last offsets count as a full day of 1440 minutes
            // rather than 0, which keeps the division nonzero.
            if(endTime<=startTime){
                endTime+=1440;
            }

            int timeLong=endTime-startTime;
            // For example, 1320 to 420 unwraps to 540 minutes; with linearW 850 that gives about
            // 1.574 px per minute.
            unitW = linearW / timeLong;
        }

    }




}
