package com.brirolor.feedback.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirolor.feedback.R;
import com.brirolor.feedback.databinding.FbViewLoadMoreBinding;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The footer of the feedback ticket list (fb_view_load_more): loading, tap to load more, no more
 * tickets, and load failed (tap to retry). The adapter's load-more module shows one state at a time.
 */
public class FBLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        return FbViewLoadMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading_ll);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_fail_view);
    }
}
