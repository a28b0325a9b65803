/*
 * Binds HomeBloodFragment's icon, toggle and three reading views by id, and routes clicks on
 * ref_bottom to the fragment's click method. The base fragment binding runs first, in the super
 * call. unbind reverses the work: it nulls the fields, detaches the click listener, then lets the
 * base binding clean up. A second unbind throws.
 */
package com.lanremex.hyfit.function.home.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment_ViewBinding;

public class HomeBloodFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeBloodFragment target;

  private View refBottomView;

  @UiThread
  public HomeBloodFragment_ViewBinding(final HomeBloodFragment target, View source) {
    // The superclass binds the base fragment's views before these fields are assigned.
    super(target, source);

    this.target = target;

    View view;
    target.ivBloodIcon = Utils.findRequiredViewAsType(source, R.id.home_step_blood_iv, "field 'ivBloodIcon'", ImageView.class);
    target.tvBloodMax = Utils.findRequiredViewAsType(source, R.id.home_blood_fragment_blood_max_tv, "field 'tvBloodMax'", TextView.class);
    target.tvBloodAvg = Utils.findRequiredViewAsType(source, R.id.home_blood_fragment_blood_avg_tv, "field 'tvBloodAvg'", TextView.class);
    target.tvBloodMin = Utils.findRequiredViewAsType(source, R.id.home_blood_fragment_blood_min_tv, "field 'tvBloodMin'", TextView.class);
    target.toogleBlood = Utils.findRequiredViewAsType(source, R.id.home_blood_tb, "field 'toogleBlood'", ToggleButton.class);
    // The view is kept in refBottomView so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ref_bottom, "method 'click'");
    refBottomView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeBloodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.ivBloodIcon = null;
    target.tvBloodMax = null;
    target.tvBloodAvg = null;
    target.tvBloodMin = null;
    target.toogleBlood = null;

    // Detaching the listener drops the anonymous listener's reference to the fragment.
    refBottomView.setOnClickListener(null);
    refBottomView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
