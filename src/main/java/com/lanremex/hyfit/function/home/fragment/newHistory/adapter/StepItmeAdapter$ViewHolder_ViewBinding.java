/*
 * ButterKnife binding for StepItmeAdapter.ViewHolder, which fills its two time labels, icon and
 * value label from a row view. unbind nulls them and may be called only once.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;

public class StepItmeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StepItmeAdapter.ViewHolder target;

  @UiThread
  public StepItmeAdapter$ViewHolder_ViewBinding(StepItmeAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup, so a row layout without left_time fails here, and the field name appears
    // in the error.
    target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.left_time, "field 'tvLeftTime'", TextView.class);
    target.tvLeftTimeEnd = Utils.findRequiredViewAsType(source, R.id.left_time_end, "field 'tvLeftTimeEnd'", TextView.class);
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.center_image, "field 'ivCenter'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.right_value, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepItmeAdapter.ViewHolder target = this.target;
    // After the first unbind the target is null, so any repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTime = null;
    target.tvLeftTimeEnd = null;
    target.ivCenter = null;
    target.tvValue = null;
  }
}
