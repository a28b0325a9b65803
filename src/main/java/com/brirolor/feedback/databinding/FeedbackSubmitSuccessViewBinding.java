/*
 * Inflates feedback_submit_success_view and exposes the one TextView that bind finds in it,
 * alongside the LinearLayout root. Without a parent, inflate yields a detached view; with a
 * parent, it can also attach the view. In every case bind either builds the result or throws.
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

public final class FeedbackSubmitSuccessViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fbSubNumberTv;

  private FeedbackSubmitSuccessViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fbSubNumberTv) {
    this.rootView = rootView;
    this.fbSubNumberTv = fbSubNumberTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackSubmitSuccessViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. The caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackSubmitSuccessViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_submit_success_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackSubmitSuccessViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fb_sub_number_tv;
      TextView fbSubNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (fbSubNumberTv == null) {
        break missingId;
      }

      return new FeedbackSubmitSuccessViewBinding((LinearLayout) rootView, fbSubNumberTv);
    }
    // Reached only through the break, so id here is always R.id.fb_sub_number_tv. getResourceName
    // turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
