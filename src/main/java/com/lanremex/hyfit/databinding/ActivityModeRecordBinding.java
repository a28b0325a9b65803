/*
 * Binds the activity_mode_record layout, whose only required child is a ListView inside a
 * LinearLayout root. The inflate overloads hand the inflated root to bind, which either finds the
 * list view or throws with its resource name.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class ActivityModeRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView modeRecordListView;

  private ActivityModeRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ListView modeRecordListView) {
    this.rootView = rootView;
    this.modeRecordListView = modeRecordListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and the view is added manually so root remains the layout's own view;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mode_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the required view if it is missing.
    int id;
    missingId: {
      // With one required view there is a single check, so any failure always reports
      // mode_record_list_view.
      id = R.id.mode_record_list_view;
      ListView modeRecordListView = ViewBindings.findChildViewById(rootView, id);
      if (modeRecordListView == null) {
        break missingId;
      }

      // Requires the layout's top element to be a LinearLayout.
      return new ActivityModeRecordBinding((LinearLayout) rootView, modeRecordListView);
    }
    // Only reachable when the list view was not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
