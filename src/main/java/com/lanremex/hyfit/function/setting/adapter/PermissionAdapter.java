/*
 * Binds each PermissionBean to the item layout given to the constructor, filling a title, a
 * description and a status text chosen from isGranted. The bean's fields are final, so a changed
 * grant shows only when the list is rebuilt with new beans.
 */
package com.lanremex.hyfit.function.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.function.setting.bean.PermissionBean;

import java.util.List;

/**
 * The permission list: title, description and whether the permission is granted.
 */
public class PermissionAdapter extends BaseQuickAdapter<PermissionBean, BaseViewHolder> {

    /**
     * layoutResId must contain the three text view ids that convert writes to. The list is passed
     * straight to BaseQuickAdapter as its data.
     */
    public PermissionAdapter(int layoutResId, List<PermissionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PermissionBean item) {
        holder.setText(R.id.item_permission_title_tv, item.getTitle());
        holder.setText(R.id.item_permission_des_tv, item.getDes());
        holder.setText(R.id.item_permission_status_tv,
                item.isGranted() ? R.string.permission_granted : R.string.permission_not_obtained);
    }
}
