/*
 * Binds each preview of the face list held by FaceManagementBean. The same bean supplies the list
 * at construction and the selected index on every bind, so moving the mark only needs the bean's
 * index changed and the rows refreshed.
 */
package com.lanremex.hyfit.function.dial.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.function.dial.bean.FaceManagementBean;
import com.lanremex.hyfit.function.dial.utils.DialUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * The faces on the watch (FaceManagementBean's list, the title being the face code); the bean's
 * selected position is marked.
 */
public class MyDialAdapter extends BaseQuickAdapter<FaceManagementBean.PreviewImage, BaseViewHolder> {

    private final FaceManagementBean faceBean;
    /** Round watches show round previews. */
    private final boolean circle;

    public MyDialAdapter(FaceManagementBean faceBean, boolean circle) {
        super(R.layout.item_my_dial, faceBean.getDataList());
        this.faceBean = faceBean;
        this.circle = circle;
    }

    @Override
    protected void convert(BaseViewHolder holder, FaceManagementBean.PreviewImage item) {
        QMUIRadiusImageView2 img = holder.getView(R.id.item_my_dial_img);
        img.setCircle(circle);
        DialUtils.loadFaceImage(img, item.getDialTitle());
        holder.setText(R.id.item_my_dial_title_tv, item.getDialTitle().toUpperCase());
        // getItemPosition is compared with the bean's index on every bind; INVISIBLE keeps row
        // layout identical whether marked or not.
        holder.getView(R.id.item_my_dial_selected_img).setVisibility(
                getItemPosition(item) == faceBean.getSelectPosition() ? View.VISIBLE : View.INVISIBLE);
    }
}
