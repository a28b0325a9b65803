/*
 * Wraps the feedback_log_collect_view layout: a LinearLayout root with a description, a tip, the
 * custom FBProgressView, its text label and a skip button. bind resolves the five children in a
 * fixed order and builds the binding only if every one is present. inflate runs through bind too,
 * so each public field of a returned binding refers to a real view.
 */
package com.brirolor.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolor.feedback.R;
import com.brirolor.feedback.view.FBProgressView;

public final class FeedbackLogCollectViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fbLogDes;

  @NonNull
  public final TextView fbLogTip;

  /**
   * Typed as FBProgressView, so the view under fb_progress in the layout must be that class or a
   * subclass.
   */
  @NonNull
  public final FBProgressView fbProgress;

  @NonNull
  public final TextView fbProgressTv;

  @NonNull
  public final TextView fbSkipBtn;

  private FeedbackLogCollectViewBinding(@NonNull LinearLayout rootView, @NonNull TextView fbLogDes,
      @NonNull TextView fbLogTip, @NonNull FBProgressView fbProgress,
      @NonNull TextView fbProgressTv, @NonNull TextView fbSkipBtn) {
    this.rootView = rootView;
    this.fbLogDes = fbLogDes;
    this.fbLogTip = fbLogTip;
    this.fbProgress = fbProgress;
    this.fbProgressTv = fbProgressTv;
    this.fbSkipBtn = fbSkipBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackLogCollectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackLogCollectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached to keep parent-derived layout params; attachToParent true
    // adds it afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.feedback_log_collect_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackLogCollectViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The five lookups run description, tip, progress view, progress text, skip button; a null at
    // any step breaks out with id naming it.
    missingId: {
      id = R.id.fb_log_des;
      TextView fbLogDes = ViewBindings.findChildViewById(rootView, id);
      if (fbLogDes == null) {
        break missingId;
      }

      id = R.id.fb_log_tip;
      TextView fbLogTip = ViewBindings.findChildViewById(rootView, id);
      if (fbLogTip == null) {
        break missingId;
      }

      id = R.id.fb_progress;
      // The result is assigned straight to FBProgressView; a plain view with this id fails with a
      // ClassCastException rather than going to the missing-view path.
      FBProgressView fbProgress = ViewBindings.findChildViewById(rootView, id);
      if (fbProgress == null) {
        break missingId;
      }

      id = R.id.fb_progress_tv;
      TextView fbProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (fbProgressTv == null) {
        break missingId;
      }

      id = R.id.fb_skip_btn;
      TextView fbSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbSkipBtn == null) {
        break missingId;
      }

      // Built only when all five children resolved; the root must be a LinearLayout or this cast
      // throws.
      return new FeedbackLogCollectViewBinding((LinearLayout) rootView, fbLogDes, fbLogTip,
          fbProgress, fbProgressTv, fbSkipBtn);
    }
    // The reported name comes from the failed id, e.g. fb_skip_btn when only the skip button is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
