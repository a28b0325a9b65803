/*
 * Gives typed access to the views of the activity_code_social_generate layout, whose root must be
 * a LinearLayout. Both inflate overloads turn the layout into a view tree and hand its root to
 * bind. bind finds eight views by id and passes them to the private constructor. If any of them is
 * absent, bind throws a NullPointerException naming the first absent id in lookup order, so a
 * returned binding has every field set.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class ActivityCodeSocialGenerateBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; it is not among the public fields and is reached
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText codeGenerateNameEt;

  @NonNull
  public final ImageView codeGenerateQrImg;

  @NonNull
  public final Button codeGenerateResetBtn;

  @NonNull
  public final Button codeGenerateSelectBtn;

  @NonNull
  public final Button codeGenerateSyncBtn;

  @NonNull
  public final LinearLayout hintLl;

  @NonNull
  public final LinearLayout qrImgLl;

  @NonNull
  public final ImageView socialCenterImg;

  /**
   * Private, so instances come only from bind after all eight lookups have succeeded; it stores
   * the references without checking them again.
   */
  private ActivityCodeSocialGenerateBinding(@NonNull LinearLayout rootView,
      @NonNull EditText codeGenerateNameEt, @NonNull ImageView codeGenerateQrImg,
      @NonNull Button codeGenerateResetBtn, @NonNull Button codeGenerateSelectBtn,
      @NonNull Button codeGenerateSyncBtn, @NonNull LinearLayout hintLl,
      @NonNull LinearLayout qrImgLl, @NonNull ImageView socialCenterImg) {
    this.rootView = rootView;
    this.codeGenerateNameEt = codeGenerateNameEt;
    this.codeGenerateQrImg = codeGenerateQrImg;
    this.codeGenerateResetBtn = codeGenerateResetBtn;
    this.codeGenerateSelectBtn = codeGenerateSelectBtn;
    this.codeGenerateSyncBtn = codeGenerateSyncBtn;
    this.hintLl = hintLl;
    this.qrImgLl = qrImgLl;
    this.socialCenterImg = socialCenterImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeSocialGenerateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeSocialGenerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params suited to it.
    // Attaching is left to the addView below, so bind sees the layout's own root whether or not it
    // is attached.
    View root = inflater.inflate(R.layout.activity_code_social_generate, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeSocialGenerateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found; lookups stop at the first absence, and later views are not checked.
    missingId: {
      id = R.id.code_generate_name_et;
      EditText codeGenerateNameEt = ViewBindings.findChildViewById(rootView, id);
      if (codeGenerateNameEt == null) {
        break missingId;
      }

      id = R.id.code_generate_qr_img;
      ImageView codeGenerateQrImg = ViewBindings.findChildViewById(rootView, id);
      if (codeGenerateQrImg == null) {
        break missingId;
      }

      id = R.id.code_generate_reset_btn;
      Button codeGenerateResetBtn = ViewBindings.findChildViewById(rootView, id);
      if (codeGenerateResetBtn == null) {
        break missingId;
      }

      id = R.id.code_generate_select_btn;
      Button codeGenerateSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (codeGenerateSelectBtn == null) {
        break missingId;
      }

      id = R.id.code_generate_sync_btn;
      Button codeGenerateSyncBtn = ViewBindings.findChildViewById(rootView, id);
      if (codeGenerateSyncBtn == null) {
        break missingId;
      }

      id = R.id.hint_ll;
      LinearLayout hintLl = ViewBindings.findChildViewById(rootView, id);
      if (hintLl == null) {
        break missingId;
      }

      id = R.id.qr_img_ll;
      LinearLayout qrImgLl = ViewBindings.findChildViewById(rootView, id);
      if (qrImgLl == null) {
        break missingId;
      }

      id = R.id.social_center_img;
      ImageView socialCenterImg = ViewBindings.findChildViewById(rootView, id);
      if (socialCenterImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout,
      // even when all eight views were found.
      return new ActivityCodeSocialGenerateBinding((LinearLayout) rootView, codeGenerateNameEt,
          codeGenerateQrImg, codeGenerateResetBtn, codeGenerateSelectBtn, codeGenerateSyncBtn,
          hintLl, qrImgLl, socialCenterImg);
    }
    // getResourceName turns the int id into its full resource name for the message, e.g. one
    // ending in id/code_generate_sync_btn when the sync button is the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
