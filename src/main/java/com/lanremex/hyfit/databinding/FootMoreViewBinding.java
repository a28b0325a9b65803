/*
 * Turns the foot_more_view layout into a holder of its RelativeLayout root plus two required
 * children, the RelativeLayout more_rl and the TextView more_text. inflate builds the tree and
 * defers to bind, which looks up the children in order. bind returns the holder only when both are
 * present, and otherwise throws an exception naming the first absent id.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class FootMoreViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout moreRl;

  @NonNull
  public final TextView moreText;

  private FootMoreViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout moreRl,
      @NonNull TextView moreText) {
    this.rootView = rootView;
    this.moreRl = moreRl;
    this.moreText = moreText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it by addView below and
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.foot_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootMoreViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // Lookup order decides the error: if more_rl and more_text are both absent, the first break
      // leaves id at more_rl, so only that name is reported.
      id = R.id.more_rl;
      RelativeLayout moreRl = ViewBindings.findChildViewById(rootView, id);
      if (moreRl == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      return new FootMoreViewBinding((RelativeLayout) rootView, moreRl, moreText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
