/*
 * Binds the statistics fragment's views and click handlers to the inflated layout. The constructor
 * looks up each required view by id and assigns it to the fragment's field. It also attaches
 * debounced click listeners that forward every tap to the fragment's click method. unbind reverses
 * this once: it clears the fields and listeners, then lets the base class do the same for its own
 * bindings.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.viewModule.BpLineView;
import com.lanremex.hyfit.viewModule.HrLineView;
import com.lanremex.hyfit.viewModule.StepDataTableView;

public class StatisticsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private StatisticsFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View dateRightView;

  private View stepTitleView;

  private View sleepTitleView;

  private View hrTitleView;

  private View bpTitleView;

  private View dateLeftView;

  @UiThread
  public StatisticsFragment_ViewBinding(final StatisticsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife throws if a view with this id is missing or has another type; the quoted text
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.stepDataTableView = Utils.findRequiredViewAsType(source, R.id.statistics_step_table, "field 'stepDataTableView'", StepDataTableView.class);
    target.noStepLl = Utils.findRequiredViewAsType(source, R.id.statistics_no_step_data_ll, "field 'noStepLl'", LinearLayout.class);
    target.sleepPieChart = Utils.findRequiredViewAsType(source, R.id.statistics_pie_sleep, "field 'sleepPieChart'", PieChart.class);
    target.noSleepTv = Utils.findRequiredViewAsType(source, R.id.statistics_no_sleep_data_tv, "field 'noSleepTv'", TextView.class);
    target.sleepTimeTv = Utils.findRequiredViewAsType(source, R.id.statistics_sleep_time_tv, "field 'sleepTimeTv'", TextView.class);
    target.awakeTimeTv = Utils.findRequiredViewAsType(source, R.id.statistics_sleep_awake_time_tv, "field 'awakeTimeTv'", TextView.class);
    target.deepSleepTv = Utils.findRequiredViewAsType(source, R.id.statistics_sleep_deep_time_tv, "field 'deepSleepTv'", TextView.class);
    target.lightSleepTv = Utils.findRequiredViewAsType(source, R.id.statistics_sleep_light_time_tv, "field 'lightSleepTv'", TextView.class);
    target.hrLineView = Utils.findRequiredViewAsType(source, R.id.statistics_hr_lineView, "field 'hrLineView'", HrLineView.class);
    target.noHrTv = Utils.findRequiredViewAsType(source, R.id.statistics_no_hr_data_tv, "field 'noHrTv'", TextView.class);
    target.bpLineView = Utils.findRequiredViewAsType(source, R.id.statistics_bp_lineView, "field 'bpLineView'", BpLineView.class);
    target.noBpTv = Utils.findRequiredViewAsType(source, R.id.statistics_no_bp_data_tv, "field 'noBpTv'", TextView.class);
    View view;
    // The right arrow is both a field and a click target, so it is looked up once, cast separately
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.statistics_date_right_iv, "field 'dateRightIv' and method 'click'");
    target.dateRightIv = Utils.castView(view, R.id.statistics_date_right_iv, "field 'dateRightIv'", ImageView.class);
    dateRightView = view;
    // Butter Knife's debouncing listener ignores further clicks on any of these listeners until
    // the main thread handles its next message, so a double tap gives one call to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.dateTextTv = Utils.findRequiredViewAsType(source, R.id.statistics_date_time_tv, "field 'dateTextTv'", TextView.class);
    // The title rows are bound only for clicks and have no field in the fragment.
    view = Utils.findRequiredView(source, R.id.statistics_step_title_rl, "method 'click'");
    stepTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_sleep_title_rl, "method 'click'");
    sleepTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_hr_title_rl, "method 'click'");
    hrTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_bp_title_rl, "method 'click'");
    bpTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The left arrow is bound only for clicks, because the fragment never changes it.
    view = Utils.findRequiredView(source, R.id.statistics_date_left_iv, "method 'click'");
    dateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsFragment target = this.target;
    // The target is read and cleared first, so a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.stepDataTableView = null;
    target.noStepLl = null;
    target.sleepPieChart = null;
    target.noSleepTv = null;
    target.sleepTimeTv = null;
    target.awakeTimeTv = null;
    target.deepSleepTv = null;
    target.lightSleepTv = null;
    target.hrLineView = null;
    target.noHrTv = null;
    target.bpLineView = null;
    target.noBpTv = null;
    target.dateRightIv = null;
    target.dateTextTv = null;

    // Removing the listeners drops their references to the fragment.
    dateRightView.setOnClickListener(null);
    dateRightView = null;
    stepTitleView.setOnClickListener(null);
    stepTitleView = null;
    sleepTitleView.setOnClickListener(null);
    sleepTitleView = null;
    hrTitleView.setOnClickListener(null);
    hrTitleView = null;
    bpTitleView.setOnClickListener(null);
    bpTitleView = null;
    dateLeftView.setOnClickListener(null);
    dateLeftView = null;

    // The base class bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
