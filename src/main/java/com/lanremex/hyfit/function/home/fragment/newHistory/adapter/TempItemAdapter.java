/*
 * Lists DayTempEntity records as rows showing a time and a count, using BaseRecylerAdapter for the
 * list and for inflating the row layout.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.adapter.BaseRecylerAdapter;
import com.lanremex.hyfit.databaseMoudle.temp.DayTempEntity;

public class TempItemAdapter extends BaseRecylerAdapter<DayTempEntity> {

    public TempItemAdapter(BaseActivity act) {
        super(act);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = createView(parent, R.layout.item_hr_info);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter's bind runs first, before this class fills in the row.
        super.onBindViewHolder(holder, position);
        DayTempEntity entity = getList().get(position);
        TempItemAdapter.ViewHolder vh = (TempItemAdapter.ViewHolder) holder;
        // substring(10) keeps everything from index 10 onward; a time string shorter than ten
        // characters throws StringIndexOutOfBoundsException.
        vh.tvLeftTime.setText(entity.getTime().substring(10));
        // Appending an empty string turns the count into text; passing an int to setText would be
        // read as a string resource ID instead.
        vh.tvValue.setText(entity.getCount() + "");

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLeftTime;
        TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLeftTime = itemView.findViewById(R.id.left_time);
            tvValue = itemView.findViewById(R.id.right_value);
        }
    }
}
