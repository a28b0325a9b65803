/*
 * Shows the screen for a failed log collection: tip and description texts, a button looked up by
 * fb_rest_btn and a skip text. Each constructor calls initView to inflate the layout and cache
 * these children. The setters then pass text or click listeners to them and do nothing when a
 * child is absent.
 */
package com.brirolor.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 反馈日志收集失败页面
 *
 */
public class FeedBackLogCollectFailView extends LinearLayout {

    /**
     * The ids fb_log_tip and fb_log_des also appear in the collecting view, but here they are
     * resolved inside this view's own inflated layout.
     */
    private TextView tipTv;
    private TextView desTv;
    private TextView button;
    private TextView skipTv;

    public FeedBackLogCollectFailView(Context context) {
        super(context);
        initView(context);
    }

    public FeedBackLogCollectFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedBackLogCollectFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FeedBackLogCollectFailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){

        inflate(context,R.layout.feedback_log_collect_fail_view,this);

        tipTv = findViewById(R.id.fb_log_tip);
        desTv = findViewById(R.id.fb_log_des);
        button = findViewById(R.id.fb_rest_btn);
        skipTv = findViewById(R.id.fb_log_skip);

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
     * Attaches to the view with id fb_rest_btn, replacing any earlier listener.
     */
    public void setOnResetClickListener(OnClickListener listener){

        if(button == null){
            return;
        }

        button.setOnClickListener(listener);
    }

    /**
     * The skip control is a TextView that becomes clickable once a listener is set on it.
     */
    public void setOnSkipClickListener(OnClickListener listener){

        if(skipTv == null){
            return;
        }

        skipTv.setOnClickListener(listener);
    }


}
