/*
 * Binds a device screen's views to the fields and click handler of a DeviceFragment using Butter
 * Knife. The constructor finds each view in the inflated layout by resource ID, writes 23 of them
 * into the fragment's fields and gives 18 clickable views a debouncing listener that calls the
 * fragment's single click(View) method. Those 18 views are also kept here so that unbind can
 * detach their listeners. unbind then clears the fragment's fields and the stored views, and it
 * may run only once after construction.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.hyfit.base.title.TitleBar;

public class DeviceFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind. unbind sets it to null, and a null value there is what
   * makes a second unbind call throw instead of running twice.
   */
  private DeviceFragment target;

  /**
   * Each of the 18 View fields below holds a clickable view only so that unbind can remove its
   * listener. This one is also cast into the fragment's unbindDeviceSkinTv field.
   */
  private View viewUnbindDevice;

  private View viewMessageRemind;

  private View viewAlarmRemind;

  private View viewSedentaryRemind;

  private View viewRemoteControl;

  private View viewMoreSetting;

  private View viewScan;

  private View viewHandBrightSwitch;

  private View viewSleepMonitoringSwitch;

  private View viewHeartRateSwitch;

  private View viewDisturbMode;

  private View viewFindDevice;

  private View viewRestoreFactory;

  private View viewEquipmentUpdate;

  private View viewLanguage;

  private View viewWearingWay;

  private View viewSystemTime;

  private View viewBindDevice;

  /**
   * Must run on the main thread, after source has been inflated. super runs first so the base
   * class binds its own views before this class adds the device-screen views.
   */
  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it is found, stored in its field, then given a listener
    // before the next lookup replaces it.
    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException if the ID is absent from source or
    // the view is not of the given class. The quoted description is used only in that error
    // message.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.iv_battery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'iv_battery'", ImageView.class);
    target.tv_setting_language2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_language2, "field 'tv_setting_language2'", TextView.class);
    target.tv_setting_wearing_way2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_wearing_way2, "field 'tv_setting_wearing_way2'", TextView.class);
    target.cb_vibration = Utils.findRequiredViewAsType(source, R.id.cb_vibration, "field 'cb_vibration'", CheckBox.class);
    // The lookup goes by resource ID, not by field name, so this field is filled from
    // device_info_layout even though the two names differ.
    target.deviceInfoSkinLayout = Utils.findRequiredViewAsType(source, R.id.device_info_layout, "field 'deviceInfoSkinLayout'", RelativeLayout.class);
    target.messageRemindSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_message_remind, "field 'messageRemindSkinIcon'", ImageView.class);
    target.alarmClockSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_alarm_remind, "field 'alarmClockSkinIcon'", ImageView.class);
    target.sedentaryRemindSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_sedentary_remind, "field 'sedentaryRemindSkinIcon'", ImageView.class);
    target.remoteControlSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_remote_control, "field 'remoteControlSkinIcon'", ImageView.class);
    target.findDeviceSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_set_find_device, "field 'findDeviceSkinIcon'", ImageView.class);
    target.resetSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_setting_restore_factory, "field 'resetSkinIcon'", ImageView.class);
    target.deviceUpgSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_setting_equipment_update, "field 'deviceUpgSkinIcon'", ImageView.class);
    target.languageSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_setting_language, "field 'languageSkinIcon'", ImageView.class);
    target.wearTypeSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_setting_wearing_way, "field 'wearTypeSkinIcon'", ImageView.class);
    target.syncSysTimeSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_setting_system_time, "field 'syncSysTimeSkinIcon'", ImageView.class);
    target.vibrationSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_vibration_switch, "field 'vibrationSkinIcon'", ImageView.class);
    target.handBrightSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_hand_bright_switch, "field 'handBrightSkinIcon'", ImageView.class);
    target.sleepMonitorkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_sleep_monitoring_switch, "field 'sleepMonitorkinIcon'", ImageView.class);
    target.hrAutoMeasureSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_heart_rate_switch, "field 'hrAutoMeasureSkinIcon'", ImageView.class);
    target.disturbSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_disturb_mode, "field 'disturbSkinIcon'", ImageView.class);
    // Found untyped and then cast because this one view both fills a fragment field and gets a
    // click listener. The description names both uses so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.tv_unbandle_device, "field 'unbindDeviceSkinTv' and method 'click'");
    target.unbindDeviceSkinTv = Utils.castView(view, R.id.tv_unbandle_device, "field 'unbindDeviceSkinTv'", TextView.class);
    viewUnbindDevice = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that comes before the main thread
    // has run the re-enable posted by the previous click. The flag is shared by all such
    // listeners, so fast taps on two different rows still give only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 18 listeners call the same fragment method, so click must tell the rows apart by
        // v.getId(). The captured target parameter keeps the fragment reachable from the view
        // until unbind removes the listener.
        target.click(v);
      }
    });
    // From here on, each view is bound only for its listener. The fragment has no field for it, so
    // the only reference to it is the binding field set on the next line.
    view = Utils.findRequiredView(source, R.id.rl_message_remind, "method 'click'");
    viewMessageRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarm_remind, "method 'click'");
    viewAlarmRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sedentary_remind, "method 'click'");
    viewSedentaryRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remote_control, "method 'click'");
    viewRemoteControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_more_setting, "method 'click'");
    viewMoreSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The scan button is bound the same way as the rows. A missing btn_scan in the layout makes
    // the constructor throw even though no field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'click'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hand_bright_switch, "method 'click'");
    viewHandBrightSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sleep_monitoring_switch, "method 'click'");
    viewSleepMonitoringSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_heart_rate_switch, "method 'click'");
    viewHeartRateSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_disturb_mode, "method 'click'");
    viewDisturbMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_find_device, "method 'click'");
    viewFindDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_restore_factory, "method 'click'");
    viewRestoreFactory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_equipment_update, "method 'click'");
    viewEquipmentUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_language, "method 'click'");
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_wearing_way, "method 'click'");
    viewWearingWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_system_time, "method 'click'");
    viewSystemTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This is the last binding. Adding a clickable view means adding a field, a block here and a
    // matching detach in unbind.
    view = Utils.findRequiredView(source, R.id.rl_bandle_device, "method 'click'");
    viewBindDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Reverses the constructor. It copies target to a local and clears the field before doing any
   * other work, so any later call finds null and throws.
   */
  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These 23 assignments match the fields set in the constructor. Fragment code that runs after
    // unbind will find null in each of them, so it must check before using any bound view.
    target.tb_title = null;
    target.tv_device_name = null;
    target.iv_battery = null;
    target.tv_setting_language2 = null;
    target.tv_setting_wearing_way2 = null;
    target.cb_vibration = null;
    target.deviceInfoSkinLayout = null;
    target.messageRemindSkinIcon = null;
    target.alarmClockSkinIcon = null;
    target.sedentaryRemindSkinIcon = null;
    target.remoteControlSkinIcon = null;
    target.findDeviceSkinIcon = null;
    target.resetSkinIcon = null;
    target.deviceUpgSkinIcon = null;
    target.languageSkinIcon = null;
    target.wearTypeSkinIcon = null;
    target.syncSysTimeSkinIcon = null;
    target.vibrationSkinIcon = null;
    target.handBrightSkinIcon = null;
    target.sleepMonitorkinIcon = null;
    target.hrAutoMeasureSkinIcon = null;
    target.disturbSkinIcon = null;
    target.unbindDeviceSkinTv = null;

    // Removing each listener breaks the path from the view hierarchy back to the fragment that the
    // anonymous listeners create. The view field is then nulled. A view added to the constructor
    // but left out here would keep its listener.
    viewUnbindDevice.setOnClickListener(null);
    viewUnbindDevice = null;
    viewMessageRemind.setOnClickListener(null);
    viewMessageRemind = null;
    viewAlarmRemind.setOnClickListener(null);
    viewAlarmRemind = null;
    viewSedentaryRemind.setOnClickListener(null);
    viewSedentaryRemind = null;
    viewRemoteControl.setOnClickListener(null);
    viewRemoteControl = null;
    viewMoreSetting.setOnClickListener(null);
    viewMoreSetting = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewHandBrightSwitch.setOnClickListener(null);
    viewHandBrightSwitch = null;
    viewSleepMonitoringSwitch.setOnClickListener(null);
    viewSleepMonitoringSwitch = null;
    viewHeartRateSwitch.setOnClickListener(null);
    viewHeartRateSwitch = null;
    viewDisturbMode.setOnClickListener(null);
    viewDisturbMode = null;
    viewFindDevice.setOnClickListener(null);
    viewFindDevice = null;
    viewRestoreFactory.setOnClickListener(null);
    viewRestoreFactory = null;
    viewEquipmentUpdate.setOnClickListener(null);
    viewEquipmentUpdate = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewWearingWay.setOnClickListener(null);
    viewWearingWay = null;
    viewSystemTime.setOnClickListener(null);
    viewSystemTime = null;
    viewBindDevice.setOnClickListener(null);
    viewBindDevice = null;

    // The base class is released last, the reverse of the constructor, where super bound its views
    // first.
    super.unbind();
  }
}
