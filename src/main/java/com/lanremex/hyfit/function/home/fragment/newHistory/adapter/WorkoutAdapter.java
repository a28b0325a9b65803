/*
 * Renders each WorkoutEntity as a row showing the sport name and icon resolved by SportTypeBean, a
 * formatted duration and a calorie value. Tapping a row notifies an optional listener with the
 * item and its current position, and UpdateData replaces the data and redraws every row.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.databaseMoudle.workout.WorkoutEntity;
import com.lanremex.hyfit.function.home.fragment.newHistory.bean.SportTypeBean;

import java.text.DecimalFormat;
import java.util.List;

public class WorkoutAdapter extends BaseQuickAdapter<WorkoutEntity, BaseViewHolder> {

    private SportItemListener sportItemListener;

    public WorkoutAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Always prints two decimal places, for example 1.5 becomes "1.50".
     */
    private DecimalFormat fnum = new DecimalFormat("0.00");

    @Override
    protected void convert(BaseViewHolder helper, WorkoutEntity item) {

        RelativeLayout item_sport_rl = helper.findView(R.id.item_sport_rl);
        ImageView sport_type_img = helper.findView(R.id.sport_type_img);
        TextView sport_type_name_tv = helper.findView(R.id.sport_type_name_tv);
        TextView sport_duration_tv = helper.findView(R.id.sport_duration_tv);
        TextView sport_calorie_tv = helper.findView(R.id.sport_calorie_tv);

        sport_type_name_tv.setText(SportTypeBean.getSportName(item));

        sport_type_img.setImageResource(SportTypeBean.getSportType(item));

        sport_duration_tv.setText(SportUtils.formatDuration(item.getDuration()));

        // Dividing by 1000.0 forces floating-point division, so 1500 is shown as "1.50" instead of
        // being cut down to a whole number.
        sport_calorie_tv.setText(fnum.format(item.getCalorie() / 1000.0));

        // The listener is checked when the tap happens, so it can be set or changed after the rows
        // are bound.
        item_sport_rl.setOnClickListener(v -> {
            if (sportItemListener != null) {
                sportItemListener.onItemClicked(item, getItemPosition(item));
            }
        });
    }

    /**
     * Empties the current list in place, appends the given workouts and refreshes all rows.
     */
    public void UpdateData(List<WorkoutEntity> list) {
        getData().clear();
        addData(list);
        notifyDataSetChanged();
    }

    public void setSportItemListener(SportItemListener sportItemListener) {
        this.sportItemListener = sportItemListener;
    }

    public interface SportItemListener {
        void onItemClicked(WorkoutEntity workoutEntity, int position);
    }

}
