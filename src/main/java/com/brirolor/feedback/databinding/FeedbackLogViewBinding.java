/*
 * Wraps the feedback_log_view layout: a RelativeLayout root holding an agree button, an issue text
 * and the fbLogCb CheckBox. bind locates the three children in a fixed order and constructs the
 * binding only when all are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.brirolor.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolor.feedback.R;

public final class FeedbackLogViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fbAgreeBtn;

  @NonNull
  public final TextView fbIssue;

  @NonNull
  public final CheckBox fbLogCb;

  private FeedbackLogViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView fbAgreeBtn,
      @NonNull TextView fbIssue, @NonNull CheckBox fbLogCb) {
    this.rootView = rootView;
    this.fbAgreeBtn = fbAgreeBtn;
    this.fbIssue = fbIssue;
    this.fbLogCb = fbLogCb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackLogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackLogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so it keeps parent's layout params, then added only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.feedback_log_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackLogViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups go agree button, issue text, then the check box; the first null jumps past the
    // constructor with id naming that view.
    missingId: {
      id = R.id.fb_agree_btn;
      TextView fbAgreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbAgreeBtn == null) {
        break missingId;
      }

      id = R.id.fb_issue;
      TextView fbIssue = ViewBindings.findChildViewById(rootView, id);
      if (fbIssue == null) {
        break missingId;
      }

      id = R.id.fb_log_cb;
      // The view under fb_log_cb must be a CheckBox, or this assignment throws a
      // ClassCastException.
      CheckBox fbLogCb = ViewBindings.findChildViewById(rootView, id);
      if (fbLogCb == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FeedbackLogViewBinding((RelativeLayout) rootView, fbAgreeBtn, fbIssue, fbLogCb);
    }
    // Converts the failed id into its resource name, e.g. fb_log_cb when only the check box is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
