/*
 * Shows the screen used while feedback logs are being collected: a progress view with a numeric
 * label, tip and description texts, and a skip button. Each constructor runs initView, which
 * inflates the layout and caches the children. The setters forward values to those children and
 * return early if a child was not found.
 */
package com.brirolor.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirolor.feedback.view.FBProgressView;

/**
 * 反馈日志收集中页面
 *
 */
public class FeedBackBLogCollectingView extends LinearLayout {

    /**
     * Receives a fraction rather than a percentage; see setProgress.
     */
    private FBProgressView progressView;
    private TextView progressTv;
    private TextView tipTv;
    private TextView desTv;
    private TextView button;

    public FeedBackBLogCollectingView(Context context) {
        super(context);
        initView(context);
    }

    public FeedBackBLogCollectingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedBackBLogCollectingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FeedBackBLogCollectingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){

        inflate(context,R.layout.feedback_log_collect_view,this);

        progressView = findViewById(R.id.fb_progress);
        progressTv = findViewById(R.id.fb_progress_tv);
        tipTv = findViewById(R.id.fb_log_tip);
        desTv = findViewById(R.id.fb_log_des);
        button = findViewById(R.id.fb_skip_btn);
    }

    /**
     * Expects a percentage: the bar gets progress divided by 100 and the label shows the raw
     * integer, so 45 gives 0.45 on the bar and "45" in the text. No clamping happens here, so 150
     * passes 1.5 through. If either view is missing, neither is updated.
     */
    public void setProgress(int progress){

        if(progressView == null || progressTv == null){
            return;
        }

        // Dividing by a float literal keeps values below 100 from truncating to zero, as integer
        // division would.
        progressView.setProgress(progress/100f);
        progressTv.setText(String.valueOf(progress));
    }

    public void setTipText(CharSequence text){

        if(tipTv == null){
            return;
        }

        tipTv.setText(text);
    }

    public void setDesText(CharSequence text){

        if(desTv == null){
            return;
        }

        desTv.setText(text);
    }

    /**
     * Attaches to the view with id fb_skip_btn, replacing any earlier listener.
     */
    public void setOnSkipClickListener(OnClickListener listener){

        if(button == null){
            return;
        }

        button.setOnClickListener(listener);
    }
}
