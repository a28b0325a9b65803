/*
 * Binds the activity_global_dialog layout, exposing only its LinearLayout root with no child
 * views. inflate builds the tree and bind wraps the root.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanremex.hyfit.R;

@SuppressWarnings("all")
public final class ActivityGlobalDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityGlobalDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityGlobalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches afterwards when asked, so a true flag needs a non-null parent.
   */
  @NonNull
  public static ActivityGlobalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_global_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind does no child lookups, so it never reports a missing id. Its only checks are the explicit
   * null test and the cast to LinearLayout, which throws if the root has another type.
   */
  @NonNull
  public static ActivityGlobalDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityGlobalDialogBinding((LinearLayout) rootView);
  }
}
