/*
 * Renders the sport-record list: each row shows one SportDataBean's start time, distance,
 * duration, pace and speed. The first row of each month also shows a month header filled from the
 * SportMonthDataBean kept under that month's key. updateData replaces the row list and the month
 * map together, so both must describe the same records. getView trims a row's date to its month
 * and asks getPositionForSection whether this row is the month's first. The isMetric flag is read
 * from preferences at construction and can be changed through setMetric; it chooses km or mile
 * values and labels for every distance and speed.
 */
package com.lanremex.hyfit.function.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.DateShowUtils;
import com.lanremex.hyfit.function.sport.bean.SportMonthDataBean;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.lanremex.hyfit.utils.TypefaceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModeRecordAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Fixed two decimal places, so 10000 m shown in km reads "10.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private List<SportDataBean> dataList = new ArrayList<>();
    /**
     * Month summaries keyed by the month prefix cut from a record's date in getView; getView
     * expects an entry here for every month present in dataList.
     */
    private Map<String,SportMonthDataBean> monthMap = new HashMap<>();
    private boolean isMetric;

    public ModeRecordAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // A stored unit value of 1 means metric, and 1 is also the default when nothing is saved;
        // any other value switches the display to miles.
        isMetric = (int) SpUtils.getData("key_device_unit", 1) == 1;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView;
        ViewHolder viewHolder;
        // View recycling: a new row view gets a ViewHolder stored as its tag and a reused one
        // brings its holder back, so the findViewById lookups run once per inflated row.
        if (convertView == null) {
            currentView = inflater.inflate(R.layout.item_mode_record, null);
            viewHolder = new ViewHolder(currentView);
            currentView.setTag(viewHolder);
        } else {
            currentView = convertView;
            viewHolder = (ViewHolder)currentView.getTag();
        }
        SportDataBean sportDataBean = dataList.get(position);
        String dateString  =sportDataBean.getDate();
        // Drops the last three characters of the date, leaving the month key used both for the
        // header title and for the monthMap lookup.
        String month = sportDataBean.getDate().substring(0,sportDataBean.getDate().length() - 3);
        //如果到了当月第一条，要显示月统计头部
        if(position == getPositionForSection(month)){
            viewHolder.monthHeaderRl.setVisibility(View.VISIBLE);
            viewHolder.monthTitleTv.setText(month);
            viewHolder.monthTimesTv.setText(monthMap.get(month).getTimes() +" "+ mContext.getString(R.string.text_exercise_times));
            // Month distance is in metres: 10000 becomes 10.00 km, or 10.0 × 0.621 = 6.21 with the
            // mile label when not metric.
            viewHolder.monthDistanceTv.setText(decimalFormat.format(isMetric ? monthMap.get(month).getDistance() / 1000.0 : monthMap.get(month).getDistance() / 1000.0 * 0.621) + " " + mContext.getString(isMetric ? R.string.step_distance_unit_km:  R.string.step_distance_unit_mile ));
        }else{
            // A recycled row may still carry a header from its previous position, so the header
            // has to be hidden explicitly here.
            viewHolder.monthHeaderRl.setVisibility(View.GONE);
        }
        String startTimes = StringUtils.yyyy_MM_ddHHmm.format(sportDataBean.getStartTime());
        // The formatted start time needs a space between its date and time parts, and the time
        // part needs an hour:minute form, because both indexes below are read without checks.
        String [] dateArr   = startTimes.split(" ");
        String [] timesArr  = dateArr[1].split(":");

        if (!BleDataUtils.isHour24){
            StringBuilder sb = new StringBuilder();
            sb.append(dateArr[0]).append(" ");
            // Hours 12 to 23 count as PM. The hour is passed on in 24-hour form together with the
            // flag.
            boolean isPm = Integer.parseInt(timesArr[0]) >= 12;
            String time = DateShowUtils.show12Time(mContext,Integer.parseInt(timesArr[0]),Integer.parseInt(timesArr[1]),isPm ? 1 : 0);
            sb.append(time);
            startTimes = sb.toString();
        }
        viewHolder.dateTv.setText(startTimes);
        viewHolder.recordDistanceTv.setText(decimalFormat.format(isMetric ? sportDataBean.getDistance() / 1000.0 : sportDataBean.getDistance() / 1000.0 * 0.621));
        viewHolder.durationTv.setText(SportUtils.formatDuration(sportDataBean.getDuration()));
        viewHolder.paceTv.setText(SportUtils.formatMinuteSecond((float) sportDataBean.getPace()));
        // When not metric, speed is multiplied by the same 0.621 factor as distance, and the unit
        // text is appended to the number inside speedTv.
        if(isMetric){
            viewHolder.speedTv.setText(decimalFormat.format(sportDataBean.getSpeed())+mContext.getString(R.string.distance_per_hour));
        }else{
            viewHolder.speedTv.setText(decimalFormat.format(sportDataBean.getSpeed() * 0.621)+mContext.getString(R.string.distance_per_hour_mile));
        }
        viewHolder.unitTv.setText(isMetric?R.string.step_distance_unit_km:R.string.step_distance_unit_mile);
        return currentView;
    }

    public void updateData(List<SportDataBean> dataList, Map<String,SportMonthDataBean> monthMap) {
        // Copies entries into the adapter's own list and map, so later changes to the caller's
        // collections show up only after the next updateData call.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        this.monthMap.clear();
        this.monthMap.putAll(monthMap);
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first index whose date contains the month key, or -1 when none
     * does; getView calls it for every row it binds, so each bind walks the list up to the match.
     */
    private int getPositionForSection(String date) {
        for (int i = 0; i < getCount(); i++) {
            if(dataList.get(i).getDate().contains(date)){
                return i;
            }
        }
        return -1;
    }

    public boolean isMetric() {
        return isMetric;
    }

    /**
     * Changes the unit for every row and redraws at once; the new value is not written back to
     * preferences here.
     */
    public void setMetric(boolean metric) {
        isMetric = metric;
        notifyDataSetChanged();
    }

    /**
     * Holds a row's looked-up views; the constructor also applies the numeric typeface to the
     * record distance field, once per inflated row.
     */
    static class ViewHolder {
        TextView monthTitleTv;
        TextView monthDistanceTv;
        TextView monthTimesTv;
        RelativeLayout monthHeaderRl;
        TextView dateTv;
        TextView recordDistanceTv;
        TextView paceTv;
        TextView durationTv;
        TextView speedTv;
        TextView unitTv;


        public ViewHolder(View view) {
            monthHeaderRl =  view.findViewById(R.id.item_mode_record_month_header_rl);
            monthTitleTv = view.findViewById(R.id.item_mode_record_month_title_tv);
            monthDistanceTv = view.findViewById(R.id.item_mode_record_month_distance_tv);
            monthTimesTv = view.findViewById(R.id.item_mode_record_month_times_tv);
            dateTv = view.findViewById(R.id.item_mode_record_date_tv);
            recordDistanceTv = view.findViewById(R.id.item_mode_record_distance_tv);
            durationTv = view.findViewById(R.id.item_mode_record_duration_tv);
            paceTv = view.findViewById(R.id.item_mode_record_pace_tv);
            speedTv = view.findViewById(R.id.item_mode_record_speed_tv);
            unitTv = view.findViewById(R.id.distance_unit_tv);
            TypefaceUtils.setNumTypeface(recordDistanceTv);
        }
    }
}
