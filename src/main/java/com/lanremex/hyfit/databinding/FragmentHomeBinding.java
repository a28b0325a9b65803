/*
 * Holds typed references to the views of the fragment_home layout so callers can reach them
 * without their own findViewById calls. A caller either inflates the layout through one of the
 * inflate methods, which pass the new view tree to bind, or hands an already inflated tree
 * straight to bind. bind looks up each required child by resource ID in field order, stops at the
 * first one that is absent and throws, and otherwise builds the holder through the private
 * constructor. The root must be a LinearLayout, and it is exposed twice: through getRoot and as
 * homeRootLayout.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.view.CircleProgressView;

/**
 * Every field is final and set once in the constructor, so after bind returns a binding never
 * points at a different view.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The top of the inflated tree. getRoot returns it, and it is the same object as homeRootLayout
   * because bind fills both from the one rootView argument.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeBannerCloseImg;

  @NonNull
  public final TextView homeBannerMsgTv;

  @NonNull
  public final RelativeLayout homeBannerWatchFaceRl;

  @NonNull
  public final RecyclerView homeBottomTabRecycler;

  @NonNull
  public final TextView homeCalorieTv;

  @NonNull
  public final ImageView homeDeviceStatusImg;

  @NonNull
  public final TextView homeDistanceTv;

  @NonNull
  public final TextView homeDistanceUnitTv;

  @NonNull
  public final TextView homeEditCardTv;

  @NonNull
  public final NestedScrollView homeNestedScroll;

  @NonNull
  public final SwipeRefreshLayout homeRefreshLayout;

  /**
   * Not looked up by ID: bind casts the root view itself into this field, so it and getRoot()
   * refer to one view.
   */
  @NonNull
  public final LinearLayout homeRootLayout;

  @NonNull
  public final ImageView homeScanConnectImg;

  /**
   * Typed as this app's CircleProgressView, so the view at home_step_progress must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final CircleProgressView homeStepProgress;

  @NonNull
  public final RelativeLayout homeStepProgressContainerRl;

  @NonNull
  public final TextView homeTargetStepTv;

  @NonNull
  public final RelativeLayout homeTitleRl;

  @NonNull
  public final ImageView homeWatchFaceImg;

  @NonNull
  public final TextView homeWeatherCityTempTv;

  @NonNull
  public final LinearLayout homeWeatherContainerLl;

  @NonNull
  public final ImageView homeWeatherIconImg;

  @NonNull
  public final TextView totalStepTv;

  /**
   * Declared only as View, so a view of any class with the ID view_status_bar satisfies bind.
   */
  @NonNull
  public final View viewStatusBar;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   * The constructor itself does no checks.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView homeBannerCloseImg,
      @NonNull TextView homeBannerMsgTv, @NonNull RelativeLayout homeBannerWatchFaceRl,
      @NonNull RecyclerView homeBottomTabRecycler, @NonNull TextView homeCalorieTv,
      @NonNull ImageView homeDeviceStatusImg, @NonNull TextView homeDistanceTv,
      @NonNull TextView homeDistanceUnitTv, @NonNull TextView homeEditCardTv,
      @NonNull NestedScrollView homeNestedScroll, @NonNull SwipeRefreshLayout homeRefreshLayout,
      @NonNull LinearLayout homeRootLayout, @NonNull ImageView homeScanConnectImg,
      @NonNull CircleProgressView homeStepProgress,
      @NonNull RelativeLayout homeStepProgressContainerRl, @NonNull TextView homeTargetStepTv,
      @NonNull RelativeLayout homeTitleRl, @NonNull ImageView homeWatchFaceImg,
      @NonNull TextView homeWeatherCityTempTv, @NonNull LinearLayout homeWeatherContainerLl,
      @NonNull ImageView homeWeatherIconImg, @NonNull TextView totalStepTv,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.homeBannerCloseImg = homeBannerCloseImg;
    this.homeBannerMsgTv = homeBannerMsgTv;
    this.homeBannerWatchFaceRl = homeBannerWatchFaceRl;
    this.homeBottomTabRecycler = homeBottomTabRecycler;
    this.homeCalorieTv = homeCalorieTv;
    this.homeDeviceStatusImg = homeDeviceStatusImg;
    this.homeDistanceTv = homeDistanceTv;
    this.homeDistanceUnitTv = homeDistanceUnitTv;
    this.homeEditCardTv = homeEditCardTv;
    this.homeNestedScroll = homeNestedScroll;
    this.homeRefreshLayout = homeRefreshLayout;
    this.homeRootLayout = homeRootLayout;
    this.homeScanConnectImg = homeScanConnectImg;
    this.homeStepProgress = homeStepProgress;
    this.homeStepProgressContainerRl = homeStepProgressContainerRl;
    this.homeTargetStepTv = homeTargetStepTv;
    this.homeTitleRl = homeTitleRl;
    this.homeWatchFaceImg = homeWatchFaceImg;
    this.homeWeatherCityTempTv = homeWeatherCityTempTv;
    this.homeWeatherContainerLl = homeWeatherContainerLl;
    this.homeWeatherIconImg = homeWeatherIconImg;
    this.totalStepTv = totalStepTv;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout parameters for the root from the XML, so the
    // container the caller later adds the root to decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but false
    // stops it from attaching. With true, inflate would return the parent instead of the layout
    // root, and bind would then be searching the wrong tree.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates every lookup to bind, so both inflate paths and direct callers of bind share one
    // set of checks.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it still holds that ID, so the message
    // below names the first view that was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the code after it, and the only normal exit
    // is the return at its end, so reaching the throw always means a lookup failed.
    missingId: {
      id = R.id.home_banner_close_img;
      // findChildViewById searches the views below rootView. Its result is cast to the declared
      // type at this assignment, so a view with the right ID but the wrong class throws
      // ClassCastException instead of yielding null.
      ImageView homeBannerCloseImg = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerCloseImg == null) {
        break missingId;
      }

      id = R.id.home_banner_msg_tv;
      TextView homeBannerMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerMsgTv == null) {
        break missingId;
      }

      id = R.id.home_banner_watch_face_rl;
      RelativeLayout homeBannerWatchFaceRl = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerWatchFaceRl == null) {
        break missingId;
      }

      id = R.id.home_bottom_tab_recycler;
      RecyclerView homeBottomTabRecycler = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomTabRecycler == null) {
        break missingId;
      }

      // Example: if the layout lacks home_calorie_tv, the four lookups above succeed, id is set
      // here, the lookup returns null, and the break skips all the later lookups, leaving this ID
      // for the error message.
      id = R.id.home_calorie_tv;
      TextView homeCalorieTv = ViewBindings.findChildViewById(rootView, id);
      if (homeCalorieTv == null) {
        break missingId;
      }

      id = R.id.home_device_status_img;
      ImageView homeDeviceStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (homeDeviceStatusImg == null) {
        break missingId;
      }

      id = R.id.home_distance_tv;
      TextView homeDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (homeDistanceTv == null) {
        break missingId;
      }

      id = R.id.home_distance_unit_tv;
      TextView homeDistanceUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (homeDistanceUnitTv == null) {
        break missingId;
      }

      id = R.id.home_edit_card_tv;
      TextView homeEditCardTv = ViewBindings.findChildViewById(rootView, id);
      if (homeEditCardTv == null) {
        break missingId;
      }

      id = R.id.home_nested_scroll;
      NestedScrollView homeNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (homeNestedScroll == null) {
        break missingId;
      }

      id = R.id.home_refresh_layout;
      SwipeRefreshLayout homeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, before the remaining IDs are checked.
      LinearLayout homeRootLayout = (LinearLayout) rootView;

      id = R.id.home_scan_connect_img;
      ImageView homeScanConnectImg = ViewBindings.findChildViewById(rootView, id);
      if (homeScanConnectImg == null) {
        break missingId;
      }

      id = R.id.home_step_progress;
      // The assignment requires the view at this ID to be a CircleProgressView. A plain View there
      // fails with ClassCastException, not with the missing-view error.
      CircleProgressView homeStepProgress = ViewBindings.findChildViewById(rootView, id);
      if (homeStepProgress == null) {
        break missingId;
      }

      id = R.id.home_step_progress_container_rl;
      RelativeLayout homeStepProgressContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (homeStepProgressContainerRl == null) {
        break missingId;
      }

      id = R.id.home_target_step_tv;
      TextView homeTargetStepTv = ViewBindings.findChildViewById(rootView, id);
      if (homeTargetStepTv == null) {
        break missingId;
      }

      id = R.id.home_title_rl;
      RelativeLayout homeTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (homeTitleRl == null) {
        break missingId;
      }

      id = R.id.home_watch_face_img;
      ImageView homeWatchFaceImg = ViewBindings.findChildViewById(rootView, id);
      if (homeWatchFaceImg == null) {
        break missingId;
      }

      id = R.id.home_weather_city_temp_tv;
      TextView homeWeatherCityTempTv = ViewBindings.findChildViewById(rootView, id);
      if (homeWeatherCityTempTv == null) {
        break missingId;
      }

      id = R.id.home_weather_container_ll;
      LinearLayout homeWeatherContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (homeWeatherContainerLl == null) {
        break missingId;
      }

      id = R.id.home_weather_icon_img;
      ImageView homeWeatherIconImg = ViewBindings.findChildViewById(rootView, id);
      if (homeWeatherIconImg == null) {
        break missingId;
      }

      id = R.id.total_step_tv;
      TextView totalStepTv = ViewBindings.findChildViewById(rootView, id);
      if (totalStepTv == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      // The last of 22 lookups. Any View subclass passes because the declared type is View.
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Reached only when all 22 lookups found a view. The root is passed twice, as rootView and
      // again as homeRootLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, homeBannerCloseImg, homeBannerMsgTv,
          homeBannerWatchFaceRl, homeBottomTabRecycler, homeCalorieTv, homeDeviceStatusImg,
          homeDistanceTv, homeDistanceUnitTv, homeEditCardTv, homeNestedScroll, homeRefreshLayout,
          homeRootLayout, homeScanConnectImg, homeStepProgress, homeStepProgressContainerRl,
          homeTargetStepTv, homeTitleRl, homeWatchFaceImg, homeWeatherCityTempTv,
          homeWeatherContainerLl, homeWeatherIconImg, totalStepTv, viewStatusBar);
    }
    // getResourceName turns the int ID into its package:type/entry name, for example
    // com.lanremex.hyfit:id/home_calorie_tv, so the message shows the XML name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the non-null contract of the return type: bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
