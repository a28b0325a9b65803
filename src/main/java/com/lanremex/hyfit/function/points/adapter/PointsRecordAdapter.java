/*
 * A ListView adapter over one growing list. updateData appends a page and clearData empties the
 * list, and each calls notifyDataSetChanged so the list redraws. getView reuses recycled row views
 * through a ViewHolder kept in the view's tag. It fills the title, time and signed amount from the
 * record at that position.
 */
package com.lanremex.hyfit.function.points.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.network.bean.PointsRecordBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rows of the points history: what earned or spent the points, when, and the amount (earned
 * with a plus sign, spent with a minus). Pages are appended as they load.
 */
public class PointsRecordAdapter extends BaseAdapter {
    private final Context context;
    private final List<PointsRecordBean.DataBean> list = new ArrayList<>();
    /**
     * Uses the phone's default locale and time zone.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * At most two decimals, with trailing zeros dropped: 5.0 prints as 5, 2.50 as 2.5 and 1.234 as
     * 1.23.
     */
    private final DecimalFormat amountFormat = new DecimalFormat("0.##");

    public PointsRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends one page of records.
     */
    public void updateData(List<PointsRecordBean.DataBean> data) {
        // Records are added as given, with no check for duplicates, so loading the first page
        // again without clearData shows its rows twice.
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PointsRecordBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_points_record, parent, false);
            holder = new ViewHolder();
            holder.titleTv = convertView.findViewById(R.id.item_points_record_title_tv);
            holder.timeTv = convertView.findViewById(R.id.item_points_record_time_tv);
            holder.amountTv = convertView.findViewById(R.id.item_points_record_amount_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PointsRecordBean.DataBean bean = list.get(position);
        holder.titleTv.setText(bean.getTitle());
        // insert_time is in seconds.
        holder.timeTv.setText(format.format(new Date(bean.getInsertTime() * 1000)));
        // Zero counts as earned and shows "+0" in the earned colour. A negative amount keeps the
        // formatter's minus sign: -20 shows as -20, while 15.5 shows as +15.5.
        boolean earned = bean.getMoney() >= 0;
        holder.amountTv.setText((earned ? "+" : "") + amountFormat.format(bean.getMoney()));
        holder.amountTv.setTextColor(ContextCompat.getColor(context, earned ? R.color.color_points_earned : R.color.color_points_spent));
        return convertView;
    }

    private static class ViewHolder {
        TextView titleTv;
        TextView timeTv;
        TextView amountTv;
    }
}
