/*
 * Wraps the feedback_log_collect_fail_view layout: a LinearLayout root with four text views named
 * for a tip, a description, a skip action and a rest button. inflate and bind both produce a
 * binding only after bind has found each child by id; the first absent child raises a
 * NullPointerException naming it.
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

public final class FeedbackLogCollectFailViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fbLogDes;

  @NonNull
  public final TextView fbLogSkip;

  @NonNull
  public final TextView fbLogTip;

  @NonNull
  public final TextView fbRestBtn;

  private FeedbackLogCollectFailViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fbLogDes, @NonNull TextView fbLogSkip, @NonNull TextView fbLogTip,
      @NonNull TextView fbRestBtn) {
    this.rootView = rootView;
    this.fbLogDes = fbLogDes;
    this.fbLogSkip = fbLogSkip;
    this.fbLogTip = fbLogTip;
    this.fbRestBtn = fbRestBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackLogCollectFailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackLogCollectFailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the root gets parent's layout params; with
    // attachToParent true the root is added afterwards, which fails if parent is null.
    View root = inflater.inflate(R.layout.feedback_log_collect_fail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackLogCollectFailViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A null from any of the four lookups breaks out here, and id identifies which view was
    // absent.
    missingId: {
      id = R.id.fb_log_des;
      TextView fbLogDes = ViewBindings.findChildViewById(rootView, id);
      if (fbLogDes == null) {
        break missingId;
      }

      id = R.id.fb_log_skip;
      // Reached only after fb_log_des was found; a layout missing both reports fb_log_des.
      TextView fbLogSkip = ViewBindings.findChildViewById(rootView, id);
      if (fbLogSkip == null) {
        break missingId;
      }

      id = R.id.fb_log_tip;
      TextView fbLogTip = ViewBindings.findChildViewById(rootView, id);
      if (fbLogTip == null) {
        break missingId;
      }

      id = R.id.fb_rest_btn;
      // Last check before construction, so fb_rest_btn is reported only when the other three views
      // are present.
      TextView fbRestBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbRestBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here.
      return new FeedbackLogCollectFailViewBinding((LinearLayout) rootView, fbLogDes, fbLogSkip,
          fbLogTip, fbRestBtn);
    }
    // getResourceName yields the package:type/name string of the id left over from the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
