package com.lanremex.hyfit.base.title;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanremex.hyfit.R;

/**
 * The title bar at the top of a screen: a back button on the left (an arrow, optionally with a
 * text), the title in the middle, and an optional image and/or text button on the right.
 * Without a LeftCallback the back button finishes the screen.
 */
public class TitleBar extends RelativeLayout {

    public interface LeftCallback {
        void leftClick(View view);
    }

    public interface RightCallback {
        void rightClick(View view);
    }

    private final LinearLayout leftLl;
    private final ImageView leftImg;
    private final TextView leftTv;
    private final TextView titleTv;
    private final LinearLayout rightLl;
    private final ImageView rightImg;
    private final TextView rightTv;

    private LeftCallback leftCallback;
    private RightCallback rightCallback;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        setMinimumHeight(Math.round(48 * getResources().getDisplayMetrics().density));
        leftLl = findViewById(R.id.title_bar_left_ll);
        leftImg = findViewById(R.id.title_bar_left_img);
        leftTv = findViewById(R.id.title_bar_left_tv);
        titleTv = findViewById(R.id.title_bar_title_tv);
        rightLl = findViewById(R.id.title_bar_right_ll);
        rightImg = findViewById(R.id.title_bar_right_img);
        rightTv = findViewById(R.id.title_bar_right_tv);

        leftLl.setOnClickListener(v -> {
            if (leftCallback != null) {
                leftCallback.leftClick(v);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        rightLl.setOnClickListener(v -> {
            if (rightCallback != null) {
                rightCallback.rightClick(v);
            }
        });
    }

    public void setTitle(int strRes) {
        titleTv.setText(strRes);
    }

    /**
     * color is a colour value, not a resource id.
     */
    public void setTitle(int strRes, int color) {
        titleTv.setText(strRes);
        titleTv.setTextColor(color);
    }

    public void setTitle(String title, int color) {
        titleTv.setText(title);
        titleTv.setTextColor(color);
    }

    /**
     * colorRes is a colour resource id.
     */
    public void setTitleBg(int colorRes) {
        setBackgroundResource(colorRes);
    }

    public void setLeftImage(int imgRes) {
        leftImg.setImageResource(imgRes);
        leftImg.setVisibility(VISIBLE);
    }

    public void setLeftBtnText(int strRes) {
        leftTv.setText(strRes);
        leftTv.setVisibility(VISIBLE);
    }

    public void setLeftBtnText(int strRes, int color) {
        setLeftBtnText(strRes);
        leftTv.setTextColor(color);
    }

    public void setRightImage(int imgRes) {
        rightImg.setImageResource(imgRes);
        rightImg.setVisibility(VISIBLE);
    }

    public void setRightBtnText(int strRes) {
        rightTv.setText(strRes);
        rightTv.setVisibility(VISIBLE);
    }

    public void setRightBtnText(int strRes, int color) {
        setRightBtnText(strRes);
        rightTv.setTextColor(color);
    }

    /**
     * Replaces the back button's default action (finishing the screen).
     */
    public void setCallback(LeftCallback callback) {
        leftCallback = callback;
    }

    /**
     * Called for a click on the right image or text.
     */
    public void setRightCallback(RightCallback callback) {
        rightCallback = callback;
    }

    /**
     * A listener of the right text alone; it takes that text's clicks from the RightCallback.
     */
    public void setRightBtnCallback(View.OnClickListener listener) {
        rightTv.setOnClickListener(listener);
    }

    /**
     * Shows or hides the back button, keeping its place.
     */
    public void setVis(boolean visible) {
        leftLl.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Removes the back button, for screens that have no way back (tabs).
     */
    public void gone() {
        leftLl.setVisibility(GONE);
    }
}
