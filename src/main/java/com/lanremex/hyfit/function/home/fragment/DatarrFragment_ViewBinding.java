/*
 * Binds DatarrFragment's annotated view fields to views in the inflated layout and clears them
 * again on unbind. The constructor lets the parent binding run first, then looks up each view by
 * id and casts it to the field's type. unbind clears this class's fields before releasing the
 * parent's, and a second call throws instead of running twice.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.hyfit.base.title.TitleBar;

public class DatarrFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DatarrFragment target;

  @UiThread
  public DatarrFragment_ViewBinding(DatarrFragment target, View source) {
    // The parent binding handles BaseFragment's own fields before these are set.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // text names the field in that error.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.mAverageStepTv = Utils.findRequiredViewAsType(source, R.id.data_average_step_tv, "field 'mAverageStepTv'", TextView.class);
    target.mAverageDistanceTv = Utils.findRequiredViewAsType(source, R.id.data_average_distance_tv, "field 'mAverageDistanceTv'", TextView.class);
    target.mSaveGasTv = Utils.findRequiredViewAsType(source, R.id.data_save_gasoline_tv, "field 'mSaveGasTv'", TextView.class);
    target.mFatTv = Utils.findRequiredViewAsType(source, R.id.data_lost_fat_tv, "field 'mFatTv'", TextView.class);
    target.mMaxDateTv = Utils.findRequiredViewAsType(source, R.id.data_step_max_date_tv, "field 'mMaxDateTv'", TextView.class);
    target.mStepMaxTv = Utils.findRequiredViewAsType(source, R.id.data_step_max_tv, "field 'mStepMaxTv'", TextView.class);
    target.mStepMinTv = Utils.findRequiredViewAsType(source, R.id.data_step_min_tv, "field 'mStepMinTv'", TextView.class);
    target.mMinDateTv = Utils.findRequiredViewAsType(source, R.id.data_step_min_date_tv, "field 'mMinDateTv'", TextView.class);
    target.mShareRl = Utils.findRequiredViewAsType(source, R.id.data_share_rl, "field 'mShareRl'", RelativeLayout.class);
    target.mStepLl = Utils.findRequiredViewAsType(source, R.id.data_step_ll, "field 'mStepLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DatarrFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeat call be detected.
    this.target = null;

    target.tb_title = null;
    target.mAverageStepTv = null;
    target.mAverageDistanceTv = null;
    target.mSaveGasTv = null;
    target.mFatTv = null;
    target.mMaxDateTv = null;
    target.mStepMaxTv = null;
    target.mStepMinTv = null;
    target.mMinDateTv = null;
    target.mShareRl = null;
    target.mStepLl = null;

    // Parent bindings are released last, after this fragment's fields.
    super.unbind();
  }
}
