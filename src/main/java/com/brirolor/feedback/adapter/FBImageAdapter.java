/*
 * Binds a list of image strings to rows of the fb_image_item_view layout, loading each string into
 * the row's iv_image with Glide. The delete icon is registered as a clickable child, so the host
 * can react when a row's delete icon is tapped.
 */
package com.brirolor.feedback.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.feedback.R;

import org.jetbrains.annotations.NotNull;

public class FBImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FBImageAdapter() {
        super(R.layout.fb_image_item_view);
        // Registering iv_del means taps on it are reported through the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.iv_del);
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImageView iv_del = holder.getViewOrNull(R.id.iv_del);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, String bean) {

        ImageView view = holder.getView(R.id.iv_image);
        // The same default image is shown while the load is pending and again if it fails.
        Glide.with(getContext())
                .load(bean)
                .placeholder(R.mipmap.fb_def_img)
                .error(R.mipmap.fb_def_img)
                .into(view);
    }
}
