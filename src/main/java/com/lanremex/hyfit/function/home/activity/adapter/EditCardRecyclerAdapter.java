/*
 * Shows a list of EditCardBean items, each row holding an icon and a name inflated from
 * item_edit_card. The adapter owns its own list. updateData replaces that list's contents and
 * redraws every row. A long press on a row goes to the registered OnItemClickListener with the
 * row's bean and position.
 */
package com.lanremex.hyfit.function.home.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.bean.EditCardBean;

import java.util.ArrayList;
import java.util.List;

public class EditCardRecyclerAdapter extends RecyclerView.Adapter<EditCardRecyclerAdapter.ViewHolder> {

    private LayoutInflater inflater;
    public  OnItemClickListener mOnItemClickListener;
    /**
     * This list is owned by the adapter. getDataList exposes it directly, so a caller that changes
     * it must also call a notify method.
     */
    private List<EditCardBean> dataList = new ArrayList<>();

    public EditCardRecyclerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_edit_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.iconImg.setImageResource(dataList.get(position).getIconId());
        holder.nameTv.setText(dataList.get(position).getItem());

        // The long-click handler is attached only if a listener exists at bind time. A listener
        // set after rows are bound takes effect only when those rows are bound again.
        if (null != mOnItemClickListener) {
            holder.itemView.setOnLongClickListener(view -> {

                // The lambda captures the position from this bind, and it looks up the bean when
                // the press happens.
                mOnItemClickListener.onItemLongClick(holder.itemView, dataList.get(position), position);
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<EditCardBean> getDataList() {
        return dataList;
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the argument list
     * do not reach the adapter. notifyDataSetChanged then rebinds every row.
     */
    public void updateData(List<EditCardBean> editCardBeanList) {
        dataList.clear();
        dataList.addAll(editCardBeanList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Caches the row's views once at creation, so binding avoids repeated findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImg;
        ImageView dragImg;
        TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            iconImg = itemView.findViewById(R.id.item_edit_card_img);
            dragImg = itemView.findViewById(R.id.item_edit_card_drag_img);
            nameTv = itemView.findViewById(R.id.item_edit_card_name_tv);
        }
    }


    public interface OnItemClickListener  {
        /**
         * The bean arrives typed as Object, so the receiver must cast it to EditCardBean.
         */
        void onItemLongClick(View v, Object data, int position);

    }


}
