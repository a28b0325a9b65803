/*
 * Inflates the feedback log authorization layout into this RelativeLayout and exposes a checkbox,
 * an agree button and a third text view so the host can attach listeners. Every constructor calls
 * initView, so the child references are set before any setter can run. Each setter quietly does
 * nothing when the layout has no view with the matching id.
 */
package com.brirolor.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 反馈日志授权界面
 *
 */
public class FeebackLogView extends RelativeLayout {

    /**
     * Looked up by fb_log_cb; stays null if the inflated layout has no view with that id.
     */
    private CheckBox logBox;
    private TextView button;
    private TextView directTv;

    public FeebackLogView(Context context) {
        super(context);
        initView(context);
    }


    public FeebackLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeebackLogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FeebackLogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    /**
     * Inflates with this view as the root, so the layout's views become children here and
     * findViewById can find them right after.
     */
    private void initView(Context context){

        inflate(context,R.layout.feedback_log_view,this);

        logBox = findViewById(R.id.fb_log_cb);
        button = findViewById(R.id.fb_agree_btn);
        directTv = findViewById(R.id.fb_issue);

    }

    /**
     * Returns the live checkbox, so callers can read or change its checked state directly; may be
     * null.
     */
    public CheckBox getLogBox() {
        return logBox;
    }

    /**
     * Replaces any earlier listener on the checkbox; passing null clears it.
     */
    public void setLogModelCheckListener(CompoundButton.OnCheckedChangeListener listener){

        if(logBox == null){
            return;
        }

        logBox.setOnCheckedChangeListener(listener);
    }

    public void setAgreeClickListener(OnClickListener listener){

        if(button == null){
            return;
        }

        button.setOnClickListener(listener);
    }

    public void setDirectListener(OnClickListener listener){

        if(directTv == null){
            return;
        }

        directTv.setOnClickListener(listener);
    }

}
