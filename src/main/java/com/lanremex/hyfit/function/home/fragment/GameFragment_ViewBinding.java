/*
 * Binds a GameFragment's web view, failure layout and reload label, and sends debounced taps on
 * the reload label to the fragment's click method; unbind reverses this and may run once.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment_ViewBinding;

public class GameFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GameFragment target;

  private View reloadView;

  public GameFragment_ViewBinding(final GameFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.wb_content = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wb_content'", WebView.class);
    target.rlFail = Utils.findRequiredViewAsType(source, R.id.rlFail, "field 'rlFail'", RelativeLayout.class);
    // This view is both a fragment field and clickable, so it is found once as a plain View.
    // castView then checks it is a TextView and throws if the layout declares another type.
    view = Utils.findRequiredView(source, R.id.tvReload, "field 'tvReload' and method 'click'");
    target.tvReload = Utils.castView(view, R.id.tvReload, "field 'tvReload'", TextView.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GameFragment target = this.target;
    // A second unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wb_content = null;
    target.rlFail = null;
    target.tvReload = null;

    // The listener captures the fragment, so it is removed before the stored view reference is
    // dropped.
    reloadView.setOnClickListener(null);
    reloadView = null;

    super.unbind();
  }
}
