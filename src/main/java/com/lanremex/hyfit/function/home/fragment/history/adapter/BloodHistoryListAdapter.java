/*
 * Lists blood-pressure readings in a RecyclerView, using the shared row layout item_hr_blood_bean.
 * For each row, onBindViewHolder splits the reading's date-time string into a date part and a time
 * part. The date header and its divider appear only on the first row of a run of rows with the
 * same date, so the list is expected to be grouped by date already. Each row shows the two
 * pressure values joined by a slash, with a fixed icon and the unit "mmHg".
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
import com.lanremex.hyfit.ble.bean.DevBloodBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压
 */
public class BloodHistoryListAdapter extends BaseRecylerAdapter<DevBloodBean>{

    /**
     * Dates whose header has already been shown. It grows for the adapter's lifetime and is never
     * cleared here.
     */
    private List<String> listDate = new ArrayList<>();

    public BloodHistoryListAdapter(BaseActivity context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, whatever viewType is passed.
        return new ViewHolder(createView(parent,R.layout.item_hr_blood_bean));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        DevBloodBean info = getList().get(position);
        // The first ten characters are taken as the date and the rest, from index 10 on, as the
        // time. For a 16-character value, that gives characters 0–9 as the date and 10–15 as the
        // time, including whatever character sits at index 10. A string shorter than ten
        // characters throws here.
        String date = info.getDateTimeStr().substring(0, 10);
        String time = info.getDateTimeStr().substring(10);

        // The position == 0 test short-circuits, so index -1 is never read. For dates A, A, B, the
        // header shows at rows 0 and 2 only.
        if (position == 0 || !getList().get(position - 1).getDateTimeStr().substring(0, 10).equals(date)) {
            listDate.add(date);
            viewHolder.tvHrDate.setText(date);
            viewHolder.tvHrDate.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility because holders are reused: without GONE here, a
            // recycled row that once showed a header would keep showing it.
            viewHolder.tvHrDate.setText(date);
            viewHolder.tvHrDate.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);
        }



        viewHolder.imageView.setImageResource(R.mipmap.blood_oxygen);
        viewHolder.tvHeTime.setText(time);
        // Shows the two readings as "high/low", for example getBpH 120 and getBpL 80 give
        // "120/80".
        viewHolder.tvHrValue.setText(info.getBpH() + "/" + info.getBpL());
        viewHolder.tvUnit.setText("mmHg");
    }


    /**
     * ButterKnife.bind fills these package-private fields through the generated
     * ViewHolder_ViewBinding class, so they must keep these names and must not be private.
     */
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
