package com.lanremex.hyfit.function.points.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.function.points.bean.SignInBean;

import java.util.List;

/**
 * The check-in grid of days 1 to 6 (day 7 has its own cell on the points screen). A checked-in day
 * gets the checked background and badge; a placeholder cell (no reward known yet) shows only its
 * day.
 */
public class SignInAdapter extends BaseQuickAdapter<SignInBean, BaseViewHolder> {

    public SignInAdapter(int layoutResId, List<SignInBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInBean item) {
        helper.setText(R.id.item_sign_in_day_tv, getContext().getString(R.string.points_sign_in_day, item.getDay()));
        helper.setText(R.id.item_sign_in_award_tv, "+" + item.getCash());
        boolean placeholder = item.getCash() == 0 && item.getVideo() == 0 && !item.isFinished();
        helper.getView(R.id.item_sign_in_award_tv).setVisibility(placeholder ? View.INVISIBLE : View.VISIBLE);
        helper.getView(R.id.item_sign_in_badge_img).setVisibility(placeholder ? View.INVISIBLE : View.VISIBLE);
        helper.setText(R.id.item_sign_in_video_tv, "+" + item.getVideo());
        // Holders are reused, so both looks are set on every bind.
        helper.getView(R.id.item_sign_in_video_tv).setVisibility(item.getVideo() > 0 ? View.VISIBLE : View.INVISIBLE);
        helper.getView(R.id.item_sign_in_rl).setBackgroundResource(item.isFinished() ? R.drawable.shape_sign_in_check : R.drawable.shape_sign_in_uncheck);
        helper.getView(R.id.item_sign_in_badge_img).setBackgroundResource(item.isFinished() ? R.mipmap.points_sign_in_badge_check : R.mipmap.points_sign_in_badge);
    }

    public void updateData(List<SignInBean> list) {
        setList(list);
    }

    /**
     * After a check-in: days 1..finishDay of the streak are checked, the later ones are not.
     */
    public void updateFinishDay(int finishDay) {
        for (SignInBean bean : getData()) {
            bean.setFinished(bean.getDay() <= finishDay);
        }
        notifyDataSetChanged();
    }
}
