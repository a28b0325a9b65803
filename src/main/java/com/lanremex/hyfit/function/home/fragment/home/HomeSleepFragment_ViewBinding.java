/*
 * Binds HomeSleepFragment's icon view and attaches one debouncing click listener to each of two
 * views. Both listeners forward to the same target.click, which tells them apart by view id. The
 * two views are kept in fields so that unbind can detach both listeners, after nulling the icon
 * and before the base binding's own cleanup.
 */
package com.lanremex.hyfit.function.home.fragment.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment_ViewBinding;

public class HomeSleepFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeSleepFragment target;

  private View refBottomView;

  private View progressView;

  @UiThread
  public HomeSleepFragment_ViewBinding(final HomeSleepFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivSleepIcon = Utils.findRequiredViewAsType(source, R.id.home_step_sleep_iv, "field 'ivSleepIcon'", ImageView.class);
    // Each click view is looked up as a plain View, because only its listener is needed.
    view = Utils.findRequiredView(source, R.id.ref_bottom, "method 'click'");
    refBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The local variable view is reused for the second target, so this view is stored separately
    // in progressView.
    view = Utils.findRequiredView(source, R.id.home_sleep_progress_cv, "method 'click'");
    progressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSleepFragment target = this.target;
    // Throws on a second unbind, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSleepIcon = null;

    refBottomView.setOnClickListener(null);
    refBottomView = null;
    // Both listeners must be removed, since each captures the fragment.
    progressView.setOnClickListener(null);
    progressView = null;

    super.unbind();
  }
}
