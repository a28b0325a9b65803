/*
 * Binds each PhotoItem to a grid cell. Glide loads the image from the item's path, and a check box
 * mirrors the item's selected state. The edit flag and setAllSelect change shared state and then
 * redraw every cell. Ticking a box writes the new state into the item before the select listener
 * hears of it.
 */
package com.lanremex.hyfit.function.camera.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.function.camera.activity.model.PhotoItem;

import java.util.ArrayList;

/**
 * The camera gallery's grid. In edit mode each photo shows a check box; ticking it tells the
 * select listener.
 */
public class AlbumAdapter extends BaseQuickAdapter<PhotoItem, BaseViewHolder> {

    private final Context context;
    /**
     * Applies to every cell at once. It is read only when a cell is bound, which is why setEdit
     * redraws the whole grid.
     */
    private boolean isEdit = false;
    private OnSelectClickListener onSelectClickListener;

    public AlbumAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList<>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PhotoItem item) {
        Glide.with(context).load(item.getImageUri()).into((ImageView) holder.getView(R.id.item_album_img));
        CheckBox selectCb = holder.getView(R.id.item_album_select_cb);
        selectCb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Recycled cells still hold the previous item's listener. Without clearing it first,
        // setChecked would write this state into the old item and fire the select listener for it.
        selectCb.setOnCheckedChangeListener(null);
        selectCb.setChecked(item.isSelect());
        selectCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setSelect(isChecked);
            if (onSelectClickListener != null) onSelectClickListener.onClick(isChecked, item);
        });
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * The select listener is not called for these changes, because convert clears it before
     * setting each box.
     */
    public void setAllSelect(boolean select) {
        for (PhotoItem item : getData()) {
            item.setSelect(select);
        }
        notifyDataSetChanged();
    }

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    public interface OnSelectClickListener {
        void onClick(boolean isSelect, PhotoItem item);
    }
}
