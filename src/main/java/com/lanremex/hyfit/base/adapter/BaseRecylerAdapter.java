package com.lanremex.hyfit.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters that show one row per item of a list set with setList.
 */
public abstract class BaseRecylerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected BaseActivity mContext;
    private List<T> list = new ArrayList<>();

    public BaseRecylerAdapter(BaseActivity context) {
        this.mContext = context;
    }

    /**
     * Shows the given items instead of the current ones; null shows none.
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Inflates a row layout into the list, not yet attached.
     */
    protected View createView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
