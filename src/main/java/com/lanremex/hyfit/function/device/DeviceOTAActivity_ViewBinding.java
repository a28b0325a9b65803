/*
 * Connects DeviceOTAActivity to its layout. The constructors find the title bar, progress view and
 * percentage text by id, store them in the activity's fields, and hook the start button to the
 * activity's click(). unbind clears those fields and the button listener; calling it a second time
 * throws IllegalStateException.
 */
package com.lanremex.hyfit.function.device;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.viewModule.ProgressView;

public class DeviceOTAActivity_ViewBinding implements Unbinder {
  private DeviceOTAActivity target;

  /**
   * The start button is kept so that unbind can remove its listener.
   */
  private View view7f090362;

  @UiThread
  public DeviceOTAActivity_ViewBinding(DeviceOTAActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceOTAActivity_ViewBinding(final DeviceOTAActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.ota_progress_view = Utils.findRequiredViewAsType(source, R.id.ota_progress_view, "field 'ota_progress_view'", ProgressView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ota_start_btn, "method 'click'");
    view7f090362 = view;
    // ButterKnife's debouncing listener ignores a tap that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceOTAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.ota_progress_view = null;
    target.progressTv = null;

    view7f090362.setOnClickListener(null);
    view7f090362 = null;
  }
}
