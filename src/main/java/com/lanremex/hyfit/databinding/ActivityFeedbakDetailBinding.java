/*
 * Binds the activity_feedbak_detail layout to typed fields. inflate creates the views and passes
 * the root to bind, which finds the QMUIEmptyView, the FeedBackDetailView and the top title view
 * in turn. bind returns a fully populated instance or throws naming the first view it could not
 * find.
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

import com.brirolor.feedback.FeedBackDetailView;
import com.lanremex.hyfit.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public final class ActivityFeedbakDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIEmptyView fbEmptyView;

  @NonNull
  public final FeedBackDetailView feedbackDetail;

  @NonNull
  public final View topTitleView;

  /**
   * Private, so instances come only from bind with every lookup already checked.
   */
  private ActivityFeedbakDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIEmptyView fbEmptyView, @NonNull FeedBackDetailView feedbackDetail,
      @NonNull View topTitleView) {
    this.rootView = rootView;
    this.fbEmptyView = fbEmptyView;
    this.feedbackDetail = feedbackDetail;
    this.topTitleView = topTitleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbakDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent's layout parameters still apply, then
   * attaches manually. A true flag therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityFeedbakDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedbak_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbakDetailBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // id is reassigned before each search, so at a break it names the view that was just not
    // found. The order is fb_empty_view, feedback_detail, top_title_view.
    missingId: {
      id = R.id.fb_empty_view;
      QMUIEmptyView fbEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fbEmptyView == null) {
        break missingId;
      }

      id = R.id.feedback_detail;
      FeedBackDetailView feedbackDetail = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDetail == null) {
        break missingId;
      }

      id = R.id.top_title_view;
      View topTitleView = ViewBindings.findChildViewById(rootView, id);
      if (topTitleView == null) {
        break missingId;
      }

      // Requires a RelativeLayout root. Any other root type fails here with ClassCastException.
      return new ActivityFeedbakDetailBinding((RelativeLayout) rootView, fbEmptyView,
          feedbackDetail, topTitleView);
    }
    // Resolves the id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
