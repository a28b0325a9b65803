/*
 * Binds the views of the activity_sport layout to typed final fields so callers avoid repeated
 * view lookups. Either inflate method builds the view tree from the layout and hands its root to
 * bind, or a caller with an existing tree calls bind directly. bind looks up every required id in
 * a fixed order and stops at the first one that is absent, throwing with that id's resource name.
 * Otherwise it passes all the views to the private constructor. The finished object cannot change
 * and exposes the tree's RelativeLayout root through getRoot.
 */
package com.brirolor.sportmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.brirolor.sportmodule.R;
import com.ys.module.view.MarqueeTextView;

/**
 * Each instance comes only from bind after every lookup has succeeded, so no view field is ever
 * null and none can be reassigned later.
 */
public final class ActivitySportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sportAverageSpeedTv;

  @NonNull
  public final TextView sportBurnedTv;

  @NonNull
  public final MarqueeTextView sportContinueTv;

  @NonNull
  public final FrameLayout sportCountDownFl;

  @NonNull
  public final TextView sportCountDownTv;

  @NonNull
  public final MarqueeTextView sportDataRightDescriptionTv;

  @NonNull
  public final MarqueeTextView sportDataRightTv;

  @NonNull
  public final ScrollView sportDataRl;

  @NonNull
  public final TextView sportDistanceTv;

  @NonNull
  public final TextView sportDistanceUnitTv;

  @NonNull
  public final TextView sportDurationTv;

  @NonNull
  public final MarqueeTextView sportEndTv;

  @NonNull
  public final ImageView sportGpsImg;

  @NonNull
  public final LinearLayout sportGpsLl;

  @NonNull
  public final TextView sportGpsTv;

  @NonNull
  public final ImageView sportHideMapImg;

  @NonNull
  public final LinearLayout sportInfoLl;

  /**
   * This is not a child lookup: bind fills it with the root view itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout sportKeepOnRl;

  @NonNull
  public final TextView sportMapAverageSpeedTv;

  @NonNull
  public final TextView sportMapBurnedTv;

  @NonNull
  public final RelativeLayout sportMapDataRl;

  @NonNull
  public final TextView sportMapDistanceTv;

  @NonNull
  public final TextView sportMapDistanceUnitTv;

  @NonNull
  public final TextView sportMapDurationTv;

  /**
   * The Google Maps MapView shows nothing until its host forwards lifecycle calls such as onCreate
   * and onResume to it; this binding only hands over the reference.
   */
  @NonNull
  public final MapView sportMapView;

  @NonNull
  public final TextView sportPauseTv;

  @NonNull
  public final LinearLayout sportPauseViewLl;

  @NonNull
  public final TextView sportShowMapTv;

  /**
   * Typed as plain View, so bind accepts whatever view class carries this id.
   */
  @NonNull
  public final View sportStatusView;

  @NonNull
  public final TextView sportTitleTv;

  /**
   * Private so that only bind, which has checked every view, can build a binding; it stores each
   * argument unchanged.
   */
  private ActivitySportBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView sportAverageSpeedTv, @NonNull TextView sportBurnedTv,
      @NonNull MarqueeTextView sportContinueTv, @NonNull FrameLayout sportCountDownFl,
      @NonNull TextView sportCountDownTv, @NonNull MarqueeTextView sportDataRightDescriptionTv,
      @NonNull MarqueeTextView sportDataRightTv, @NonNull ScrollView sportDataRl,
      @NonNull TextView sportDistanceTv, @NonNull TextView sportDistanceUnitTv,
      @NonNull TextView sportDurationTv, @NonNull MarqueeTextView sportEndTv,
      @NonNull ImageView sportGpsImg, @NonNull LinearLayout sportGpsLl,
      @NonNull TextView sportGpsTv, @NonNull ImageView sportHideMapImg,
      @NonNull LinearLayout sportInfoLl, @NonNull RelativeLayout sportKeepOnRl,
      @NonNull TextView sportMapAverageSpeedTv, @NonNull TextView sportMapBurnedTv,
      @NonNull RelativeLayout sportMapDataRl, @NonNull TextView sportMapDistanceTv,
      @NonNull TextView sportMapDistanceUnitTv, @NonNull TextView sportMapDurationTv,
      @NonNull MapView sportMapView, @NonNull TextView sportPauseTv,
      @NonNull LinearLayout sportPauseViewLl, @NonNull TextView sportShowMapTv,
      @NonNull View sportStatusView, @NonNull TextView sportTitleTv) {
    this.rootView = rootView;
    this.sportAverageSpeedTv = sportAverageSpeedTv;
    this.sportBurnedTv = sportBurnedTv;
    this.sportContinueTv = sportContinueTv;
    this.sportCountDownFl = sportCountDownFl;
    this.sportCountDownTv = sportCountDownTv;
    this.sportDataRightDescriptionTv = sportDataRightDescriptionTv;
    this.sportDataRightTv = sportDataRightTv;
    this.sportDataRl = sportDataRl;
    this.sportDistanceTv = sportDistanceTv;
    this.sportDistanceUnitTv = sportDistanceUnitTv;
    this.sportDurationTv = sportDurationTv;
    this.sportEndTv = sportEndTv;
    this.sportGpsImg = sportGpsImg;
    this.sportGpsLl = sportGpsLl;
    this.sportGpsTv = sportGpsTv;
    this.sportHideMapImg = sportHideMapImg;
    this.sportInfoLl = sportInfoLl;
    this.sportKeepOnRl = sportKeepOnRl;
    this.sportMapAverageSpeedTv = sportMapAverageSpeedTv;
    this.sportMapBurnedTv = sportMapBurnedTv;
    this.sportMapDataRl = sportMapDataRl;
    this.sportMapDistanceTv = sportMapDistanceTv;
    this.sportMapDistanceUnitTv = sportMapDistanceUnitTv;
    this.sportMapDurationTv = sportMapDurationTv;
    this.sportMapView = sportMapView;
    this.sportPauseTv = sportPauseTv;
    this.sportPauseViewLl = sportPauseViewLl;
    this.sportShowMapTv = sportShowMapTv;
    this.sportStatusView = sportStatusView;
    this.sportTitleTv = sportTitleTv;
  }

  /**
   * Returns the RelativeLayout that bind received, which is the top of the inflated tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes from the XML have
   * no parent to turn them into LayoutParams.
   */
  @NonNull
  public static ActivitySportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's LayoutParams from it, but
    // attachment is always off here. Attaching is done by hand below, so that bind always receives
    // the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.activity_sport, parent, false);
    // Asking for attachment needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Turns an existing view tree into a binding. Every required id must be among the root's
   * descendants and the root must be a RelativeLayout, or the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static ActivitySportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is overwritten before each lookup so that, when a lookup returns null and the block is
      // left, it still names the view that failed; keep each assignment directly before its
      // lookup. For example, if sport_gps_ll is absent, the thirteen lookups before it succeed, id
      // holds R.id.sport_gps_ll at the break, and the exception names that entry.
      id = R.id.sport_average_speed_tv;
      // findChildViewById searches the root's descendants and returns null when the id is absent;
      // the generic result is cast to the declared type.
      TextView sportAverageSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (sportAverageSpeedTv == null) {
        break missingId;
      }

      id = R.id.sport_burned_tv;
      TextView sportBurnedTv = ViewBindings.findChildViewById(rootView, id);
      if (sportBurnedTv == null) {
        break missingId;
      }

      id = R.id.sport_continue_tv;
      MarqueeTextView sportContinueTv = ViewBindings.findChildViewById(rootView, id);
      if (sportContinueTv == null) {
        break missingId;
      }

      id = R.id.sport_count_down_fl;
      FrameLayout sportCountDownFl = ViewBindings.findChildViewById(rootView, id);
      if (sportCountDownFl == null) {
        break missingId;
      }

      id = R.id.sport_count_down_tv;
      TextView sportCountDownTv = ViewBindings.findChildViewById(rootView, id);
      if (sportCountDownTv == null) {
        break missingId;
      }

      id = R.id.sport_data_right_description_tv;
      MarqueeTextView sportDataRightDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (sportDataRightDescriptionTv == null) {
        break missingId;
      }

      id = R.id.sport_data_right_tv;
      MarqueeTextView sportDataRightTv = ViewBindings.findChildViewById(rootView, id);
      if (sportDataRightTv == null) {
        break missingId;
      }

      id = R.id.sport_data_rl;
      ScrollView sportDataRl = ViewBindings.findChildViewById(rootView, id);
      if (sportDataRl == null) {
        break missingId;
      }

      id = R.id.sport_distance_tv;
      TextView sportDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (sportDistanceTv == null) {
        break missingId;
      }

      id = R.id.sport_distance_unit_tv;
      TextView sportDistanceUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (sportDistanceUnitTv == null) {
        break missingId;
      }

      id = R.id.sport_duration_tv;
      TextView sportDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (sportDurationTv == null) {
        break missingId;
      }

      id = R.id.sport_end_tv;
      MarqueeTextView sportEndTv = ViewBindings.findChildViewById(rootView, id);
      if (sportEndTv == null) {
        break missingId;
      }

      id = R.id.sport_gps_img;
      ImageView sportGpsImg = ViewBindings.findChildViewById(rootView, id);
      if (sportGpsImg == null) {
        break missingId;
      }

      id = R.id.sport_gps_ll;
      LinearLayout sportGpsLl = ViewBindings.findChildViewById(rootView, id);
      if (sportGpsLl == null) {
        break missingId;
      }

      id = R.id.sport_gps_tv;
      TextView sportGpsTv = ViewBindings.findChildViewById(rootView, id);
      if (sportGpsTv == null) {
        break missingId;
      }

      id = R.id.sport_hide_map_img;
      ImageView sportHideMapImg = ViewBindings.findChildViewById(rootView, id);
      if (sportHideMapImg == null) {
        break missingId;
      }

      id = R.id.sport_info_ll;
      LinearLayout sportInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (sportInfoLl == null) {
        break missingId;
      }

      // findChildViewById only searches inside the root, so it cannot find the root itself. The
      // root is taken directly instead, and this step can neither fail nor change id.
      RelativeLayout sportKeepOnRl = (RelativeLayout) rootView;

      id = R.id.sport_map_average_speed_tv;
      TextView sportMapAverageSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (sportMapAverageSpeedTv == null) {
        break missingId;
      }

      id = R.id.sport_map_burned_tv;
      TextView sportMapBurnedTv = ViewBindings.findChildViewById(rootView, id);
      if (sportMapBurnedTv == null) {
        break missingId;
      }

      id = R.id.sport_map_data_rl;
      RelativeLayout sportMapDataRl = ViewBindings.findChildViewById(rootView, id);
      if (sportMapDataRl == null) {
        break missingId;
      }

      id = R.id.sport_map_distance_tv;
      TextView sportMapDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (sportMapDistanceTv == null) {
        break missingId;
      }

      id = R.id.sport_map_distance_unit_tv;
      TextView sportMapDistanceUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (sportMapDistanceUnitTv == null) {
        break missingId;
      }

      id = R.id.sport_map_duration_tv;
      TextView sportMapDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (sportMapDurationTv == null) {
        break missingId;
      }

      id = R.id.sport_mapView;
      MapView sportMapView = ViewBindings.findChildViewById(rootView, id);
      if (sportMapView == null) {
        break missingId;
      }

      id = R.id.sport_pause_tv;
      TextView sportPauseTv = ViewBindings.findChildViewById(rootView, id);
      if (sportPauseTv == null) {
        break missingId;
      }

      id = R.id.sport_pause_view_ll;
      LinearLayout sportPauseViewLl = ViewBindings.findChildViewById(rootView, id);
      if (sportPauseViewLl == null) {
        break missingId;
      }

      id = R.id.sport_show_map_tv;
      TextView sportShowMapTv = ViewBindings.findChildViewById(rootView, id);
      if (sportShowMapTv == null) {
        break missingId;
      }

      id = R.id.sport_status_view;
      View sportStatusView = ViewBindings.findChildViewById(rootView, id);
      if (sportStatusView == null) {
        break missingId;
      }

      id = R.id.sport_title_tv;
      TextView sportTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (sportTitleTv == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root is cast once more for the rootView
      // field, so both it and sportKeepOnRl refer to the same object.
      return new ActivitySportBinding((RelativeLayout) rootView, sportAverageSpeedTv, sportBurnedTv,
          sportContinueTv, sportCountDownFl, sportCountDownTv, sportDataRightDescriptionTv,
          sportDataRightTv, sportDataRl, sportDistanceTv, sportDistanceUnitTv, sportDurationTv,
          sportEndTv, sportGpsImg, sportGpsLl, sportGpsTv, sportHideMapImg, sportInfoLl,
          sportKeepOnRl, sportMapAverageSpeedTv, sportMapBurnedTv, sportMapDataRl,
          sportMapDistanceTv, sportMapDistanceUnitTv, sportMapDurationTv, sportMapView, sportPauseTv,
          sportPauseViewLl, sportShowMapTv, sportStatusView, sportTitleTv);
    }
    // getResourceName gives the full name in package:type/entry form, for example ending in
    // id/sport_title_tv when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails fast here instead of producing a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
