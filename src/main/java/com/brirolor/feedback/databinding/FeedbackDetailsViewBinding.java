/*
 * Wraps the feedback_details_view layout, whose LinearLayout root holds three text views and the
 * replies RecyclerView. Callers inflate it or bind an existing view, and bind checks each of the
 * four children in a fixed order. A missing child stops the lookup and raises an exception naming
 * its resource id, so a returned binding always carries every reference.
 */
package com.brirolor.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolor.feedback.R;

public final class FeedbackDetailsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fbContinueBtn;

  @NonNull
  public final TextView fbNumberTv;

  @NonNull
  public final TextView fbQuestionTv;

  /**
   * Exposed as a RecyclerView so callers can attach an adapter, such as a subclass of
   * FBRepliesAdappter, directly to it.
   */
  @NonNull
  public final RecyclerView fbRepliesListView;

  private FeedbackDetailsViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fbContinueBtn, @NonNull TextView fbNumberTv,
      @NonNull TextView fbQuestionTv, @NonNull RecyclerView fbRepliesListView) {
    this.rootView = rootView;
    this.fbContinueBtn = fbContinueBtn;
    this.fbNumberTv = fbNumberTv;
    this.fbQuestionTv = fbQuestionTv;
    this.fbRepliesListView = fbRepliesListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is sized by parent's layout params without being attached
    // yet; attachToParent true then calls addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.feedback_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDetailsViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups go continue button, number, question, then the replies list; the first null ends the
    // block with id naming that view.
    missingId: {
      id = R.id.fb_continue_btn;
      TextView fbContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbContinueBtn == null) {
        break missingId;
      }

      id = R.id.fb_number_tv;
      TextView fbNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (fbNumberTv == null) {
        break missingId;
      }

      id = R.id.fb_question_tv;
      TextView fbQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (fbQuestionTv == null) {
        break missingId;
      }

      id = R.id.fb_replies_listView;
      // The view found under fb_replies_listView must be a RecyclerView or this assignment throws
      // a ClassCastException.
      RecyclerView fbRepliesListView = ViewBindings.findChildViewById(rootView, id);
      if (fbRepliesListView == null) {
        break missingId;
      }

      // Constructed only after all four children are non-null; the root must be a LinearLayout.
      return new FeedbackDetailsViewBinding((LinearLayout) rootView, fbContinueBtn, fbNumberTv,
          fbQuestionTv, fbRepliesListView);
    }
    // Builds the error from the id that failed, e.g. a layout lacking only the replies list
    // reports fb_replies_listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
