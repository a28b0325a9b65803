/*
 * Shows a period's days as rows that open and close, each with a nested list of readings handled
 * by a HistoryValueAdapter. The open state lives on each DayItem, not on the view. setData
 * replaces every item and opens the first one.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.databinding.ItemHistoryMeasureDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of a period grouped by day: each day is a title row that opens or closes the list
 * of its readings (time on the left, value on the right). The first day starts open.
 */
public class HistoryDayAdapter extends RecyclerView.Adapter<HistoryDayAdapter.ViewHolder> {

    /**
     * One day: its title and its rows of { time, value }.
     */
    public static class DayItem {
        final String title;
        final List<String[]> rows;
        /**
         * Flipped by a click on the title. Because the flag is kept on the item, a recycled view
         * still shows the right state.
         */
        boolean expand;

        public DayItem(String title, List<String[]> rows) {
            this.title = title;
            this.rows = rows;
        }
    }

    /**
     * The adapter's own copy of the list passed to setData.
     */
    private final List<DayItem> items = new ArrayList<>();

    public void setData(List<DayItem> list) {
        items.clear();
        items.addAll(list);
        if (!items.isEmpty()) {
            // Only the first day is forced open. The other days keep their own flag, which starts
            // as false on a new item.
            items.get(0).expand = true;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHistoryMeasureDataBinding binding = ItemHistoryMeasureDataBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Set once per holder. Nested scrolling is turned off so the inner list moves with the
        // outer list instead of scrolling on its own.
        binding.itemSportHistoryRecycler.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        binding.itemSportHistoryRecycler.setNestedScrollingEnabled(false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DayItem item = items.get(position);
        holder.binding.itemSportHistoryDateTv.setText(item.title);
        // A new inner adapter is built from this item's rows on every bind.
        holder.binding.itemSportHistoryRecycler.setAdapter(new HistoryValueAdapter(item.rows));
        showExpand(holder, item.expand);
        // The listener captures this bind's item, so a click always flips the item the holder is
        // showing now.
        holder.binding.itemSportHistoryTitleRl.setOnClickListener(v -> {
            item.expand = !item.expand;
            showExpand(holder, item.expand);
        });
    }

    private static void showExpand(ViewHolder holder, boolean expand) {
        holder.binding.itemSportHistoryRecycler.setVisibility(expand ? View.VISIBLE : View.GONE);
        // The arrow turns 90 degrees when the day is open.
        holder.binding.itemSportHistoryExpandImg.setRotation(expand ? 90 : 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemHistoryMeasureDataBinding binding;

        ViewHolder(ItemHistoryMeasureDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
