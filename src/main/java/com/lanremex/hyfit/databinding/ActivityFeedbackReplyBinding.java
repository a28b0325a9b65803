/*
 * Binds the activity_feedback_reply layout to typed fields. Both inflate overloads build the view
 * tree and pass its root to bind, which finds the QMUIEmptyView, the FeedBackReplyView and the top
 * title view and wraps them with the root. Once an instance exists, every view field is non-null
 * and final.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolor.feedback.FeedBackReplyView;
import com.lanremex.hyfit.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public final class ActivityFeedbackReplyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIEmptyView fbEmptyView;

  @NonNull
  public final FeedBackReplyView feedbackReplyView;

  @NonNull
  public final View topTitleView;

  /**
   * Private, and called only from bind after all three lookups succeed, so no field can hold null.
   */
  private ActivityFeedbackReplyBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIEmptyView fbEmptyView, @NonNull FeedBackReplyView feedbackReplyView,
      @NonNull View topTitleView) {
    this.rootView = rootView;
    this.fbEmptyView = fbEmptyView;
    this.feedbackReplyView = feedbackReplyView;
    this.topTitleView = topTitleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false for attaching, so parent only supplies layout parameters
   * and the root is added by hand afterwards. Passing true therefore requires a non-null parent.
   */
  @NonNull
  public static ActivityFeedbackReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackReplyBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view. The order is fb_empty_view, feedback_reply_view, top_title_view; if the last two were
    // both absent, only feedback_reply_view would be reported.
    missingId: {
      id = R.id.fb_empty_view;
      QMUIEmptyView fbEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fbEmptyView == null) {
        break missingId;
      }

      id = R.id.feedback_reply_view;
      FeedBackReplyView feedbackReplyView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackReplyView == null) {
        break missingId;
      }

      id = R.id.top_title_view;
      View topTitleView = ViewBindings.findChildViewById(rootView, id);
      if (topTitleView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFeedbackReplyBinding((RelativeLayout) rootView, fbEmptyView,
          feedbackReplyView, topTitleView);
    }
    // getResourceName turns the int id into its full resource name, so the message names the
    // missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
