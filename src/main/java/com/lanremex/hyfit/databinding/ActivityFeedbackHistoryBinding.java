/*
 * Binds the activity_feedback_history layout, a LinearLayout root containing one
 * FeedBackMineListView from the com.brirolor.feedback package, to a typed field. inflate builds
 * the tree and forwards its root to bind, which resolves feedback_history once or throws.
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

import com.brirolor.feedback.FeedBackMineListView;
import com.lanremex.hyfit.R;

public final class ActivityFeedbackHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FeedBackMineListView feedbackHistory;

  private ActivityFeedbackHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull FeedBackMineListView feedbackHistory) {
    this.rootView = rootView;
    this.feedbackHistory = feedbackHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback_history, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the inflater was told not to attach,
      // so this is the only attach step.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Only one id is checked, so a break always means feedback_history is missing, and id still
    // carries that value to the message below.
    missingId: {
      id = R.id.feedback_history;
      FeedBackMineListView feedbackHistory = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHistory == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityFeedbackHistoryBinding((LinearLayout) rootView, feedbackHistory);
    }
    // Turns the id into its package:type/entry resource name so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
