/*
 * Binds MoreSettingActivity to its layout. The constructor fills four view fields on the activity
 * and gives nine rows a debouncing click listener, each forwarding to the activity's click, which
 * switches on view id. References to those rows are kept so unbind can detach the listeners, null
 * the activity's fields and drop the target. Unbind may run only once, since a second call throws.
 */
package com.lanremex.hyfit.function.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private MoreSettingActivity target;

  /**
   * Each bound row is kept only so unbind can remove its listener.
   */
  private View rlSetFindDeviceView;
  private View rlSettingRestoreFactoryView;
  private View rlSettingPowerSaveView;
  private View rlSettingEquipmentUpdateView;
  private View rlSettingTimeFormatView;
  private View rlSettingLanguageView;
  private View rlSettingWearingWayView;
  private View rlSettingSystemTimeView;
  private View rlBandleDeviceView;

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    // The window's decor view is the search root, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given type; the quoted text names the
    // field in that error.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.tv_setting_time_format2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_time_format2, "field 'tv_setting_time_format2'", TextView.class);
    target.tv_setting_language2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_language2, "field 'tv_setting_language2'", TextView.class);
    target.tv_setting_wearing_way2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_wearing_way2, "field 'tv_setting_wearing_way2'", TextView.class);
    // The quoted text names the click method in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.rl_set_find_device, "method 'click'");
    rlSetFindDeviceView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_restore_factory, "method 'click'");
    rlSettingRestoreFactoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_power_save, "method 'click'");
    rlSettingPowerSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_equipment_update, "method 'click'");
    rlSettingEquipmentUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_time_format, "method 'click'");
    rlSettingTimeFormatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_language, "method 'click'");
    rlSettingLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_wearing_way, "method 'click'");
    rlSettingWearingWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_system_time, "method 'click'");
    rlSettingSystemTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bandle_device, "method 'click'");
    rlBandleDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingActivity target = this.target;
    // A second unbind fails fast instead of touching views it already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call reaches the check above and throws.
    this.target = null;

    // After this the activity's view fields are null, so using them after unbind throws
    // NullPointerException.
    target.tb_title = null;
    target.tv_setting_time_format2 = null;
    target.tv_setting_language2 = null;
    target.tv_setting_wearing_way2 = null;

    // Each listener is detached before the reference is dropped, so the row stops calling into the
    // activity.
    rlSetFindDeviceView.setOnClickListener(null);
    rlSetFindDeviceView = null;
    rlSettingRestoreFactoryView.setOnClickListener(null);
    rlSettingRestoreFactoryView = null;
    rlSettingPowerSaveView.setOnClickListener(null);
    rlSettingPowerSaveView = null;
    rlSettingEquipmentUpdateView.setOnClickListener(null);
    rlSettingEquipmentUpdateView = null;
    rlSettingTimeFormatView.setOnClickListener(null);
    rlSettingTimeFormatView = null;
    rlSettingLanguageView.setOnClickListener(null);
    rlSettingLanguageView = null;
    rlSettingWearingWayView.setOnClickListener(null);
    rlSettingWearingWayView = null;
    rlSettingSystemTimeView.setOnClickListener(null);
    rlSettingSystemTimeView = null;
    rlBandleDeviceView.setOnClickListener(null);
    rlBandleDeviceView = null;
  }
}
