/*
 * Wraps the activity_measure_temp layout, a LinearLayout root with a result container, an
 * animation image, a result text view and a start button. The inflate overloads produce the view
 * tree and delegate to bind. bind resolves each required child by ID in a fixed sequence and stops
 * at the first one that is missing. When all four are present it returns a binding whose final
 * fields keep those exact views.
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

public final class ActivityMeasureTempBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout homeTempMeasureResult;

  @NonNull
  public final ImageView tempMeasureAnimImg;

  @NonNull
  public final TextView tempMeasureResultTv;

  @NonNull
  public final Button tempMeasureStartBtn;

  private ActivityMeasureTempBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeTempMeasureResult, @NonNull ImageView tempMeasureAnimImg,
      @NonNull TextView tempMeasureResultTv, @NonNull Button tempMeasureStartBtn) {
    this.rootView = rootView;
    this.homeTempMeasureResult = homeTempMeasureResult;
    this.tempMeasureAnimImg = tempMeasureAnimImg;
    this.tempMeasureResultTv = tempMeasureResultTv;
    this.tempMeasureStartBtn = tempMeasureStartBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasureTempBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasureTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets the parent shape the
    // root's layout params while root still names the layout's own top view. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_measure_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasureTempBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Order decides which ID is reported. With home_temp_measure_result and
      // temp_measure_anim_img present but temp_measure_result_tv absent, the error names
      // temp_measure_result_tv even if temp_measure_start_btn is also missing.
      id = R.id.home_temp_measure_result;
      LinearLayout homeTempMeasureResult = ViewBindings.findChildViewById(rootView, id);
      if (homeTempMeasureResult == null) {
        break missingId;
      }

      id = R.id.temp_measure_anim_img;
      ImageView tempMeasureAnimImg = ViewBindings.findChildViewById(rootView, id);
      if (tempMeasureAnimImg == null) {
        break missingId;
      }

      id = R.id.temp_measure_result_tv;
      TextView tempMeasureResultTv = ViewBindings.findChildViewById(rootView, id);
      if (tempMeasureResultTv == null) {
        break missingId;
      }

      id = R.id.temp_measure_start_btn;
      Button tempMeasureStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (tempMeasureStartBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityMeasureTempBinding((LinearLayout) rootView, homeTempMeasureResult,
          tempMeasureAnimImg, tempMeasureResultTv, tempMeasureStartBtn);
    }
    // The numeric ID from the failed lookup is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
