/*
 * Inflates feedback_submit_view and exposes eight views found by id, all under a LinearLayout
 * root: two EditTexts, a CheckBox, two TextViews, two nested LinearLayouts and a RecyclerView.
 * inflate only decides how the root relates to a parent, then delegates to bind, which does every
 * lookup. bind resolves the ids one by one in a fixed order and builds the binding only when all
 * eight are present. Otherwise it throws a NullPointerException that carries the resource name of
 * the first view that is absent.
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

public final class FeedbackSubmitViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final CheckBox fbSharedCb;

  @NonNull
  public final TextView fbSubmitBtn;

  @NonNull
  public final LinearLayout fbTypeLayout;

  @NonNull
  public final RecyclerView fbimgListView;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView textCountTv;

  /**
   * Private, so instances come only from bind, which has already checked each of the eight
   * arguments against null.
   */
  private FeedbackSubmitViewBinding(@NonNull LinearLayout rootView, @NonNull EditText emailEdit,
      @NonNull CheckBox fbSharedCb, @NonNull TextView fbSubmitBtn,
      @NonNull LinearLayout fbTypeLayout, @NonNull RecyclerView fbimgListView,
      @NonNull EditText inputText, @NonNull LinearLayout tabLayout,
      @NonNull TextView textCountTv) {
    this.rootView = rootView;
    this.emailEdit = emailEdit;
    this.fbSharedCb = fbSharedCb;
    this.fbSubmitBtn = fbSubmitBtn;
    this.fbTypeLayout = fbTypeLayout;
    this.fbimgListView = fbimgListView;
    this.inputText = inputText;
    this.tabLayout = tabLayout;
    this.textCountTv = textCountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackSubmitViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackSubmitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here matters. Attaching through the inflater would make it return the parent
    // instead of the inflated layout, and bind needs the layout root.
    View root = inflater.inflate(R.layout.feedback_submit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackSubmitViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step overwrites id before its lookup, so a break leaves id on the view that was
    // missing. For example, if email_edit, fb_shared_cb and fb_submit_btn resolve but
    // fb_type_layout does not, the fourth break fires with id equal to R.id.fb_type_layout. The
    // remaining four ids are then never looked up.
    missingId: {
      id = R.id.email_edit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.fb_shared_cb;
      CheckBox fbSharedCb = ViewBindings.findChildViewById(rootView, id);
      if (fbSharedCb == null) {
        break missingId;
      }

      id = R.id.fb_submit_btn;
      TextView fbSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbSubmitBtn == null) {
        break missingId;
      }

      id = R.id.fb_type_layout;
      LinearLayout fbTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbTypeLayout == null) {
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

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_count_tv;
      TextView textCountTv = ViewBindings.findChildViewById(rootView, id);
      if (textCountTv == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. The two EditTexts share a
      // type, as do the two LinearLayouts, so a swap between them would still compile.
      return new FeedbackSubmitViewBinding((LinearLayout) rootView, emailEdit, fbSharedCb,
          fbSubmitBtn, fbTypeLayout, fbimgListView, inputText, tabLayout, textCountTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
