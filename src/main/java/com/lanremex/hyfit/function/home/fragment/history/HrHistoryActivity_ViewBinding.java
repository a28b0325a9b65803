/*
 * Binds the two views of HrHistoryActivity to its fields and clears them again. The one-argument
 * constructor looks the views up in the window's decor view. unbind nulls both fields and may be
 * called only once.
 */
package com.lanremex.hyfit.function.home.fragment.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HrHistoryActivity_ViewBinding implements Unbinder {
  private HrHistoryActivity target;

  @UiThread
  public HrHistoryActivity_ViewBinding(HrHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HrHistoryActivity_ViewBinding(HrHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HrHistoryActivity target = this.target;
    // A second unbind throws instead of running again. Nulling target first is what makes this
    // check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.recyclerView = null;
  }
}
