/*
 * Binds activity_privacy_export: a RelativeLayout root with a title view, a TextView and ImageView
 * pair, and two tip TextViews. inflate builds the tree and passes it to bind, which looks up all
 * five IDs in order. bind throws naming the first one missing, or otherwise returns a holder whose
 * references never change.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class ActivityPrivacyExportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View, so any view class under account_title passes the lookup.
   */
  @NonNull
  public final View accountTitle;

  /**
   * Held as a TextView, so the view under btn_import can be any TextView, including a Button,
   * which is a TextView subclass.
   */
  @NonNull
  public final TextView btnImport;

  /**
   * ImageView type, so image setters can be called without casting.
   */
  @NonNull
  public final ImageView ivImport;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  /**
   * Private and called only from bind with non-null arguments.
   */
  private ActivityPrivacyExportBinding(@NonNull RelativeLayout rootView,
      @NonNull View accountTitle, @NonNull TextView btnImport, @NonNull ImageView ivImport,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.accountTitle = accountTitle;
    this.btnImport = btnImport;
    this.ivImport = ivImport;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below, which keeps the inflated root as the binding's root.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_privacy_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyExportBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after an early break it holds the missing view's ID.
    int id;
    missingId: {
      // Order of checks decides which ID is reported. If both tv_tip1 and tv_tip2 are missing, the
      // message names tv_tip1.
      id = R.id.account_title;
      View accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.btn_import;
      TextView btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.iv_import;
      ImageView ivImport = ViewBindings.findChildViewById(rootView, id);
      if (ivImport == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityPrivacyExportBinding((RelativeLayout) rootView, accountTitle, btnImport,
          ivImport, tvTip1, tvTip2);
    }
    // Runs only after a break and converts the ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
