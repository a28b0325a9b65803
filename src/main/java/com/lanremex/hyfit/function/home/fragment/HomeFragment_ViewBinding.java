/*
 * Binds HomeFragment to its layout: the constructor fills sixteen fragment fields, among them the
 * refresh, scroll, step progress, weather and bottom-tab views. It also gives five views a
 * debounced listener that forwards to the fragment's one click method. Three of those clickable
 * views are fragment fields, found as View and then cast; the other two exist only in this object.
 * unbind clears the fields, detaches all five listeners and then releases the base bindings, and
 * it may be called only once.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.hyfit.view.CircleProgressView;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private HomeFragment target;

  /**
   * Every clickable view is kept here, whether or not it is also a fragment field, because unbind
   * detaches listeners through these references.
   */
  private View deviceStatusView;

  private View bannerRlView;

  private View scanConnectView;

  private View editCardView;

  private View bannerCloseView;

  /**
   * Lookups run in the written order, and the first missing or wrongly typed view throws, leaving
   * the fragment bound only up to that point.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvTotalStep = Utils.findRequiredViewAsType(source, R.id.total_step_tv, "field 'tvTotalStep'", TextView.class);
    target.tvStepDistance = Utils.findRequiredViewAsType(source, R.id.home_distance_tv, "field 'tvStepDistance'", TextView.class);
    target.distanceUnitTv = Utils.findRequiredViewAsType(source, R.id.home_distance_unit_tv, "field 'distanceUnitTv'", TextView.class);
    target.tvStepCalorie = Utils.findRequiredViewAsType(source, R.id.home_calorie_tv, "field 'tvStepCalorie'", TextView.class);
    target.homeRootSkinLayout = Utils.findRequiredViewAsType(source, R.id.home_root_layout, "field 'homeRootSkinLayout'", LinearLayout.class);
    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.home_step_progress, "field 'stepProgressBar'", CircleProgressView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.home_target_step_tv, "field 'targetTv'", TextView.class);
    target.bottomTabRecycler = Utils.findRequiredViewAsType(source, R.id.home_bottom_tab_recycler, "field 'bottomTabRecycler'", RecyclerView.class);
    // Found as a plain View so the same reference serves both the typed fragment field and the
    // listener field kept here.
    view = Utils.findRequiredView(source, R.id.home_device_status_img, "field 'deviceStatusImg' and method 'click'");
    target.deviceStatusImg = Utils.castView(view, R.id.home_device_status_img, "field 'deviceStatusImg'", ImageView.class);
    deviceStatusView = view;
    // All five listeners call the same click(View), so the fragment must branch on the view it
    // gets. The debounce flag is shared across these listeners, so a second tap arriving before it
    // resets is ignored even on a different view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.weatherIconImg = Utils.findRequiredViewAsType(source, R.id.home_weather_icon_img, "field 'weatherIconImg'", ImageView.class);
    target.weatherTv = Utils.findRequiredViewAsType(source, R.id.home_weather_city_temp_tv, "field 'weatherTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.home_nested_scroll, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.home_banner_watch_face_rl, "field 'bannerRl' and method 'click'");
    target.bannerRl = Utils.castView(view, R.id.home_banner_watch_face_rl, "field 'bannerRl'", RelativeLayout.class);
    bannerRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.weatherContainerLl = Utils.findRequiredViewAsType(source, R.id.home_weather_container_ll, "field 'weatherContainerLl'", LinearLayout.class);
    // The description mentions both the field and the method, so a missing id reports both uses of
    // the view.
    view = Utils.findRequiredView(source, R.id.home_scan_connect_img, "field 'home_scan_connect_img' and method 'click'");
    target.home_scan_connect_img = Utils.castView(view, R.id.home_scan_connect_img, "field 'home_scan_connect_img'", ImageView.class);
    scanConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Stored only in this binding; the fragment sees this view solely as the argument passed to
    // click.
    view = Utils.findRequiredView(source, R.id.home_edit_card_tv, "method 'click'");
    editCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_banner_close_img, "method 'click'");
    bannerCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Throws on a second call, because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound; the order has no effect, since each line
    // only drops a reference.
    target.refreshLayout = null;
    target.tvTotalStep = null;
    target.tvStepDistance = null;
    target.distanceUnitTv = null;
    target.tvStepCalorie = null;
    target.homeRootSkinLayout = null;
    target.stepProgressBar = null;
    target.targetTv = null;
    target.bottomTabRecycler = null;
    target.deviceStatusImg = null;
    target.weatherIconImg = null;
    target.weatherTv = null;
    target.scrollView = null;
    target.bannerRl = null;
    target.weatherContainerLl = null;
    target.home_scan_connect_img = null;

    // Each listener captures the fragment, so leaving it attached would keep the fragment
    // reachable from the view.
    deviceStatusView.setOnClickListener(null);
    deviceStatusView = null;
    bannerRlView.setOnClickListener(null);
    bannerRlView = null;
    scanConnectView.setOnClickListener(null);
    scanConnectView = null;
    editCardView.setOnClickListener(null);
    editCardView = null;
    bannerCloseView.setOnClickListener(null);
    bannerCloseView = null;

    // The base class releases its own bindings only after this class is done, mirroring the
    // constructor.
    super.unbind();
  }
}
