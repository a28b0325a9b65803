/*
 * Lists heart-rate records in a RecyclerView, with the same row layout and the same date grouping
 * as the blood-pressure list. onBindViewHolder cuts each record's time string at index 10 into
 * date and time. It shows the date header only when the date differs from the previous row's date,
 * so records must arrive sorted or grouped by date. The row value is the record's count, shown
 * with a fixed heart icon and the unit string resource.
 */
package com.lanremex.hyfit.function.home.fragment.history.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.adapter.BaseRecylerAdapter;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;

import java.util.ArrayList;
import java.util.List;

public class HrHistoryListAdapter extends BaseRecylerAdapter<DayHrEntity> {

    /**
     * Dates whose header has already been shown. It is kept across binds and never cleared here,
     * so the header is decided by comparing with the previous row's date instead.
     */
    private List<String> listDate = new ArrayList<>();

    public HrHistoryListAdapter(BaseActivity context) {
        super(context);
    }

    /**
     * Passes through to the base class, so the list keeps that class's view types;
     * onCreateViewHolder ignores the type in any case.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent,R.layout.item_hr_blood_bean));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        DayHrEntity info = getList().get(position);
        // This needs getTime() to have at least ten characters. The time part keeps everything
        // from index 10 on, including any separator character.
        String date = info.getTime().substring(0, 10);
        String time = info.getTime().substring(10);

        // When position is 0 there is no previous row, so the header always shows there. Later
        // rows show it only when the date changes from the previous row.
        if (position == 0 || !getList().get(position - 1).getTime().substring(0, 10).equals(date)) {
            listDate.add(date);
            viewHolder.tvHrDate.setText(date);
            viewHolder.tvHrDate.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            // Hiding in the else branch resets recycled holders that previously showed a header.
            viewHolder.tvHrDate.setText(date);
            viewHolder.tvHrDate.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);
        }

        viewHolder.imageView.setImageResource(R.mipmap.heart_avg);
        viewHolder.tvHeTime.setText(time);
        // Concatenating with "" passes text to setText. A numeric count is therefore never sent to
        // setText(int), which treats its argument as a resource id.
        viewHolder.tvHrValue.setText("" + info.getCount());
        // Here the int overload is intended: R.string.unit_hr is resolved as a string resource.
        viewHolder.tvUnit.setText( R.string.unit_hr);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hr_item_date_tv)
        TextView tvHrDate;
        @BindView(R.id.hr_item_date_line_tv)
        View line;
        @BindView(R.id.hr_item_time_tv)
        TextView tvHeTime;
        @BindView(R.id.hr_item_value_tv)
        TextView tvHrValue;
        @BindView(R.id.hr_item_unit_tv)
        TextView tvUnit;
        @BindView(R.id.hr_item_iv)
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
