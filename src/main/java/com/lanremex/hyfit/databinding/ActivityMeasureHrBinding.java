/*
 * Binds the activity_measure_hr layout, a LinearLayout root with a result container, a result text
 * view, an image view and a toggle button. The inflate overloads create the tree and hand it to
 * bind. bind checks the four IDs one after another and builds the binding only if all of them
 * resolve. Otherwise it throws an exception that carries the resource name of the first view that
 * is absent.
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

public final class ActivityMeasureHrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout homeHrMeasureResult;

  @NonNull
  public final TextView homeHrMeasureResultTv;

  @NonNull
  public final ImageView homeStepHeartIv;

  @NonNull
  public final Button toggleHr;

  /**
   * Reachable only through bind, so every field is known to be non-null once an instance exists.
   */
  private ActivityMeasureHrBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeHrMeasureResult, @NonNull TextView homeHrMeasureResultTv,
      @NonNull ImageView homeStepHeartIv, @NonNull Button toggleHr) {
    this.rootView = rootView;
    this.homeHrMeasureResult = homeHrMeasureResult;
    this.homeHrMeasureResultTv = homeHrMeasureResultTv;
    this.homeStepHeartIv = homeStepHeartIv;
    this.toggleHr = toggleHr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasureHrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent container and so without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasureHrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that root stays the inflated layout itself, which is the
    // view bind expects. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_measure_hr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasureHrBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in declaration order. If home_hr_measure_result and home_hr_measure_result_tv
      // both exist but home_step_heart_iv does not, the block exits with id equal to that third
      // ID.
      id = R.id.home_hr_measure_result;
      LinearLayout homeHrMeasureResult = ViewBindings.findChildViewById(rootView, id);
      if (homeHrMeasureResult == null) {
        break missingId;
      }

      id = R.id.home_hr_measure_result_tv;
      TextView homeHrMeasureResultTv = ViewBindings.findChildViewById(rootView, id);
      if (homeHrMeasureResultTv == null) {
        break missingId;
      }

      id = R.id.home_step_heart_iv;
      ImageView homeStepHeartIv = ViewBindings.findChildViewById(rootView, id);
      if (homeStepHeartIv == null) {
        break missingId;
      }

      id = R.id.toggle_hr;
      Button toggleHr = ViewBindings.findChildViewById(rootView, id);
      if (toggleHr == null) {
        break missingId;
      }

      // Assumes the layout's outermost element is a LinearLayout, or the cast throws.
      return new ActivityMeasureHrBinding((LinearLayout) rootView, homeHrMeasureResult,
          homeHrMeasureResultTv, homeStepHeartIv, toggleHr);
    }
    // Reached only by a break, so id is the ID of a view that was not found; its resource name
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
