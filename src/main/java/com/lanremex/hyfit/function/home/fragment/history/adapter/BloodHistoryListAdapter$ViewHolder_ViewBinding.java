/*
 * Binds the views of one blood-pressure history row into a BloodHistoryListAdapter.ViewHolder and
 * later releases them. The constructor finds each required view in the inflated row by resource id
 * and stores it in the matching holder field. unbind first drops the stored holder, then sets
 * every view field back to null. Because of that order, a second unbind call throws instead of
 * running twice.
 */
package com.lanremex.hyfit.function.home.fragment.history.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;

public class BloodHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BloodHistoryListAdapter.ViewHolder target;

  @UiThread
  public BloodHistoryListAdapter$ViewHolder_ViewBinding(BloodHistoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The "Required" lookup throws if the id is absent from the row, and the typed form also
    // checks the view's class; the quoted text names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.hr_item_iv, "field 'imageView'", ImageView.class);
    target.tvHrDate = Utils.findRequiredViewAsType(source, R.id.hr_item_date_tv, "field 'tvHrDate'", TextView.class);
    // The date divider is stored as a plain View, so no type check is made for it.
    target.line = Utils.findRequiredView(source, R.id.hr_item_date_line_tv, "field 'line'");
    target.tvHeTime = Utils.findRequiredViewAsType(source, R.id.hr_item_time_tv, "field 'tvHeTime'", TextView.class);
    target.tvHrValue = Utils.findRequiredViewAsType(source, R.id.hr_item_value_tv, "field 'tvHrValue'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.hr_item_unit_tv, "field 'tvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodHistoryListAdapter.ViewHolder target = this.target;
    // The null check is the only guard against unbinding twice, and it depends on the reference
    // being cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvHrDate = null;
    target.line = null;
    target.tvHeTime = null;
    target.tvHrValue = null;
    target.tvUnit = null;
  }
}
