/*
 * Holds direct references to the views of the fragment_home2 layout, so callers can reach them
 * without lookups of their own. inflate builds the layout, adds it to a parent if asked, and hands
 * the root to bind; bind can also be called on a tree inflated elsewhere. bind fetches each
 * required child in a fixed order and takes the root itself as homeRootLayout. It throws a
 * NullPointerException naming the first id it cannot find. Once built, every field is final,
 * non-null and refers into the single bound tree.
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
import com.youth.banner.Banner;

public final class FragmentHome2Binding implements ViewBinding {
  /**
   * Same object as homeRootLayout; kept private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared with the banner library's own class. The generic lookup result is cast to it, so a
   * view of an incompatible class under this id throws ClassCastException in bind.
   */
  @NonNull
  public final Banner banner2;

  /**
   * Five ImageView fields share one type: close, device status, scan connect, watch face and
   * weather icon. Only their ids and the constructor's argument order keep them apart.
   */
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

  /**
   * The scroll view and the refresh layout are only referenced here. Any nesting between them
   * comes from the layout, not from this class.
   */
  @NonNull
  public final NestedScrollView homeNestedScroll;

  @NonNull
  public final SwipeRefreshLayout homeRefreshLayout;

  /**
   * Not looked up by id. bind sets it to the root view itself, so this field and getRoot() give
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout homeRootLayout;

  @NonNull
  public final ImageView homeScanConnectImg;

  /**
   * This class only stores the progress view; it sets no progress value.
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

  @NonNull
  public final View viewStatusBar;

  /**
   * rootView and homeRootLayout are separate parameters, but bind passes the same object for both.
   * With many TextView and ImageView parameters, the argument order in bind must follow this list
   * exactly, or views land in the wrong fields with no compile error.
   */
  private FragmentHome2Binding(@NonNull LinearLayout rootView, @NonNull Banner banner2,
      @NonNull ImageView homeBannerCloseImg, @NonNull TextView homeBannerMsgTv,
      @NonNull RelativeLayout homeBannerWatchFaceRl, @NonNull RecyclerView homeBottomTabRecycler,
      @NonNull TextView homeCalorieTv, @NonNull ImageView homeDeviceStatusImg,
      @NonNull TextView homeDistanceTv, @NonNull TextView homeDistanceUnitTv,
      @NonNull TextView homeEditCardTv, @NonNull NestedScrollView homeNestedScroll,
      @NonNull SwipeRefreshLayout homeRefreshLayout, @NonNull LinearLayout homeRootLayout,
      @NonNull ImageView homeScanConnectImg, @NonNull CircleProgressView homeStepProgress,
      @NonNull RelativeLayout homeStepProgressContainerRl, @NonNull TextView homeTargetStepTv,
      @NonNull RelativeLayout homeTitleRl, @NonNull ImageView homeWatchFaceImg,
      @NonNull TextView homeWeatherCityTempTv, @NonNull LinearLayout homeWeatherContainerLl,
      @NonNull ImageView homeWeatherIconImg, @NonNull TextView totalStepTv,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.banner2 = banner2;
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

  /**
   * In the inflate paths this is the inflated layout root, never the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params,
   * and the returned view is not attached anywhere.
   */
  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached, so a non-null parent only supplies layout params, and the view is
   * added by hand when attachToParent is true. That flag with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root rather than parent, so the root cast in bind checks the layout's
    // own top view.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches only below rootView, which is why the root view is
   * taken directly instead of searched for.
   */
  @NonNull
  public static FragmentHome2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any break jumps past the return to the throw, with id holding the failed lookup. For
    // example, a missing banner2 ends the search at once, and no later id is checked.
    missingId: {
      id = R.id.banner2;
      Banner banner2 = ViewBindings.findChildViewById(rootView, id);
      if (banner2 == null) {
        break missingId;
      }

      id = R.id.home_banner_close_img;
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

      // Taken without a lookup or an id update, and cast here before the remaining lookups. A root
      // that is not a LinearLayout therefore throws ClassCastException even when a later child is
      // missing.
      LinearLayout homeRootLayout = (LinearLayout) rootView;

      id = R.id.home_scan_connect_img;
      ImageView homeScanConnectImg = ViewBindings.findChildViewById(rootView, id);
      if (homeScanConnectImg == null) {
        break missingId;
      }

      // Fetched like the other views; a view of another class under this id fails the typed
      // assignment with ClassCastException.
      id = R.id.home_step_progress;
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

      // Last lookup; only past this point are all required children known to exist.
      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside homeRootLayout; both arguments are the same
      // object.
      return new FragmentHome2Binding((LinearLayout) rootView, banner2, homeBannerCloseImg,
          homeBannerMsgTv, homeBannerWatchFaceRl, homeBottomTabRecycler, homeCalorieTv,
          homeDeviceStatusImg, homeDistanceTv, homeDistanceUnitTv, homeEditCardTv, homeNestedScroll,
          homeRefreshLayout, homeRootLayout, homeScanConnectImg, homeStepProgress,
          homeStepProgressContainerRl, homeTargetStepTv, homeTitleRl, homeWatchFaceImg,
          homeWeatherCityTempTv, homeWeatherContainerLl, homeWeatherIconImg, totalStepTv,
          viewStatusBar);
    }
    // Turns the failed id into package:type/entry form. For example, an absent weather icon gives
    // a message ending in :id/home_weather_icon_img.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly bound instance is ever returned; callers either get every view or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
