/*
 * RecyclerView adapter that lists DayMinuteStepEntity rows, each showing a start time, an end time
 * and one value. The value shown depends on dataType, which is steps, distance or calories.
 * setDataType changes the mode and redraws every row. Each bind cuts the row's time string to
 * build both time labels, then picks the icon and formats the value for the current mode.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.adapter.BaseRecylerAdapter;
import com.lanremex.hyfit.databaseMoudle.step.DayMinuteStepEntity;
import com.lanremex.hyfit.utils.StringUtils;

public class StepItmeAdapter extends BaseRecylerAdapter<DayMinuteStepEntity> {
    /**
     * Mode code: 2 shows distance, 3 shows calories, and anything else shows steps. It starts at
     * 0, so steps are shown until setDataType is called.
     */
    private int dataType;

    public StepItmeAdapter(BaseActivity context) {
        super(context);
    }

    public void setDataType(int type) {
        this.dataType = type;
        // Rebinds every visible row so that the value and icon follow the new mode.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_step_info));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DayMinuteStepEntity entity = (DayMinuteStepEntity) getList().get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Keeps the characters from index 10 on, and throws if the time string is shorter than
        // that. For a value shaped like yyyy-MM-dd HH:mm:ss this gives " HH:mm:ss", space
        // included.
        String startTime = entity.getTime().substring(10);
        // Takes the first four characters of startTime and appends "59:59". With " HH:mm:ss" that
        // gives " HH:59:59", the end of the same hour.
        String stopTime = startTime.substring(0, 4) + "59:59";
        viewHolder.tvLeftTime.setText(startTime);
        viewHolder.tvLeftTimeEnd.setText(stopTime);
        switch (dataType) {
            case 2:
                // Float division by 1000, so 1234 becomes 1.234, which is shown as 1.23. Zero goes
                // through String.valueOf instead and shows as "0.0".
                float distance = entity.getDistance() / 1000f;
                if (distance == 0){
                    viewHolder.tvValue.setText(String.valueOf(distance));
                }else {
                    viewHolder.tvValue.setText(StringUtils.formatStr("%.2f", distance));
                }

                viewHolder.ivCenter.setImageResource(R.mipmap.history_sport_distance);
                break;
            case 3:
                // Same scaling as distance: 2500 becomes 2.5, which is shown as 2.50, and zero is
                // shown as "0.0".
                float calorie = entity.getCalorie() / 1000f;
                if (calorie == 0){
                    viewHolder.tvValue.setText(String.valueOf(calorie));
                }else {
                    viewHolder.tvValue.setText(StringUtils.formatStr("%.2f", calorie));
                }

                viewHolder.ivCenter.setImageResource(R.mipmap.history_sport_kcal);
                break;
            default:
                viewHolder.tvValue.setText(String.valueOf(entity.getSteps()));
                viewHolder.ivCenter.setImageResource(R.mipmap.history_sport_step);
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_time)
        TextView tvLeftTime;
        @BindView(R.id.left_time_end)
        TextView tvLeftTimeEnd;
        @BindView(R.id.center_image)
        ImageView ivCenter;
        @BindView(R.id.right_value)
        TextView tvValue;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four annotated fields from the row view through the matching ViewBinding
            // class.
            ButterKnife.bind(this, itemView);
        }
    }
}
