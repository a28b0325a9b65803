/*
 * Gives typed, null-checked access to the five views of the activity_acount_info layout, whose
 * root is a LinearLayout. Both inflate methods hand the inflated root to bind, which finds each
 * child by id and throws at once if one is absent, so a returned binding always has every field
 * set.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class ActivityAcountInfoBinding implements ViewBinding {
  /**
   * The layout root, reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountInfoAccountTv;

  @NonNull
  public final TextView accountInfoConfirmBtn;

  @NonNull
  public final TextView accountInfoPasswordTv;

  @NonNull
  public final LinearLayout codeErrorLl;

  @NonNull
  public final LinearLayout loginSkipLl;

  /**
   * Private, so only bind creates instances, after all five lookups succeeded.
   */
  private ActivityAcountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountInfoAccountTv, @NonNull TextView accountInfoConfirmBtn,
      @NonNull TextView accountInfoPasswordTv, @NonNull LinearLayout codeErrorLl,
      @NonNull LinearLayout loginSkipLl) {
    this.rootView = rootView;
    this.accountInfoAccountTv = accountInfoAccountTv;
    this.accountInfoConfirmBtn = accountInfoConfirmBtn;
    this.accountInfoPasswordTv = accountInfoPasswordTv;
    this.codeErrorLl = codeErrorLl;
    this.loginSkipLl = loginSkipLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false with parent given lets the root take layout params for parent while
    // attaching stays under the check below; attachToParent true needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_acount_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if all five views are found in the descendants of rootView; otherwise
   * throws a NullPointerException naming the first id not found. The root must be a LinearLayout,
   * or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityAcountInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block, so the constructor is skipped and id still holds
    // the view that was not found.
    missingId: {
      id = R.id.account_info_account_tv;
      TextView accountInfoAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoAccountTv == null) {
        break missingId;
      }

      id = R.id.account_info_confirm_btn;
      TextView accountInfoConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoConfirmBtn == null) {
        break missingId;
      }

      id = R.id.account_info_password_tv;
      TextView accountInfoPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoPasswordTv == null) {
        break missingId;
      }

      id = R.id.code_error_ll;
      LinearLayout codeErrorLl = ViewBindings.findChildViewById(rootView, id);
      if (codeErrorLl == null) {
        break missingId;
      }

      id = R.id.login_skip_ll;
      LinearLayout loginSkipLl = ViewBindings.findChildViewById(rootView, id);
      if (loginSkipLl == null) {
        break missingId;
      }

      return new ActivityAcountInfoBinding((LinearLayout) rootView, accountInfoAccountTv,
          accountInfoConfirmBtn, accountInfoPasswordTv, codeErrorLl, loginSkipLl);
    }
    // Converts the numeric id to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
