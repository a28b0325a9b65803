/*
 * Binds the activity_sport_summary layout's three required views and its CoordinatorLayout root to
 * final fields. The inflate methods build the tree and pass its root to bind. bind looks up each
 * id in turn and either builds the binding, which cannot change, or throws naming the first id it
 * could not find.
 */
package com.brirolor.sportmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.brirolor.sportmodule.R;

public final class ActivitySportSummaryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView bottomSheet;

  @NonNull
  public final ImageView sportSummaryBackImg;

  @NonNull
  public final MapView sportSummaryMap;

  private ActivitySportSummaryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView bottomSheet, @NonNull ImageView sportSummaryBackImg,
      @NonNull MapView sportSummaryMap) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.sportSummaryBackImg = sportSummaryBackImg;
    this.sportSummaryMap = sportSummaryMap;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always gets the layout's root. Attaching, which
    // needs a non-null parent, is done by addView below.
    View root = inflater.inflate(R.layout.activity_sport_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the missing view; if only
      // sport_summary_map is absent, the message names that id.
      id = R.id.bottom_sheet;
      NestedScrollView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.sport_summary_back_img;
      ImageView sportSummaryBackImg = ViewBindings.findChildViewById(rootView, id);
      if (sportSummaryBackImg == null) {
        break missingId;
      }

      id = R.id.sport_summary_map;
      MapView sportSummaryMap = ViewBindings.findChildViewById(rootView, id);
      if (sportSummaryMap == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws ClassCastException.
      return new ActivitySportSummaryBinding((CoordinatorLayout) rootView, bottomSheet,
          sportSummaryBackImg, sportSummaryMap);
    }
    // Resolves the failing id to its full resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
