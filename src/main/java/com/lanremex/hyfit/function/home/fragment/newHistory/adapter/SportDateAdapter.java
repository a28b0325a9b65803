/*
 * Renders calendar day cells from DateItemBean: the day number, grey text for days outside the
 * current month, white text on a highlighted background when selected, and a dot when the day has
 * data. Taps on a cell's background go to an optional listener with the item's current position,
 * and UpdateData swaps in a whole new list.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.function.home.fragment.newHistory.bean.DateItemBean;

import java.util.List;

public class SportDateAdapter extends BaseQuickAdapter<DateItemBean, BaseViewHolder> {

    private CalendarItemListener calendarItemListener;

    public SportDateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DateItemBean item) {

        TextView calendar_day_tv = helper.getView(R.id.calendar_day_tv);
        //这个是日期背景view,选中的时候设置颜色
        LinearLayout day_bg_ll = helper.getView(R.id.day_bg_ll);
        //底部的日期view,有数据就显示
        View calendar_sign_view = helper.getView(R.id.calendar_sign_view);

        //从item的日期文本中截取日，格式为yyyy-MM-dd,取dd
        calendar_day_tv.setText(item.getDate().substring(8));

        //根据是否为当月，设置日期文本的字体颜色
        if (!item.isNowMonth()) {
            // This colour is only provisional, because the selection branch below runs later and
            // overrides it with white.
            calendar_day_tv.setTextColor(Color.parseColor("#999999"));
        } else {
            calendar_day_tv.setTextColor(Color.BLACK);
        }

        //根据是选中状态，设置日期背景的颜色
        if (!item.isSelect()) {
            // Unselected cells get a transparent background, which also clears any highlight left
            // on a reused view.
            day_bg_ll.setBackgroundResource(com.ys.module.R.color.trans);
        } else {
            day_bg_ll.setBackgroundResource(R.drawable.shape_record_sign);
            // Set after the month colour so that a selected day is always white, whether or not it
            // falls in the current month.
            calendar_day_tv.setTextColor(Color.WHITE);
        }
        //如果没有数据隐藏黑点
        if (!item.isData()) {
            // INVISIBLE rather than GONE keeps the dot's space, so cells with and without data
            // stay aligned.
            calendar_sign_view.setVisibility(View.INVISIBLE);
        } else {
            calendar_sign_view.setVisibility(View.VISIBLE);
        }

        // The listener is read when the tap happens, so one set after binding still receives
        // clicks, and the position is looked up from the item at that moment.
        day_bg_ll.setOnClickListener(v -> {
            if (calendarItemListener != null) {
                calendarItemListener.onItemClicked(item, getItemPosition(item));
            }
        });
    }

    /**
     * Clears the backing list in place, appends the new items, then redraws every row.
     */
    public void UpdateData(List<DateItemBean> list) {
        getData().clear();
        addData(list);
        notifyDataSetChanged();
    }

    public CalendarItemListener getCalendarItemListener() {
        return calendarItemListener;
    }

    public void setCalendarItemListener(CalendarItemListener calendarItemListener) {
        this.calendarItemListener = calendarItemListener;
    }

    public interface CalendarItemListener {
        void onItemClicked(DateItemBean dateItemBean, int position);
    }

}
