/*
 * Binds the activity_feedback_submit layout to typed fields. inflate creates the tree and hands
 * its root to bind, which collects the QMUIEmptyView, the FeedBackSubmitView and the top bar view.
 * Callers that already have an inflated tree can call bind directly. Either path yields an
 * instance whose fields are all non-null.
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

import com.brirolor.feedback.FeedBackSubmitView;
import com.lanremex.hyfit.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public final class ActivityFeedbackSubmitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIEmptyView fbEmptyView;

  @NonNull
  public final FeedBackSubmitView feedbackSubmitView;

  @NonNull
  public final View topBarView;

  private ActivityFeedbackSubmitBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIEmptyView fbEmptyView, @NonNull FeedBackSubmitView feedbackSubmitView,
      @NonNull View topBarView) {
    this.rootView = rootView;
    this.fbEmptyView = fbEmptyView;
    this.feedbackSubmitView = feedbackSubmitView;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, with parent used only for layout parameters. When
   * attachToParent is true it is added with addView afterwards, so parent must not be null in that
   * case.
   */
  @NonNull
  public static ActivityFeedbackSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackSubmitBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the view it was searching for. Lookups run in the order fb_empty_view,
    // feedback_submit_view, top_bar_view, so only the earliest absent one is named.
    missingId: {
      id = R.id.fb_empty_view;
      QMUIEmptyView fbEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fbEmptyView == null) {
        break missingId;
      }

      id = R.id.feedback_submit_view;
      FeedBackSubmitView feedbackSubmitView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmitView == null) {
        break missingId;
      }

      id = R.id.top_bar_view;
      View topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a RelativeLayout.
      return new ActivityFeedbackSubmitBinding((RelativeLayout) rootView, fbEmptyView,
          feedbackSubmitView, topBarView);
    }
    // The resource name, not the numeric id, goes into the message so the failing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
