/*
 * Inflates min_feedback_item_view and keeps references to four TextViews and one plain View found
 * in it, together with the LinearLayout root. Callers may inflate fresh, inflate against a parent,
 * or bind an existing view. Each path runs the same checked lookups in bind and either returns a
 * complete binding or throws.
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

public final class MinFeedbackItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fbLogTv;

  @NonNull
  public final TextView fbNumberTv;

  @NonNull
  public final TextView fbSuggestionsTv;

  @NonNull
  public final TextView issueTypeTv;

  /**
   * Typed only as View, so callers get no TextView methods on it, and bind accepts a view of any
   * class under new_notice_view.
   */
  @NonNull
  public final View newNoticeView;

  private MinFeedbackItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView fbLogTv,
      @NonNull TextView fbNumberTv, @NonNull TextView fbSuggestionsTv, @NonNull TextView issueTypeTv,
      @NonNull View newNoticeView) {
    this.rootView = rootView;
    this.fbLogTv = fbLogTv;
    this.fbNumberTv = fbNumberTv;
    this.fbSuggestionsTv = fbSuggestionsTv;
    this.issueTypeTv = issueTypeTv;
    this.newNoticeView = newNoticeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinFeedbackItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinFeedbackItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned root is always the inflated
    // layout rather than the parent. bind relies on this.
    View root = inflater.inflate(R.layout.min_feedback_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinFeedbackItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fb_log_tv;
      // findChildViewById is generic, and its result is checked against the assigned type. A view
      // of another class under this id would therefore throw ClassCastException here instead of
      // producing null.
      TextView fbLogTv = ViewBindings.findChildViewById(rootView, id);
      if (fbLogTv == null) {
        break missingId;
      }

      id = R.id.fb_number_tv;
      TextView fbNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (fbNumberTv == null) {
        break missingId;
      }

      id = R.id.fb_suggestions_tv;
      TextView fbSuggestionsTv = ViewBindings.findChildViewById(rootView, id);
      if (fbSuggestionsTv == null) {
        break missingId;
      }

      id = R.id.issue_type_tv;
      TextView issueTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (issueTypeTv == null) {
        break missingId;
      }

      id = R.id.new_notice_view;
      View newNoticeView = ViewBindings.findChildViewById(rootView, id);
      if (newNoticeView == null) {
        break missingId;
      }

      return new MinFeedbackItemViewBinding((LinearLayout) rootView, fbLogTv, fbNumberTv,
          fbSuggestionsTv, issueTypeTv, newNoticeView);
    }
    // The message names the first missing view in lookup order: fb_log_tv is checked first and
    // new_notice_view last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
