/*
 * Binds the activity_feedback_submit_success layout, whose only required child is a
 * FeedBackSubmitSuccessView held beside the LinearLayout root. inflate builds the tree and defers
 * to bind, which throws if that child is absent or if the root is not a LinearLayout.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolor.feedback.FeedBackSubmitSuccessView;
import com.lanremex.hyfit.R;

public final class ActivityFeedbackSubmitSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FeedBackSubmitSuccessView feedbackSubmitSucsView;

  /**
   * Called only after bind has found the child, so both fields are non-null.
   */
  private ActivityFeedbackSubmitSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull FeedBackSubmitSuccessView feedbackSubmitSucsView) {
    this.rootView = rootView;
    this.feedbackSubmitSucsView = feedbackSubmitSucsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied by hand after inflating with false. That means a true flag with a
   * null parent cannot work.
   */
  @NonNull
  public static ActivityFeedbackSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback_submit_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackSubmitSuccessBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Only one id is checked here. If feedback_submit_sucs_view is absent, the break carries that
    // id to the error message below.
    missingId: {
      id = R.id.feedback_submit_sucs_view;
      FeedBackSubmitSuccessView feedbackSubmitSucsView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmitSucsView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws.
      return new ActivityFeedbackSubmitSuccessBinding((LinearLayout) rootView,
          feedbackSubmitSucsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
