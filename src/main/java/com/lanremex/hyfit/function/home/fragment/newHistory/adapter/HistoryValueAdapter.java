/*
 * Binds a list of string pairs, one pair per item view, as handed over by HistoryDayAdapter for
 * each day.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.databinding.ItemHrInfoBinding;

import java.util.List;

/**
 * Reading rows in the item_hr_info layout: the time on the left, the value on the right.
 */
public class HistoryValueAdapter extends RecyclerView.Adapter<HistoryValueAdapter.ViewHolder> {

    private final List<String[]> rows;

    public HistoryValueAdapter(List<String[]> rows) {
        // Keeps the given list itself, and the list's size sets the item count.
        this.rows = rows;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemHrInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each row needs at least two entries, or binding throws an index error.
        holder.binding.leftTime.setText(rows.get(position)[0]);
        holder.binding.rightValue.setText(rows.get(position)[1]);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemHrInfoBinding binding;

        ViewHolder(ItemHrInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
