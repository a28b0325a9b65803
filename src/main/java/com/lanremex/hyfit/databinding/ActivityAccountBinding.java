/*
 * Gives typed, null-checked access to the views of the activity_account layout, whose root is a
 * LinearLayout. A caller either inflates the layout through an inflate method or wraps an inflated
 * view with bind; both routes end in bind, which finds nine required children by id and throws at
 * once if any is absent. The object holds only references to the views it found.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

import me.panpf.sketch.SketchImageView;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot and kept private so callers reach it only through that
   * method.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once in the constructor from a lookup in bind and is never null.
   */
  @NonNull
  public final TextView accountEmailTv;

  @NonNull
  public final SketchImageView accountHeadImg;

  @NonNull
  public final RelativeLayout accountHeadRl;

  @NonNull
  public final RelativeLayout accountLoginPrivacyManager;

  @NonNull
  public final RelativeLayout accountLoginSafeRl;

  @NonNull
  public final LinearLayout accountLogoutLl;

  @NonNull
  public final TextView accountNicknameTv;

  @NonNull
  public final View accountTitle;

  @NonNull
  public final RelativeLayout accountUserInfoRl;

  /**
   * Private, so a binding is built only by bind after all nine views were found.
   */
  private ActivityAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView accountEmailTv,
      @NonNull SketchImageView accountHeadImg, @NonNull RelativeLayout accountHeadRl,
      @NonNull RelativeLayout accountLoginPrivacyManager,
      @NonNull RelativeLayout accountLoginSafeRl, @NonNull LinearLayout accountLogoutLl,
      @NonNull TextView accountNicknameTv, @NonNull View accountTitle,
      @NonNull RelativeLayout accountUserInfoRl) {
    this.rootView = rootView;
    this.accountEmailTv = accountEmailTv;
    this.accountHeadImg = accountHeadImg;
    this.accountHeadRl = accountHeadRl;
    this.accountLoginPrivacyManager = accountLoginPrivacyManager;
    this.accountLoginSafeRl = accountLoginSafeRl;
    this.accountLogoutLl = accountLogoutLl;
    this.accountNicknameTv = accountNicknameTv;
    this.accountTitle = accountTitle;
    this.accountUserInfoRl = accountUserInfoRl;
  }

  /**
   * Typed as LinearLayout because bind casts the root to that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent layout params until the caller places it in a
   * container.
   */
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the root's layout params fit parent, while
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order and builds a binding only if all nine exist; otherwise
   * throws a NullPointerException naming the first id not found. The root must be a LinearLayout,
   * or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this labelled block, so the constructor is skipped and id
    // still names the view that was not found.
    missingId: {
      id = R.id.account_email_tv;
      // The search covers the descendants of rootView but not rootView itself.
      TextView accountEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailTv == null) {
        break missingId;
      }

      id = R.id.account_head_img;
      SketchImageView accountHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (accountHeadImg == null) {
        break missingId;
      }

      id = R.id.account_head_rl;
      RelativeLayout accountHeadRl = ViewBindings.findChildViewById(rootView, id);
      if (accountHeadRl == null) {
        break missingId;
      }

      id = R.id.account_login_privacy_manager;
      RelativeLayout accountLoginPrivacyManager = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginPrivacyManager == null) {
        break missingId;
      }

      id = R.id.account_login_safe_rl;
      RelativeLayout accountLoginSafeRl = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginSafeRl == null) {
        break missingId;
      }

      id = R.id.account_logout_ll;
      LinearLayout accountLogoutLl = ViewBindings.findChildViewById(rootView, id);
      if (accountLogoutLl == null) {
        break missingId;
      }

      id = R.id.account_nickname_tv;
      TextView accountNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (accountNicknameTv == null) {
        break missingId;
      }

      id = R.id.account_title;
      View accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.account_user_info_rl;
      RelativeLayout accountUserInfoRl = ViewBindings.findChildViewById(rootView, id);
      if (accountUserInfoRl == null) {
        break missingId;
      }

      // Only reached after every lookup returned a view.
      return new ActivityAccountBinding((LinearLayout) rootView, accountEmailTv, accountHeadImg,
          accountHeadRl, accountLoginPrivacyManager, accountLoginSafeRl, accountLogoutLl,
          accountNicknameTv, accountTitle, accountUserInfoRl);
    }
    // The numeric id is turned into its resource name so the exception message says which view was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
