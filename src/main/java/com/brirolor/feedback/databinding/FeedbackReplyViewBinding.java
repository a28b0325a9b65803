/*
 * Inflates feedback_reply_view and holds direct references to five views that bind finds in it,
 * under a LinearLayout root: a CheckBox, a TextView, a RecyclerView, an EditText and a second
 * TextView. Callers choose inflate with or without a parent, or call bind on a view they already
 * have. Each of the three paths returns only a fully resolved binding. Field reads after
 * construction never need a null check, because bind refuses to build an instance if any lookup
 * fails.
 */
package com.brirolor.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolor.feedback.R;

public final class FeedbackReplyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox fbSharedCb;

  @NonNull
  public final TextView fbSubmitBtn;

  @NonNull
  public final RecyclerView fbimgListView;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView textCountTv;

  private FeedbackReplyViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox fbSharedCb,
      @NonNull TextView fbSubmitBtn, @NonNull RecyclerView fbimgListView,
      @NonNull EditText inputText, @NonNull TextView textCountTv) {
    this.rootView = rootView;
    this.fbSharedCb = fbSharedCb;
    this.fbSubmitBtn = fbSubmitBtn;
    this.fbimgListView = fbimgListView;
    this.inputText = inputText;
    this.textCountTv = textCountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackReplyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackReplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater give the root layout params from
    // the parent. The addView call below stays in charge of actually attaching it.
    View root = inflater.inflate(R.layout.feedback_reply_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackReplyViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fb_shared_cb;
      // Lookups run in the order the fields are declared. When several views are absent, the error
      // names the first of them, so fb_shared_cb is reported before any of the others.
      CheckBox fbSharedCb = ViewBindings.findChildViewById(rootView, id);
      if (fbSharedCb == null) {
        break missingId;
      }

      id = R.id.fb_submit_btn;
      TextView fbSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbSubmitBtn == null) {
        break missingId;
      }

      id = R.id.fbimg_list_view;
      RecyclerView fbimgListView = ViewBindings.findChildViewById(rootView, id);
      if (fbimgListView == null) {
        break missingId;
      }

      id = R.id.input_text;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.text_count_tv;
      TextView textCountTv = ViewBindings.findChildViewById(rootView, id);
      if (textCountTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root fails here
      // with ClassCastException.
      return new FeedbackReplyViewBinding((LinearLayout) rootView, fbSharedCb, fbSubmitBtn,
          fbimgListView, inputText, textCountTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
