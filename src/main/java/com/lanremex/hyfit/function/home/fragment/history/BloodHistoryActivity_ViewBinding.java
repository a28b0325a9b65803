/*
 * Assigns BloodHistoryActivity's title bar and record list from the view tree and clears them on
 * unbind. It implements Unbinder directly and has no base binding to chain to.
 */
package com.lanremex.hyfit.function.home.fragment.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;

/**
 * The ButterKnife binding of BloodHistoryActivity's @BindView fields, in the form of its siblings
 * (HrHistoryActivity_ViewBinding); the first commit held none for this screen.
 */
public class BloodHistoryActivity_ViewBinding implements Unbinder {
  private BloodHistoryActivity target;

  @UiThread
  public BloodHistoryActivity_ViewBinding(BloodHistoryActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set, or the
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodHistoryActivity_ViewBinding(BloodHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodHistoryActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.recyclerView = null;
  }
}
