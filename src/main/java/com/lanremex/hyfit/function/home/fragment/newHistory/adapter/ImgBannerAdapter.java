/*
 * Shows drawable resource IDs as banner pages, reusing the game banner layout and filling only its
 * banner_image view.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory.adapter;

import android.widget.ImageView;

import com.lanremex.hyfit.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class ImgBannerAdapter extends BaseBannerAdapter<Integer> {
    @Override
    protected void bindData(BaseViewHolder<Integer> holder, Integer data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.banner_image);
        // The data value is passed straight in as a drawable resource ID.
        imageView.setImageResource(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner_layout;
    }
}
