/*
 * Binds the activity_forget_pwd layout to typed fields. It holds a submit Button, an ImageView,
 * four EditTexts, two CheckBoxes and a title view under a LinearLayout root. inflate builds the
 * tree and calls bind, which searches for all nine views one by one and builds the binding only if
 * every one is present. A single absent view makes bind throw, and no partial binding is ever
 * returned.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class ActivityForgetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView forgetPwdAccountDeleteImg;

  @NonNull
  public final EditText forgetPwdAccountEt;

  @NonNull
  public final EditText forgetPwdConfirmPwdEt;

  @NonNull
  public final CheckBox forgetPwdConfirmVisibleCb;

  @NonNull
  public final EditText forgetPwdDeviceNameEt;

  @NonNull
  public final EditText forgetPwdNewPwdEt;

  @NonNull
  public final View forgetPwdTitle;

  @NonNull
  public final CheckBox forgetPwdVisibleCb;

  /**
   * The arguments are positional and several share a type: four EditTexts and two CheckBoxes.
   * Swapping two of them still compiles but wires the wrong widget to the field, so the call in
   * bind must keep this exact order.
   */
  private ActivityForgetPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull ImageView forgetPwdAccountDeleteImg, @NonNull EditText forgetPwdAccountEt,
      @NonNull EditText forgetPwdConfirmPwdEt, @NonNull CheckBox forgetPwdConfirmVisibleCb,
      @NonNull EditText forgetPwdDeviceNameEt, @NonNull EditText forgetPwdNewPwdEt,
      @NonNull View forgetPwdTitle, @NonNull CheckBox forgetPwdVisibleCb) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.forgetPwdAccountDeleteImg = forgetPwdAccountDeleteImg;
    this.forgetPwdAccountEt = forgetPwdAccountEt;
    this.forgetPwdConfirmPwdEt = forgetPwdConfirmPwdEt;
    this.forgetPwdConfirmVisibleCb = forgetPwdConfirmVisibleCb;
    this.forgetPwdDeviceNameEt = forgetPwdDeviceNameEt;
    this.forgetPwdNewPwdEt = forgetPwdNewPwdEt;
    this.forgetPwdTitle = forgetPwdTitle;
    this.forgetPwdVisibleCb = forgetPwdVisibleCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself. When attachToParent is true, addView does the
   * attaching, so parent must be non-null in that case.
   */
  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Lookups run in alphabetical order of id, from btn_submit through forget_pwd_visible_cb, not
    // in screen order. If several views are missing, only the alphabetically first is reported.
    // For example, with both forget_pwd_new_pwd_et and forget_pwd_title absent, the message names
    // forget_pwd_new_pwd_et. Because id is set before each search, the break always leaves it on
    // the failing view.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.forget_pwd_account_delete_img;
      ImageView forgetPwdAccountDeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdAccountDeleteImg == null) {
        break missingId;
      }

      id = R.id.forget_pwd_account_et;
      EditText forgetPwdAccountEt = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdAccountEt == null) {
        break missingId;
      }

      id = R.id.forget_pwd_confirm_pwd_et;
      EditText forgetPwdConfirmPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdConfirmPwdEt == null) {
        break missingId;
      }

      id = R.id.forget_pwd_confirm_visible_cb;
      CheckBox forgetPwdConfirmVisibleCb = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdConfirmVisibleCb == null) {
        break missingId;
      }

      id = R.id.forget_pwd_device_name_et;
      EditText forgetPwdDeviceNameEt = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdDeviceNameEt == null) {
        break missingId;
      }

      id = R.id.forget_pwd_new_pwd_et;
      EditText forgetPwdNewPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdNewPwdEt == null) {
        break missingId;
      }

      id = R.id.forget_pwd_title;
      View forgetPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdTitle == null) {
        break missingId;
      }

      id = R.id.forget_pwd_visible_cb;
      CheckBox forgetPwdVisibleCb = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdVisibleCb == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter list. The root must be a
      // LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityForgetPwdBinding((LinearLayout) rootView, btnSubmit,
          forgetPwdAccountDeleteImg, forgetPwdAccountEt, forgetPwdConfirmPwdEt,
          forgetPwdConfirmVisibleCb, forgetPwdDeviceNameEt, forgetPwdNewPwdEt, forgetPwdTitle,
          forgetPwdVisibleCb);
    }
    // The message names the id by its resource name, so a layout that drops or renames any of the
    // nine ids fails with a readable error at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
