/*
 * Shows the details of one feedback entry: question text, a number text, a RecyclerView of replies
 * and a continue button that can be shown or hidden. initView, reached from every constructor,
 * inflates the layout and caches the four children. The caller sets up the reply list through
 * getListView. The text and button setters skip silently when their child is missing.
 */
package com.brirolor.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 反馈详情列表
 *
 */
public class FeedBackDetailView extends LinearLayout {

    private RecyclerView listView;
    private TextView questionTv;
    private TextView numberTv;
    private TextView continueBtn;

    public FeedBackDetailView(Context context) {
        super(context);
        initView(context);
    }

    public FeedBackDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedBackDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FeedBackDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflation must come before the lookups, because the ids belong to the inflated layout and
     * not to this view itself.
     */
    private void initView(Context context) {

        inflate(context, R.layout.feedback_details_view, this);

        questionTv = findViewById(R.id.fb_question_tv);
        numberTv = findViewById(R.id.fb_number_tv);
        continueBtn = findViewById(R.id.fb_continue_btn);
        listView = findViewById(R.id.fb_replies_listView);
    }

    /**
     * This view sets no adapter or layout manager on the list; the caller configures both.
     */
    public RecyclerView getListView() {
        return listView;
    }

    public void setQuestionText(CharSequence text) {

        if (questionTv == null) {
            return;
        }

        questionTv.setText(text);
    }

    public void setNumberText(CharSequence text) {

        if (numberTv == null) {
            return;
        }

        numberTv.setText(text);
    }

    /**
     * 显示或隐藏继续按钮
     *
     * @param visibility true 显示，false 隐藏
     */
    public void setContiueVisibility(boolean visibility) {

        if (continueBtn == null) {
            return;
        }

        // GONE rather than INVISIBLE, so a hidden button also gives up its space in the layout.
        continueBtn.setVisibility(visibility ? View.VISIBLE : View.GONE);

    }

    /**
     * Targets the same button as setContiueVisibility; the listener stays attached while the
     * button is hidden.
     */
    public void setOnContinueListener(OnClickListener listener) {

        if (continueBtn == null) {
            return;
        }

        continueBtn.setOnClickListener(listener);
    }

}
