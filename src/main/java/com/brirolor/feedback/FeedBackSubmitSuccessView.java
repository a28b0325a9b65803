/*
 * Shows the screen for a submitted feedback with a single number text. initView, run by each
 * constructor, inflates the layout and caches that text view. setNumberText shows the view only
 * when there is text, and setOnCopyListener makes the same view clickable.
 */
package com.brirolor.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 反馈提交成功界面
 *
 */
public class FeedBackSubmitSuccessView extends LinearLayout {

    private TextView numberTv;

    public FeedBackSubmitSuccessView(Context context) {
        super(context);
        initView(context);
    }

    public FeedBackSubmitSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedBackSubmitSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FeedBackSubmitSuccessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {

        inflate(context, R.layout.feedback_submit_success_view, this);
        numberTv = findViewById(R.id.fb_sub_number_tv);
    }

    /**
     * Exposes the view directly, which bypasses the empty-text visibility rule in setNumberText.
     */
    public TextView getNumberTv() {

        return numberTv;
    }

    /**
     * Null or empty text hides the view with GONE, and any other text makes it visible; the text
     * is set on every call in either case.
     */
    public void setNumberText(CharSequence text) {

        if (numberTv == null) {
            return;
        }

        numberTv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        numberTv.setText(text);
    }

    /**
     * There is no separate copy button; the listener goes on the number text itself.
     */
    public void setOnCopyListener(OnClickListener listener) {

        if (numberTv == null) {
            return;
        }

        numberTv.setOnClickListener(listener);
    }


}
