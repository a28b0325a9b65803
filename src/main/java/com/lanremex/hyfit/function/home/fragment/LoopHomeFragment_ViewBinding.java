/*
 * Binds LoopHomeFragment's view fields and clears them. The constructor first runs
 * BaseFragment_ViewBinding's binding, then looks up each view by id in source and assigns it to
 * the matching field of the fragment. unbind nulls the same fields and then calls super.unbind, so
 * the base class clears its own fields after these are gone.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.hyfit.view.CircleProgressView;

/**
 * The ButterKnife binding of LoopHomeFragment's @BindView fields, in the form of its siblings
 * (DatarrFragment_ViewBinding); the first commit held none for this fragment.
 */
public class LoopHomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; setting it to null marks the bindings as cleared.
   */
  private LoopHomeFragment target;

  @UiThread
  public LoopHomeFragment_ViewBinding(LoopHomeFragment target, View source) {
    // The base binding runs first, so the fields it sets exist before this class assigns its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // class. The quoted field name is used only in that error message.
    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.home_step_progress, "field 'stepProgressBar'", CircleProgressView.class);
    target.tvTotalStep = Utils.findRequiredViewAsType(source, R.id.total_step_tv, "field 'tvTotalStep'", TextView.class);
    target.tvStepDistance = Utils.findRequiredViewAsType(source, R.id.home_distance_tv, "field 'tvStepDistance'", TextView.class);
    target.distanceUnitTv = Utils.findRequiredViewAsType(source, R.id.home_distance_unit_tv, "field 'distanceUnitTv'", TextView.class);
    target.tvStepCalorie = Utils.findRequiredViewAsType(source, R.id.home_calorie_tv, "field 'tvStepCalorie'", TextView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.home_target_step_tv, "field 'targetTv'", TextView.class);
    target.weatherIconImg = Utils.findRequiredViewAsType(source, R.id.home_weather_icon_img, "field 'weatherIconImg'", ImageView.class);
    target.weatherTv = Utils.findRequiredViewAsType(source, R.id.home_weather_city_temp_tv, "field 'weatherTv'", TextView.class);
    target.deviceStatusImg = Utils.findRequiredViewAsType(source, R.id.home_device_status_img, "field 'deviceStatusImg'", ImageView.class);
    target.bottomTabRecycler = Utils.findRequiredViewAsType(source, R.id.home_bottom_tab_recycler, "field 'bottomTabRecycler'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.home_nested_scroll, "field 'scrollView'", NestedScrollView.class);
    target.homeRootSkinLayout = Utils.findRequiredViewAsType(source, R.id.home_root_layout, "field 'homeRootSkinLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoopHomeFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is cleared, so the fragment holds no views after unbind.
    target.stepProgressBar = null;
    target.tvTotalStep = null;
    target.tvStepDistance = null;
    target.distanceUnitTv = null;
    target.tvStepCalorie = null;
    target.targetTv = null;
    target.weatherIconImg = null;
    target.weatherTv = null;
    target.deviceStatusImg = null;
    target.bottomTabRecycler = null;
    target.scrollView = null;
    target.homeRootSkinLayout = null;

    // The base class clears its fields last, the reverse of the constructor's order.
    super.unbind();
  }
}
