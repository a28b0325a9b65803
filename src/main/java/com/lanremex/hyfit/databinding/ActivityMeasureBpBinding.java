/*
 * Gives typed access to the views of the activity_measure_bp layout, a LinearLayout root holding
 * two text views, a result container, an image view and a button. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required view by ID in a fixed order and
 * then either builds the binding or throws an exception naming the first ID it could not find. All
 * fields are final, so a binding always points at the tree it was built from.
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

public final class ActivityMeasureBpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homeBpMeasureHighTv;

  @NonNull
  public final TextView homeBpMeasureLowTv;

  @NonNull
  public final LinearLayout homeBpMeasureResult;

  @NonNull
  public final ImageView homeStepBpIv;

  @NonNull
  public final Button toggleBp;

  /**
   * Private, so instances come only from bind, and bind has already checked that every view it
   * passes is non-null.
   */
  private ActivityMeasureBpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView homeBpMeasureHighTv, @NonNull TextView homeBpMeasureLowTv,
      @NonNull LinearLayout homeBpMeasureResult, @NonNull ImageView homeStepBpIv,
      @NonNull Button toggleBp) {
    this.rootView = rootView;
    this.homeBpMeasureHighTv = homeBpMeasureHighTv;
    this.homeBpMeasureLowTv = homeBpMeasureLowTv;
    this.homeBpMeasureResult = homeBpMeasureResult;
    this.homeStepBpIv = homeStepBpIv;
    this.toggleBp = toggleBp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasureBpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasureBpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params, and attach is
    // forced to false. That keeps root as the layout's own top view, which bind needs, rather than
    // the parent the inflater would return on attach. When attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.activity_measure_bp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasureBpBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this order. For example, if home_bp_measure_high_tv is found but
      // home_bp_measure_low_tv is not, id still holds the low ID when the block is left, so the
      // error names that view.
      id = R.id.home_bp_measure_high_tv;
      TextView homeBpMeasureHighTv = ViewBindings.findChildViewById(rootView, id);
      if (homeBpMeasureHighTv == null) {
        break missingId;
      }

      id = R.id.home_bp_measure_low_tv;
      TextView homeBpMeasureLowTv = ViewBindings.findChildViewById(rootView, id);
      if (homeBpMeasureLowTv == null) {
        break missingId;
      }

      id = R.id.home_bp_measure_result;
      LinearLayout homeBpMeasureResult = ViewBindings.findChildViewById(rootView, id);
      if (homeBpMeasureResult == null) {
        break missingId;
      }

      id = R.id.home_step_bp_iv;
      ImageView homeStepBpIv = ViewBindings.findChildViewById(rootView, id);
      if (homeStepBpIv == null) {
        break missingId;
      }

      id = R.id.toggle_bp;
      Button toggleBp = ViewBindings.findChildViewById(rootView, id);
      if (toggleBp == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityMeasureBpBinding((LinearLayout) rootView, homeBpMeasureHighTv,
          homeBpMeasureLowTv, homeBpMeasureResult, homeStepBpIv, toggleBp);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the exception
    // message reads as a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
