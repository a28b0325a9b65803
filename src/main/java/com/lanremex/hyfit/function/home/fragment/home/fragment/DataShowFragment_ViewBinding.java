/*
 * Binds DataShowFragment's fields to views in the given layout and wires the four title views to
 * the fragment's click method. Each lookup is required, so a missing id or wrong type fails during
 * construction. The four title views are kept in fields so that unbind can detach their listeners.
 * unbind clears every fragment field it set, and the fragment's null checks on stepDataTableView
 * and tvNotHrData rely on that.
 */
package com.lanremex.hyfit.function.home.fragment.home.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.hyfit.viewModule.BpLineView;
import com.lanremex.hyfit.viewModule.HrLineView;
import com.lanremex.hyfit.viewModule.StepDataTableView;

public class DataShowFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The bound fragment. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private DataShowFragment target;

  /**
   * These four fields hold the bp, hr, sleep and step title views in declaration order, so their
   * click listeners can be removed on unbind.
   */
  private View view7f0903a7;

  private View view7f0903ad;

  private View view7f0903b0;

  private View view7f0903b3;

  @UiThread
  public DataShowFragment_ViewBinding(final DataShowFragment target, View source) {
    // The base class binds its own fields first, before this class fills in the fragment's fields.
    super(target, source);

    this.target = target;

    View view;
    // The debug strings name the target field, so a lookup failure reports which field could not
    // be bound.
    target.stepDataTableView = Utils.findRequiredViewAsType(source, R.id.stepDataTableView, "field 'stepDataTableView'", StepDataTableView.class);
    target.tvNotStepData = Utils.findRequiredViewAsType(source, R.id.not_step_data_tv, "field 'tvNotStepData'", TextView.class);
    target.pieSleep = Utils.findRequiredViewAsType(source, R.id.pie_sleep, "field 'pieSleep'", PieChart.class);
    target.tvNotSleepData = Utils.findRequiredViewAsType(source, R.id.not_sleep_data_tv, "field 'tvNotSleepData'", TextView.class);
    target.deepSleepTime = Utils.findRequiredViewAsType(source, R.id.data_show_sleep_deep_time_tv, "field 'deepSleepTime'", TextView.class);
    target.lightSleepTime = Utils.findRequiredViewAsType(source, R.id.data_show_sleep_light_time_tv, "field 'lightSleepTime'", TextView.class);
    target.awakeSleepTime = Utils.findRequiredViewAsType(source, R.id.data_show_sleep_awake_time_tv, "field 'awakeSleepTime'", TextView.class);
    target.allTime = Utils.findRequiredViewAsType(source, R.id.data_show_sleep_time_tv, "field 'allTime'", TextView.class);
    target.hrLineView = Utils.findRequiredViewAsType(source, R.id.home_date_hrLineView, "field 'hrLineView'", HrLineView.class);
    target.tvNotHrData = Utils.findRequiredViewAsType(source, R.id.not_hr_data_tv, "field 'tvNotHrData'", TextView.class);
    target.bpLineView = Utils.findRequiredViewAsType(source, R.id.home_date_bpLineView, "field 'bpLineView'", BpLineView.class);
    target.tvNotBpData = Utils.findRequiredViewAsType(source, R.id.not_bp_data_tv, "field 'tvNotBpData'", TextView.class);
    target.homeStepItemSkinLayout = Utils.findRequiredViewAsType(source, R.id.home_step_data_layout, "field 'homeStepItemSkinLayout'", RelativeLayout.class);
    target.homeSleepItemSkinLayout = Utils.findRequiredViewAsType(source, R.id.home_sleep_data_layout, "field 'homeSleepItemSkinLayout'", RelativeLayout.class);
    target.homeHrItemSkinLayout = Utils.findRequiredViewAsType(source, R.id.home_hr_data_layout, "field 'homeHrItemSkinLayout'", RelativeLayout.class);
    target.homeBpItemSkinLayout = Utils.findRequiredViewAsType(source, R.id.home_bp_data_layout, "field 'homeBpItemSkinLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ref_step_title, "method 'click'");
    view7f0903b3 = view;
    // A debouncing listener drops rapid repeat taps before they reach click, so one tap opens a
    // single history screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ref_sleep_title, "method 'click'");
    view7f0903b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ref_hr_title, "method 'click'");
    view7f0903ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ref_bp_title, "method 'click'");
    view7f0903a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The four divider lines are gathered into one array in step, sleep, hr, bp order, which the
    // skin loop walks.
    target.homeItemLines = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.home_item_step_line, "field 'homeItemLines'"), 
        Utils.findRequiredView(source, R.id.home_item_sleep_line, "field 'homeItemLines'"), 
        Utils.findRequiredView(source, R.id.home_item_hr_line, "field 'homeItemLines'"), 
        Utils.findRequiredView(source, R.id.home_item_bp_line, "field 'homeItemLines'"));
  }

  @Override
  public void unbind() {
    DataShowFragment target = this.target;
    // A second unbind fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields frees the view references and lets the fragment's null checks detect a
    // destroyed view.
    target.stepDataTableView = null;
    target.tvNotStepData = null;
    target.pieSleep = null;
    target.tvNotSleepData = null;
    target.deepSleepTime = null;
    target.lightSleepTime = null;
    target.awakeSleepTime = null;
    target.allTime = null;
    target.hrLineView = null;
    target.tvNotHrData = null;
    target.bpLineView = null;
    target.tvNotBpData = null;
    target.homeStepItemSkinLayout = null;
    target.homeSleepItemSkinLayout = null;
    target.homeHrItemSkinLayout = null;
    target.homeBpItemSkinLayout = null;
    target.homeItemLines = null;

    // Each saved title view loses its listener before its reference is dropped.
    view7f0903b3.setOnClickListener(null);
    view7f0903b3 = null;
    view7f0903b0.setOnClickListener(null);
    view7f0903b0 = null;
    view7f0903ad.setOnClickListener(null);
    view7f0903ad = null;
    view7f0903a7.setOnClickListener(null);
    view7f0903a7 = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
