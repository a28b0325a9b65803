/*
 * Binds the header_mode_record_list layout, a LinearLayout root holding three required TextViews.
 * inflate creates the tree and passes it to bind, which finds the three views by ID and returns a
 * holder, or throws if one is absent.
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

public final class HeaderModeRecordListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the passed view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerModeRecordTotalDistanceTv;

  @NonNull
  public final TextView headerModeRecordTotalTimesTv;

  @NonNull
  public final TextView titleUnitTv;

  /**
   * Private, so a holder exists only after bind has found all three views.
   */
  private HeaderModeRecordListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerModeRecordTotalDistanceTv,
      @NonNull TextView headerModeRecordTotalTimesTv, @NonNull TextView titleUnitTv) {
    this.rootView = rootView;
    this.headerModeRecordTotalDistanceTv = headerModeRecordTotalDistanceTv;
    this.headerModeRecordTotalTimesTv = headerModeRecordTotalTimesTv;
    this.titleUnitTv = titleUnitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderModeRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderModeRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater apply parent-based layout parameters
    // while still returning the layout root.
    View root = inflater.inflate(R.layout.header_mode_record_list, parent, false);
    // A true flag with a null parent fails at addView, so parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderModeRecordListBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.header_mode_record_total_distance_tv;
      TextView headerModeRecordTotalDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (headerModeRecordTotalDistanceTv == null) {
        break missingId;
      }

      id = R.id.header_mode_record_total_times_tv;
      TextView headerModeRecordTotalTimesTv = ViewBindings.findChildViewById(rootView, id);
      if (headerModeRecordTotalTimesTv == null) {
        break missingId;
      }

      // Example: if only title_unit_tv is absent, the two lookups above succeed, this one returns
      // null, and the error names title_unit_tv.
      id = R.id.title_unit_tv;
      TextView titleUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (titleUnitTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new HeaderModeRecordListBinding((LinearLayout) rootView,
          headerModeRecordTotalDistanceTv, headerModeRecordTotalTimesTv, titleUnitTv);
    }
    // Converts the int ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
