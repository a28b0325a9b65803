/*
 * Wraps an inflated dialog_fb_log_model layout and exposes only its root, which must be a
 * LinearLayout. No child views are looked up, so bind does nothing beyond the null check and the
 * cast.
 */
package com.brirolor.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirolor.feedback.R;

public final class DialogFbLogModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogFbLogModelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFbLogModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFbLogModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the root take its layout params from parent,
    // and attaching is left to the next step; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_fb_log_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFbLogModelBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException whose message is just the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails at this cast with a ClassCastException.
    return new DialogFbLogModelBinding((LinearLayout) rootView);
  }
}
