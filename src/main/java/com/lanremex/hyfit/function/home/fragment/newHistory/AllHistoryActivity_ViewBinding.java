/*
 * ButterKnife binding that fills AllHistoryActivity's six view fields from the layout by id and
 * clears them again. Each lookup is required and typed, so a missing id or a view of the wrong
 * class fails at bind time, and the field name appears in the message.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.viewModule.history.HistoryBpDataView;
import com.lanremex.hyfit.viewModule.history.HistoryDataView;
import com.lanremex.hyfit.viewModule.history.HistoryHrBarView;

public class AllHistoryActivity_ViewBinding implements Unbinder {
  private AllHistoryActivity target;

  @UiThread
  public AllHistoryActivity_ViewBinding(AllHistoryActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllHistoryActivity_ViewBinding(AllHistoryActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.hdvStepView = Utils.findRequiredViewAsType(source, R.id.hdvStepView, "field 'hdvStepView'", HistoryDataView.class);
    target.hdvSleepView = Utils.findRequiredViewAsType(source, R.id.hdvSleepView, "field 'hdvSleepView'", HistoryDataView.class);
    target.hdvHrView = Utils.findRequiredViewAsType(source, R.id.hdvHrView, "field 'hdvHrView'", HistoryHrBarView.class);
    target.hdvBpView = Utils.findRequiredViewAsType(source, R.id.hdvBpView, "field 'hdvBpView'", HistoryBpDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllHistoryActivity target = this.target;
    // unbind works only once. A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the check above catches any later call.
    this.target = null;

    target.tb_title = null;
    target.group = null;
    target.hdvStepView = null;
    target.hdvSleepView = null;
    target.hdvHrView = null;
    target.hdvBpView = null;
  }
}
