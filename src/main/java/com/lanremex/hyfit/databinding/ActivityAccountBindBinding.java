/*
 * Gives typed, null-checked access to the views of the activity_account_bind layout, whose root is
 * a RelativeLayout. A caller either inflates the layout through an inflate method or wraps an
 * inflated view with bind; both paths end in bind, which finds each required child by id and
 * throws at once if any is absent. The object holds only references to the views it found.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public final class ActivityAccountBindBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is found by its id in bind, assigned once in the constructor and never
   * null afterwards.
   */
  @NonNull
  public final ImageView accountBindEmailArrowImg;

  @NonNull
  public final RelativeLayout accountBindEmailRl;

  @NonNull
  public final TextView accountBindEmailStatusTv;

  @NonNull
  public final QMUIEmptyView accountBindEmptyView;

  @NonNull
  public final ImageView accountBindGoogleArrowImg;

  @NonNull
  public final RelativeLayout accountBindGoogleRl;

  @NonNull
  public final TextView accountBindGoogleStatusTv;

  @NonNull
  public final View accountBindTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityAccountBindBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accountBindEmailArrowImg, @NonNull RelativeLayout accountBindEmailRl,
      @NonNull TextView accountBindEmailStatusTv, @NonNull QMUIEmptyView accountBindEmptyView,
      @NonNull ImageView accountBindGoogleArrowImg, @NonNull RelativeLayout accountBindGoogleRl,
      @NonNull TextView accountBindGoogleStatusTv, @NonNull View accountBindTitle) {
    this.rootView = rootView;
    this.accountBindEmailArrowImg = accountBindEmailArrowImg;
    this.accountBindEmailRl = accountBindEmailRl;
    this.accountBindEmailStatusTv = accountBindEmailStatusTv;
    this.accountBindEmptyView = accountBindEmptyView;
    this.accountBindGoogleArrowImg = accountBindGoogleArrowImg;
    this.accountBindGoogleRl = accountBindGoogleRl;
    this.accountBindGoogleStatusTv = accountBindGoogleStatusTv;
    this.accountBindTitle = accountBindTitle;
  }

  /**
   * Typed as RelativeLayout to match the cast bind applies to the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params until the caller adds it to
   * a container.
   */
  @NonNull
  public static ActivityAccountBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root take layout params suited to
    // parent; attaching, when requested, is done by hand below.
    View root = inflater.inflate(R.layout.activity_account_bind, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all eight child views in a fixed order and returns a binding only if every one is
   * present; otherwise throws a NullPointerException naming the first id not found. rootView must
   * be the layout's RelativeLayout root, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityAccountBindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor call and
    // reaching the error path with id still holding the view that was not found.
    missingId: {
      id = R.id.account_bind_email_arrow_img;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      ImageView accountBindEmailArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (accountBindEmailArrowImg == null) {
        break missingId;
      }

      id = R.id.account_bind_email_rl;
      RelativeLayout accountBindEmailRl = ViewBindings.findChildViewById(rootView, id);
      if (accountBindEmailRl == null) {
        break missingId;
      }

      id = R.id.account_bind_email_status_tv;
      TextView accountBindEmailStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (accountBindEmailStatusTv == null) {
        break missingId;
      }

      id = R.id.account_bind_empty_view;
      QMUIEmptyView accountBindEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (accountBindEmptyView == null) {
        break missingId;
      }

      id = R.id.account_bind_google_arrow_img;
      ImageView accountBindGoogleArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (accountBindGoogleArrowImg == null) {
        break missingId;
      }

      id = R.id.account_bind_google_rl;
      RelativeLayout accountBindGoogleRl = ViewBindings.findChildViewById(rootView, id);
      if (accountBindGoogleRl == null) {
        break missingId;
      }

      id = R.id.account_bind_google_status_tv;
      TextView accountBindGoogleStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (accountBindGoogleStatusTv == null) {
        break missingId;
      }

      id = R.id.account_bind_title;
      View accountBindTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountBindTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ActivityAccountBindBinding((RelativeLayout) rootView, accountBindEmailArrowImg,
          accountBindEmailRl, accountBindEmailStatusTv, accountBindEmptyView,
          accountBindGoogleArrowImg, accountBindGoogleRl, accountBindGoogleStatusTv,
          accountBindTitle);
    }
    // getResourceName turns the numeric id into its resource name so the message identifies which
    // view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
