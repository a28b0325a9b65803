/*
 * Inflates feedback_replies_item_view and exposes three TextViews found by id, under a
 * LinearLayout root. Both inflate overloads end in bind, which looks the views up in a fixed order
 * and stops at the first one absent. Callers can therefore read the public fields without null
 * checks.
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

public final class FeedbackRepliesItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView replyDetailTv;

  @NonNull
  public final TextView roleTv;

  @NonNull
  public final TextView tvReplyTime;

  /**
   * Reachable only through bind, so every instance holds three views that bind has already checked
   * against null.
   */
  private FeedbackRepliesItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView replyDetailTv, @NonNull TextView roleTv, @NonNull TextView tvReplyTime) {
    this.rootView = rootView;
    this.replyDetailTv = replyDetailTv;
    this.roleTv = roleTv;
    this.tvReplyTime = tvReplyTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackRepliesItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackRepliesItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_replies_item_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. The caller must then supply a non-null parent,
      // or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackRepliesItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.reply_detail_tv;
      TextView replyDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (replyDetailTv == null) {
        break missingId;
      }

      id = R.id.role_tv;
      TextView roleTv = ViewBindings.findChildViewById(rootView, id);
      if (roleTv == null) {
        break missingId;
      }

      id = R.id.tv_reply_time;
      TextView tvReplyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyTime == null) {
        break missingId;
      }

      return new FeedbackRepliesItemViewBinding((LinearLayout) rootView, replyDetailTv, roleTv,
          tvReplyTime);
    }
    // If reply_detail_tv and role_tv are found but tv_reply_time is not, id still holds
    // R.id.tv_reply_time after the break. getResourceName then yields that entry's full name, of
    // the form package:id/tv_reply_time, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
