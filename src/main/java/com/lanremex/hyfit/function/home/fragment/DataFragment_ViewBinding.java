/*
 * Wires a DataFragment to its layout: the constructor looks up sixteen views by resource id and
 * stores them in the fragment's fields. It also gives five more views a debounced click listener,
 * and all five forward to the fragment's single onViewClicked handler, which must tell them apart
 * by the View it receives. The five clickable views are kept in this object because the fragment
 * does not hold them, and unbind needs them to detach the listeners. unbind may run once;
 * afterwards the fragment's view fields are null and this binding is spent.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.hyfit.viewModule.history.HistoryBpDataView;
import com.lanremex.hyfit.viewModule.history.HistoryDataView;
import com.lanremex.hyfit.viewModule.history.HistoryHrBarView;
import com.lanremex.hyfit.viewModule.history.HistoryTempDataView;

public class DataFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only so unbind can clear the fragment's fields; unbind sets it to null, and that is how a
   * repeated unbind is detected.
   */
  private DataFragment target;

  /**
   * Clickable views are kept here rather than on the fragment so unbind can remove their
   * listeners; each is null after unbind.
   */
  private View sportStepTv;

  private View sleepTv;

  private View heartRateTv;

  private View bpTv;

  private View tempTv;

  /**
   * super binds the base fields first. Each lookup throws if the id is missing from source or the
   * view is not of the requested class, and the message names the field. A layout edit that drops
   * or retypes one of these views therefore fails at bind time rather than with a later null
   * dereference.
   */
  public DataFragment_ViewBinding(final DataFragment target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable lookup; its value only matters until it is copied into the
    // matching field.
    View view;
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.hdvStepView = Utils.findRequiredViewAsType(source, R.id.hdvStepView, "field 'hdvStepView'", HistoryDataView.class);
    target.hdvSleepView = Utils.findRequiredViewAsType(source, R.id.hdvSleepView, "field 'hdvSleepView'", HistoryDataView.class);
    target.hdvHrView = Utils.findRequiredViewAsType(source, R.id.hdvHrView, "field 'hdvHrView'", HistoryHrBarView.class);
    target.hdvBpView = Utils.findRequiredViewAsType(source, R.id.hdvBpView, "field 'hdvBpView'", HistoryBpDataView.class);
    target.activeDateTv = Utils.findRequiredViewAsType(source, R.id.data_active_date_tv, "field 'activeDateTv'", TextView.class);
    target.totalStepTv = Utils.findRequiredViewAsType(source, R.id.data_total_step_tv, "field 'totalStepTv'", TextView.class);
    target.totalDistanceTv = Utils.findRequiredViewAsType(source, R.id.data_total_distance_tv, "field 'totalDistanceTv'", TextView.class);
    target.dayAverStepTv = Utils.findRequiredViewAsType(source, R.id.data_day_aver_step_tv, "field 'dayAverStepTv'", TextView.class);
    target.doneTimesTv = Utils.findRequiredViewAsType(source, R.id.data_done_times_tv, "field 'doneTimesTv'", TextView.class);
    target.tempDataView = Utils.findRequiredViewAsType(source, R.id.hdvTempView, "field 'tempDataView'", HistoryTempDataView.class);
    target.tempContainerLl = Utils.findRequiredViewAsType(source, R.id.data_temp_container_ll, "field 'tempContainerLl'", LinearLayout.class);
    target.distanceUnitTv = Utils.findRequiredViewAsType(source, R.id.history_all_distance_unit_tv, "field 'distanceUnitTv'", TextView.class);
    target.hrContainerLl = Utils.findRequiredViewAsType(source, R.id.data_hr_container_ll, "field 'hrContainerLl'", LinearLayout.class);
    target.bpContainerLl = Utils.findRequiredViewAsType(source, R.id.data_bp_container_ll, "field 'bpContainerLl'", LinearLayout.class);
    target.sleepContainerLl = Utils.findRequiredViewAsType(source, R.id.data_sleep_container_ll, "field 'sleepContainerLl'", LinearLayout.class);
    // The description names the handler instead of a field, since this view is not stored on the
    // fragment; the text only appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.data_sport_step_tv, "method 'onViewClicked'");
    sportStepTv = view;
    // A click that arrives while an earlier click is still being debounced is dropped, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_sleep_tv, "method 'onViewClicked'");
    sleepTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_heart_rate_tv, "method 'onViewClicked'");
    heartRateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_bp_tv, "method 'onViewClicked'");
    bpTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_temp_tv, "method 'onViewClicked'");
    tempTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fragment's view references and detaches the listeners, so the fragment no longer
   * keeps the view tree reachable after its views are destroyed.
   */
  @Override
  public void unbind() {
    DataFragment target = this.target;
    // target is cleared before any other work, so a second call stops at this check and throws
    // instead of running again over fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
    target.hdvStepView = null;
    target.hdvSleepView = null;
    target.hdvHrView = null;
    target.hdvBpView = null;
    target.activeDateTv = null;
    target.totalStepTv = null;
    target.totalDistanceTv = null;
    target.dayAverStepTv = null;
    target.doneTimesTv = null;
    target.tempDataView = null;
    target.tempContainerLl = null;
    target.distanceUnitTv = null;
    target.hrContainerLl = null;
    target.bpContainerLl = null;
    target.sleepContainerLl = null;

    // The anonymous listeners capture the fragment, so leaving them attached would keep it
    // reachable from views that outlive this binding.
    sportStepTv.setOnClickListener(null);
    sportStepTv = null;
    sleepTv.setOnClickListener(null);
    sleepTv = null;
    heartRateTv.setOnClickListener(null);
    heartRateTv = null;
    bpTv.setOnClickListener(null);
    bpTv = null;
    tempTv.setOnClickListener(null);
    tempTv = null;

    // Base bindings are released last, the reverse of the constructor, which binds them first.
    super.unbind();
  }
}
