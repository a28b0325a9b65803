/*
 * Abstract list adapter that inflates min_feedback_item_view for every row; implementing
 * LoadMoreModule gives it the library's load-more support, while subclasses supply T and convert.
 */
package com.brirolor.feedback.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.feedback.R;

public abstract class FeedBackAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {

    public FeedBackAdapter() {
        super(R.layout.min_feedback_item_view);
    }
}
