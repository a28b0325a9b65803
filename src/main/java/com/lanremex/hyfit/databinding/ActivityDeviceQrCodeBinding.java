/*
 * Gives typed access to sixteen views of the activity_device_qr_code layout under a LinearLayout
 * root. They are two LinearLayouts, paymentLl and socialLl, and fourteen RelativeLayouts split
 * between device_qr_code_ and social_qr_code_ ids. inflate builds the tree and hands its root to
 * bind. bind looks the views up one by one and calls the private constructor only once all sixteen
 * are found. A missing view ends bind with a NullPointerException naming that id.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class ActivityDeviceQrCodeBinding implements ViewBinding {
  /**
   * The LinearLayout root from bind, returned by getRoot with that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout deviceQrCodeOtherRl;

  @NonNull
  public final RelativeLayout deviceQrCodePaypalRl;

  /**
   * device_qr_code_qq_rl and social_qr_code_qq_rl are separate ids with separate fields, and the
   * same holds for the wechat and other pairs, so each field points at its own view.
   */
  @NonNull
  public final RelativeLayout deviceQrCodeQqRl;

  @NonNull
  public final RelativeLayout deviceQrCodeWechatRl;

  @NonNull
  public final RelativeLayout deviceQrCodeZfbRl;

  @NonNull
  public final LinearLayout paymentLl;

  @NonNull
  public final LinearLayout socialLl;

  @NonNull
  public final RelativeLayout socialQrCodeFacebookRl;

  @NonNull
  public final RelativeLayout socialQrCodeInstagramRl;

  @NonNull
  public final RelativeLayout socialQrCodeLineRl;

  @NonNull
  public final RelativeLayout socialQrCodeOtherRl;

  @NonNull
  public final RelativeLayout socialQrCodeQqRl;

  @NonNull
  public final RelativeLayout socialQrCodeSkypeRl;

  @NonNull
  public final RelativeLayout socialQrCodeTwitterRl;

  @NonNull
  public final RelativeLayout socialQrCodeWechatRl;

  @NonNull
  public final RelativeLayout socialQrCodeWhatappRl;

  /**
   * Fourteen parameters share the type RelativeLayout, so two swapped arguments still compile. The
   * call in bind must keep the same order as this list and as the field assignments below.
   */
  private ActivityDeviceQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout deviceQrCodeOtherRl, @NonNull RelativeLayout deviceQrCodePaypalRl,
      @NonNull RelativeLayout deviceQrCodeQqRl, @NonNull RelativeLayout deviceQrCodeWechatRl,
      @NonNull RelativeLayout deviceQrCodeZfbRl, @NonNull LinearLayout paymentLl,
      @NonNull LinearLayout socialLl, @NonNull RelativeLayout socialQrCodeFacebookRl,
      @NonNull RelativeLayout socialQrCodeInstagramRl, @NonNull RelativeLayout socialQrCodeLineRl,
      @NonNull RelativeLayout socialQrCodeOtherRl, @NonNull RelativeLayout socialQrCodeQqRl,
      @NonNull RelativeLayout socialQrCodeSkypeRl, @NonNull RelativeLayout socialQrCodeTwitterRl,
      @NonNull RelativeLayout socialQrCodeWechatRl, @NonNull RelativeLayout socialQrCodeWhatappRl) {
    this.rootView = rootView;
    this.deviceQrCodeOtherRl = deviceQrCodeOtherRl;
    this.deviceQrCodePaypalRl = deviceQrCodePaypalRl;
    this.deviceQrCodeQqRl = deviceQrCodeQqRl;
    this.deviceQrCodeWechatRl = deviceQrCodeWechatRl;
    this.deviceQrCodeZfbRl = deviceQrCodeZfbRl;
    this.paymentLl = paymentLl;
    this.socialLl = socialLl;
    this.socialQrCodeFacebookRl = socialQrCodeFacebookRl;
    this.socialQrCodeInstagramRl = socialQrCodeInstagramRl;
    this.socialQrCodeLineRl = socialQrCodeLineRl;
    this.socialQrCodeOtherRl = socialQrCodeOtherRl;
    this.socialQrCodeQqRl = socialQrCodeQqRl;
    this.socialQrCodeSkypeRl = socialQrCodeSkypeRl;
    this.socialQrCodeTwitterRl = socialQrCodeTwitterRl;
    this.socialQrCodeWechatRl = socialQrCodeWechatRl;
    this.socialQrCodeWhatappRl = socialQrCodeWhatappRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the returned root detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent rather than this layout's root. So
    // the root is inflated detached and added below when asked, and bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_device_qr_code, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceQrCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first sets id, so a break out of this block leaves the failing id behind. For
    // example, if social_qr_code_line_rl is absent, the nine lookups before it succeeded, id is
    // R.id.social_qr_code_line_rl, and the six after it are skipped.
    missingId: {
      id = R.id.device_qr_code_other_rl;
      RelativeLayout deviceQrCodeOtherRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceQrCodeOtherRl == null) {
        break missingId;
      }

      id = R.id.device_qr_code_paypal_rl;
      RelativeLayout deviceQrCodePaypalRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceQrCodePaypalRl == null) {
        break missingId;
      }

      id = R.id.device_qr_code_qq_rl;
      RelativeLayout deviceQrCodeQqRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceQrCodeQqRl == null) {
        break missingId;
      }

      id = R.id.device_qr_code_wechat_rl;
      RelativeLayout deviceQrCodeWechatRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceQrCodeWechatRl == null) {
        break missingId;
      }

      id = R.id.device_qr_code_zfb_rl;
      RelativeLayout deviceQrCodeZfbRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceQrCodeZfbRl == null) {
        break missingId;
      }

      // paymentLl and socialLl are looked up as LinearLayout. If the layout gives either id
      // another view class, the assignment throws ClassCastException instead of the missing-view
      // error.
      id = R.id.payment_ll;
      LinearLayout paymentLl = ViewBindings.findChildViewById(rootView, id);
      if (paymentLl == null) {
        break missingId;
      }

      id = R.id.social_ll;
      LinearLayout socialLl = ViewBindings.findChildViewById(rootView, id);
      if (socialLl == null) {
        break missingId;
      }

      id = R.id.social_qr_code_facebook_rl;
      RelativeLayout socialQrCodeFacebookRl = ViewBindings.findChildViewById(rootView, id);
      if (socialQrCodeFacebookRl == null) {
        break missingId;
      }

      id = R.id.social_qr_code_instagram_rl;
      RelativeLayout socialQrCodeInstagramRl = ViewBindings.findChildViewById(rootView, id);
      if (socialQrCodeInstagramRl == null) {
        break missingId;
      }

      id = R.id.social_qr_code_line_rl;
      RelativeLayout socialQrCodeLineRl = ViewBindings.findChildViewById(rootView, id);
      if (socialQrCodeLineRl == null) {
        break missingId;
      }

      id = R.id.social_qr_code_other_rl;
      RelativeLayout socialQrCodeOtherRl = ViewBindings.findChildViewById(rootView, id);
      if (socialQrCodeOtherRl == null) {
        break missingId;
      }

      id = R.id.social_qr_code_qq_rl;
      RelativeLayout socialQrCodeQqRl = ViewBindings.findChildViewById(rootView, id);
      if (socialQrCodeQqRl == null) {
        break missingId;
      }

      id = R.id.social_qr_code_skype_rl;
      RelativeLayout socialQrCodeSkypeRl = ViewBindings.findChildViewById(rootView, id);
      if (socialQrCodeSkypeRl == null) {
        break missingId;
      }

      id = R.id.social_qr_code_twitter_rl;
      RelativeLayout socialQrCodeTwitterRl = ViewBindings.findChildViewById(rootView, id);
      if (socialQrCodeTwitterRl == null) {
        break missingId;
      }

      id = R.id.social_qr_code_wechat_rl;
      RelativeLayout socialQrCodeWechatRl = ViewBindings.findChildViewById(rootView, id);
      if (socialQrCodeWechatRl == null) {
        break missingId;
      }

      id = R.id.social_qr_code_whatapp_rl;
      RelativeLayout socialQrCodeWhatappRl = ViewBindings.findChildViewById(rootView, id);
      if (socialQrCodeWhatappRl == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups returned non-null; the cast fails with
      // ClassCastException if rootView is not a LinearLayout.
      return new ActivityDeviceQrCodeBinding((LinearLayout) rootView, deviceQrCodeOtherRl,
          deviceQrCodePaypalRl, deviceQrCodeQqRl, deviceQrCodeWechatRl, deviceQrCodeZfbRl,
          paymentLl, socialLl, socialQrCodeFacebookRl, socialQrCodeInstagramRl, socialQrCodeLineRl,
          socialQrCodeOtherRl, socialQrCodeQqRl, socialQrCodeSkypeRl, socialQrCodeTwitterRl,
          socialQrCodeWechatRl, socialQrCodeWhatappRl);
    }
    // For the line example above, the message ends with the resource name from getResourceName,
    // such as one ending in id/social_qr_code_line_rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
