/*
 * Feeds a vertical list of year calendars. The constructor builds the year list and copies the
 * dates that have data. Each bind hands one year, together with the shared dates, the selected day
 * and the listener, to a CalendarYearList. The adapter keeps the selected day and the dates for
 * its whole life, since it has no setter for them.
 */
package com.lanremex.hyfit.view.calendarList;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.databinding.ItemHistoryCalenderYearBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One CalendarYearList per year, latest year first. All years share the days with data, the
 * selected day and the listener that receives a tapped day.
 */
public class CalendarYearAdapter extends RecyclerView.Adapter<CalendarYearAdapter.ViewHolder> {

    private final List<Integer> years = new ArrayList<>();
    private final Set<String> dataDates = new HashSet<>();
    private final String selectDate;
    private final CalendarYearList.OnDateClickListener onDateClickListener;

    /**
     * Years from the latest to the earliest, both included.
     */
    public CalendarYearAdapter(int latestYear, int earliestYear, Collection<String> dataDates, String selectDate,
                               CalendarYearList.OnDateClickListener onDateClickListener) {
        // Counts down, so position 0 is the latest year. Equal years give one item, and an
        // earliest year above the latest gives an empty list.
        for (int year = latestYear; year >= earliestYear; year--) {
            years.add(year);
        }
        // Copied into the adapter's own set, so later changes to the caller's collection do not
        // show. The argument must not be null, because addAll on null throws.
        this.dataDates.addAll(dataDates);
        this.selectDate = selectDate;
        this.onDateClickListener = onDateClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemHistoryCalenderYearBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All four values are set on every bind, so a recycled view drops the year and state it
        // showed before.
        CalendarYearList calendar = holder.binding.calendarYear;
        calendar.setYear(years.get(position));
        calendar.setDataDates(dataDates);
        calendar.setSelectDate(selectDate);
        calendar.setOnDateClickListener(onDateClickListener);
    }

    @Override
    public int getItemCount() {
        return years.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemHistoryCalenderYearBinding binding;

        ViewHolder(ItemHistoryCalenderYearBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
