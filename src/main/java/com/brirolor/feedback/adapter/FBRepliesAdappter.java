/*
 * Abstract base for reply-list adapters: every row is inflated from feedback_replies_item_view,
 * and subclasses choose the item type T and implement convert.
 */
package com.brirolor.feedback.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.feedback.R;

public abstract class FBRepliesAdappter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public  FBRepliesAdappter(){
        super(R.layout.feedback_replies_item_view);
    }
}
