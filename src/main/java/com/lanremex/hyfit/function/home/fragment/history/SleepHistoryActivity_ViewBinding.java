/*
 * Looks up every bound view of SleepHistoryActivity, stores each in the activity's fields, and
 * nulls them all again in unbind. Single views are assigned one by one. The two arrays are built
 * from their ids in a fixed order, which the activity relies on when it indexes radioButtons and
 * arrTvData. The one-argument constructor searches the window's decor view, so the activity's
 * content must already be set.
 */
package com.lanremex.hyfit.function.home.fragment.history;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.view.ChatLinearViewSleep;
import com.lanremex.hyfit.view.ColumnChartView;

public class SleepHistoryActivity_ViewBinding implements Unbinder {
  private SleepHistoryActivity target;

  @UiThread
  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target, View source) {
    this.target = target;

    target.clv_sleep = Utils.findRequiredViewAsType(source, R.id.clv_sleep, "field 'clv_sleep'", ChatLinearViewSleep.class);
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.columnChartView = Utils.findRequiredViewAsType(source, R.id.columnChartView, "field 'columnChartView'", ColumnChartView.class);
    target.ref_bottom_group = Utils.findRequiredViewAsType(source, R.id.ref_bottom_group, "field 'ref_bottom_group'", RadioGroup.class);
    // Each lookup is required and throws when a view is missing. The null filtering therefore
    // always keeps all three buttons, in the order day, week, month.
    target.radioButtons = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.date_type_day, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.date_type_week, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.date_type_month, "field 'radioButtons'", RadioButton.class));
    // The four ids in this order receive avgData entries 0 to 3 in updateAvgData.
    target.arrTvData = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.history_sleep_deep_tv, "field 'arrTvData'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.history_sleep_light_tv, "field 'arrTvData'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.history_sleep_time_tv, "field 'arrTvData'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.history_sleep_awake_tv, "field 'arrTvData'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepHistoryActivity target = this.target;
    // A second unbind throws instead of running again. Clearing target first is what makes this
    // check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clv_sleep = null;
    target.tb_title = null;
    target.columnChartView = null;
    target.ref_bottom_group = null;
    target.radioButtons = null;
    target.arrTvData = null;
  }
}
