/*
 * Gives typed access to the six views of the activity_device_ota layout under a LinearLayout root,
 * one of them the app's own OtaProgressView. inflate builds the view tree, bind finds each view by
 * id, and the private constructor stores them. An absent view makes bind throw a
 * NullPointerException that names its id.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.view.OtaProgressView;

public final class ActivityDeviceOtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceOtaDesTv;

  @NonNull
  public final TextView deviceOtaFileProgressTv;

  /**
   * Typed as the app's OtaProgressView, so the layout must declare this class for
   * device_ota_progress. Otherwise the assignment in bind throws ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public final OtaProgressView deviceOtaProgress;

  @NonNull
  public final ImageView deviceOtaStatesImg;

  @NonNull
  public final TextView deviceOtaTipsTv;

  @NonNull
  public final Button deviceOtaUpdateBtn;

  private ActivityDeviceOtaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceOtaDesTv, @NonNull TextView deviceOtaFileProgressTv,
      @NonNull OtaProgressView deviceOtaProgress, @NonNull ImageView deviceOtaStatesImg,
      @NonNull TextView deviceOtaTipsTv, @NonNull Button deviceOtaUpdateBtn) {
    this.rootView = rootView;
    this.deviceOtaDesTv = deviceOtaDesTv;
    this.deviceOtaFileProgressTv = deviceOtaFileProgressTv;
    this.deviceOtaProgress = deviceOtaProgress;
    this.deviceOtaStatesImg = deviceOtaStatesImg;
    this.deviceOtaTipsTv = deviceOtaTipsTv;
    this.deviceOtaUpdateBtn = deviceOtaUpdateBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceOtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is left unattached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through inflate would return the parent instead of the inflated view, so it is
    // done with addView below, and bind receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_device_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceOtaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup so that, after a break, it names the first view that was
    // not found. For example, a missing device_ota_tips_tv leaves id at R.id.device_ota_tips_tv,
    // and device_ota_update_btn is never searched for.
    missingId: {
      id = R.id.device_ota_des_tv;
      TextView deviceOtaDesTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceOtaDesTv == null) {
        break missingId;
      }

      id = R.id.device_ota_file_progress_tv;
      TextView deviceOtaFileProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceOtaFileProgressTv == null) {
        break missingId;
      }

      id = R.id.device_ota_progress;
      OtaProgressView deviceOtaProgress = ViewBindings.findChildViewById(rootView, id);
      if (deviceOtaProgress == null) {
        break missingId;
      }

      id = R.id.device_ota_states_img;
      ImageView deviceOtaStatesImg = ViewBindings.findChildViewById(rootView, id);
      if (deviceOtaStatesImg == null) {
        break missingId;
      }

      id = R.id.device_ota_tips_tv;
      TextView deviceOtaTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceOtaTipsTv == null) {
        break missingId;
      }

      id = R.id.device_ota_update_btn;
      Button deviceOtaUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (deviceOtaUpdateBtn == null) {
        break missingId;
      }

      // Cast of the root; a root of another type throws ClassCastException here.
      return new ActivityDeviceOtaBinding((LinearLayout) rootView, deviceOtaDesTv,
          deviceOtaFileProgressTv, deviceOtaProgress, deviceOtaStatesImg, deviceOtaTipsTv,
          deviceOtaUpdateBtn);
    }
    // getResourceName gives the full name of that id, appended to the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
