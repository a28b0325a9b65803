/*
 * Binds the fragment_new_sport layout. inflate builds the view tree and hands it to bind, which
 * looks up seven required children by ID and packs them into an immutable holder with a
 * LinearLayout root. The list is a SwipeMenuRecyclerView from an external recyclerview library, so
 * the layout must declare that class at its ID for binding to succeed. Any missing child makes
 * bind throw with the resource name of the first one not found.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public final class FragmentNewSportBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the passed view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gpsSportDistanceTv;

  @NonNull
  public final TextView gpsSportMonthTv;

  @NonNull
  public final LinearLayout refDistance;

  @NonNull
  public final LinearLayout sportTopLayout;

  @NonNull
  public final ImageView startSportBtn;

  /**
   * Declared as the library's SwipeMenuRecyclerView, so bind throws ClassCastException if the view
   * at this ID is only a plain RecyclerView.
   */
  @NonNull
  public final SwipeMenuRecyclerView swipeMenuRecyclerView;

  @NonNull
  public final View viewStatusBar;

  private FragmentNewSportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gpsSportDistanceTv, @NonNull TextView gpsSportMonthTv,
      @NonNull LinearLayout refDistance, @NonNull LinearLayout sportTopLayout,
      @NonNull ImageView startSportBtn, @NonNull SwipeMenuRecyclerView swipeMenuRecyclerView,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.gpsSportDistanceTv = gpsSportDistanceTv;
    this.gpsSportMonthTv = gpsSportMonthTv;
    this.refDistance = refDistance;
    this.sportTopLayout = sportTopLayout;
    this.startSportBtn = startSportBtn;
    this.swipeMenuRecyclerView = swipeMenuRecyclerView;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and the root is added below, so this call returns the layout root, not
    // parent, while parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.fragment_new_sport, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSportBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup, so after a break it names the view that was missing.
    int id;
    // Each failed check breaks to the throw after this block. Only the return at its end avoids
    // it.
    missingId: {
      id = R.id.gps_sport_distance_tv;
      TextView gpsSportDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (gpsSportDistanceTv == null) {
        break missingId;
      }

      id = R.id.gps_sport_month_tv;
      TextView gpsSportMonthTv = ViewBindings.findChildViewById(rootView, id);
      if (gpsSportMonthTv == null) {
        break missingId;
      }

      id = R.id.ref_distance;
      LinearLayout refDistance = ViewBindings.findChildViewById(rootView, id);
      if (refDistance == null) {
        break missingId;
      }

      id = R.id.sport_top_layout;
      LinearLayout sportTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportTopLayout == null) {
        break missingId;
      }

      id = R.id.start_sport_btn;
      ImageView startSportBtn = ViewBindings.findChildViewById(rootView, id);
      if (startSportBtn == null) {
        break missingId;
      }

      // Example: if the layout has no swipeMenuRecyclerView, the five lookups before it succeed,
      // this one returns null, view_status_bar is never checked, and the message names this ID.
      id = R.id.swipeMenuRecyclerView;
      SwipeMenuRecyclerView swipeMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swipeMenuRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Otherwise ClassCastException is thrown
      // even though all seven lookups passed.
      return new FragmentNewSportBinding((LinearLayout) rootView, gpsSportDistanceTv,
          gpsSportMonthTv, refDistance, sportTopLayout, startSportBtn, swipeMenuRecyclerView,
          viewStatusBar);
    }
    // Converts the int ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
