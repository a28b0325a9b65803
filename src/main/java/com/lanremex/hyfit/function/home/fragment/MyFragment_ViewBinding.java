/*
 * Connects MyFragment to its layout: twenty-one views go into fragment fields, covering the
 * profile, step target, device status, battery, points and watch-face areas. Thirteen views get
 * debounced listeners, and all of them forward to the fragment's click method. Four clickable
 * views are also fragment fields; the other nine are held only here. unbind nulls every fragment
 * field, detaches the thirteen listeners through the views saved in this object, and then lets the
 * base class release its bindings; a second call throws.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment_ViewBinding;
import com.ys.module.view.MarqueeTextView;

import me.panpf.sketch.SketchImageView;

public class MyFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is caught.
   */
  private MyFragment target;

  /**
   * Each of the thirteen fields below holds a clickable view solely so unbind can remove its
   * listener; none is read anywhere else in this class.
   */
  private View watchFaceView;

  private View addDeviceView;

  private View callReminderView;

  private View permissionView;

  private View userView;

  private View setStepTargetView;

  private View aboutView;

  private View deviceStateView;

  private View notificationView;

  private View scanDeviceView;

  private View skinSettingView;

  private View earnPointsImgView;

  private View unitSettingView;

  /**
   * Base bindings are made by super before any lookup here. Every lookup is required: a missing id
   * or a view of another class throws at once, the message names the field or method, and fields
   * bound earlier stay set.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    super(target, source);

    this.target = target;

    // Shared across the clickable lookups; each value is copied into its field before the next
    // lookup replaces it.
    View view;
    // The class check means the layout must declare this view as a SketchImageView, not just any
    // ImageView.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_head_img, "field 'headImg'", SketchImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.fragment_my_nickname_tv, "field 'tv_nick_name'", TextView.class);
    target.item_tv_step_target = Utils.findRequiredViewAsType(source, R.id.fragment_my_step_target_tv, "field 'item_tv_step_target'", TextView.class);
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_battery_img, "field 'batteryImg'", ImageView.class);
    target.deviceTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_info_tv, "field 'deviceTv'", TextView.class);
    // Found as View first so one lookup feeds both the RelativeLayout field on the fragment and
    // the listener field here; castView throws if the types differ.
    view = Utils.findRequiredView(source, R.id.my_watch_face_rl, "field 'watchFaceRl' and method 'click'");
    target.watchFaceRl = Utils.castView(view, R.id.my_watch_face_rl, "field 'watchFaceRl'", RelativeLayout.class);
    watchFaceView = view;
    // Like every listener in this class, it forwards to click(View), so the fragment has to tell
    // thirteen sources apart by the view it receives. Taps that arrive while the shared debounce
    // is active are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_add_device_rl, "field 'addDeviceRl' and method 'click'");
    target.addDeviceRl = Utils.castView(view, R.id.fragment_my_add_device_rl, "field 'addDeviceRl'", RelativeLayout.class);
    addDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Non-clickable lookups are interleaved with clickable ones; the order only decides which
    // missing view is reported first.
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_search_tv, "field 'searchTv'", TextView.class);
    target.deviceInfoLl = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_info_ll, "field 'deviceInfoLl'", LinearLayout.class);
    target.connectStatusTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_connect_status_tv, "field 'connectStatusTv'", TextView.class);
    // The call-reminder row is both a fragment field and clickable, so it follows the same find,
    // cast and listen steps as the watch-face row.
    view = Utils.findRequiredView(source, R.id.fragment_my_call_reminder_rl, "field 'callReminderRl' and method 'click'");
    target.callReminderRl = Utils.castView(view, R.id.fragment_my_call_reminder_rl, "field 'callReminderRl'", RelativeLayout.class);
    callReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_permission_rl, "field 'permissionRl' and method 'click'");
    target.permissionRl = Utils.castView(view, R.id.my_permission_rl, "field 'permissionRl'", RelativeLayout.class);
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The fragment field is a plain View, so there is no class to check and no cast; only the id
    // must exist.
    target.decorationView = Utils.findRequiredView(source, R.id.fragment_my_top_decoration_view, "field 'decorationView'");
    // This row is only a field and gets no listener; taps are bound to the separate image looked
    // up further down.
    target.earnPointsRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_earn_points_rl, "field 'earnPointsRl'", RelativeLayout.class);
    target.pointsLl = Utils.findRequiredViewAsType(source, R.id.fragment_my_points_ll, "field 'pointsLl'", LinearLayout.class);
    target.deviceIconImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_icon_img, "field 'deviceIconImg'", ImageView.class);
    target.connectStatesImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_connect_states_img, "field 'connectStatesImg'", ImageView.class);
    target.connectStatesTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_connect_states_tv, "field 'connectStatesTv'", TextView.class);
    // The lookup checks the class, so these three views must be MarqueeTextView in the layout.
    target.tvGoldBean = Utils.findRequiredViewAsType(source, R.id.tvGoldBean, "field 'tvGoldBean'", MarqueeTextView.class);
    target.tvWatchFace = Utils.findRequiredViewAsType(source, R.id.tvWatchFace, "field 'tvWatchFace'", MarqueeTextView.class);
    target.tvMyPoint = Utils.findRequiredViewAsType(source, R.id.fragment_my_points_tv, "field 'tvMyPoint'", MarqueeTextView.class);
    // From here on, every clickable view is held only in this binding, so its description names
    // the method instead of a field.
    view = Utils.findRequiredView(source, R.id.fragment_my_user_rl, "method 'click'");
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_set_step_target, "method 'click'");
    setStepTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_about_rl, "method 'click'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_state, "method 'click'");
    deviceStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_notification_rl, "method 'click'");
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_scan_device_rl, "method 'click'");
    scanDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_skin_setting_rl, "method 'click'");
    skinSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This image is clickable even though its enclosing row, bound above as earnPointsRl, has no
    // listener of its own.
    view = Utils.findRequiredView(source, R.id.fragment_my_earn_points_img, "method 'click'");
    earnPointsImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Last lookup: the constructor finishes with all twenty-one fields and thirteen listeners in
    // place only if no earlier lookup threw.
    view = Utils.findRequiredView(source, R.id.fragment_my_unit_setting_rl, "method 'click'");
    unitSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Reverses the constructor: fragment fields first, then listeners, then the base bindings.
   */
  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second call throws here, because the first call cleared target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment drop its references to views that belong to a
    // destroyed view tree.
    target.headImg = null;
    target.tv_nick_name = null;
    target.item_tv_step_target = null;
    target.batteryImg = null;
    target.deviceTv = null;
    target.watchFaceRl = null;
    target.addDeviceRl = null;
    target.searchTv = null;
    target.deviceInfoLl = null;
    target.connectStatusTv = null;
    target.callReminderRl = null;
    target.permissionRl = null;
    target.decorationView = null;
    target.earnPointsRl = null;
    target.pointsLl = null;
    target.deviceIconImg = null;
    target.connectStatesImg = null;
    target.connectStatesTv = null;
    target.tvGoldBean = null;
    target.tvWatchFace = null;
    target.tvMyPoint = null;

    // Each listener captures the fragment, so every one of the thirteen is removed before its view
    // reference is dropped.
    watchFaceView.setOnClickListener(null);
    watchFaceView = null;
    addDeviceView.setOnClickListener(null);
    addDeviceView = null;
    callReminderView.setOnClickListener(null);
    callReminderView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    userView.setOnClickListener(null);
    userView = null;
    setStepTargetView.setOnClickListener(null);
    setStepTargetView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    deviceStateView.setOnClickListener(null);
    deviceStateView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    scanDeviceView.setOnClickListener(null);
    scanDeviceView = null;
    skinSettingView.setOnClickListener(null);
    skinSettingView = null;
    earnPointsImgView.setOnClickListener(null);
    earnPointsImgView = null;
    unitSettingView.setOnClickListener(null);
    unitSettingView = null;

    // Runs after this class has released everything it bound, the reverse of the constructor,
    // which calls super first.
    super.unbind();
  }
}
