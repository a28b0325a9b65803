/*
 * Wraps an inflated activity_points_mission view tree and exposes nineteen of its child views as
 * final fields, so callers can reach them without repeated lookups. Instances come only from the
 * static methods. inflate builds the tree from the layout resource and hands it to bind, or a
 * caller passes an existing tree straight to bind. bind looks up every required child by ID in a
 * fixed order. It either builds the binding with all of them or throws, naming the first ID it
 * could not find. After construction the fields never change, and getRoot returns the
 * RelativeLayout at the top of the tree.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public final class ActivityPointsMissionBinding implements ViewBinding {
  /**
   * Top of the tree. bind casts the root it receives to RelativeLayout, so a root of any other
   * type fails at that cast with a ClassCastException and is never stored.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of seven TextView pairs that share a prefix and end in AwardTv and GoTv. bind requires
   * both views of every pair, so removing either one from the layout makes bind throw.
   */
  @NonNull
  public final TextView pointsMissionCompleteProfileAwardTv;

  @NonNull
  public final TextView pointsMissionCompleteProfileGoTv;

  @NonNull
  public final TextView pointsMissionDailyTaskNumTv;

  @NonNull
  public final TextView pointsMissionDiyDialAwardTv;

  @NonNull
  public final TextView pointsMissionDiyDialGoTv;

  /**
   * Declared as QMUIEmptyView, so the view under this ID must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final QMUIEmptyView pointsMissionEmptyView;

  @NonNull
  public final TextView pointsMissionExchangeDialAwardTv;

  @NonNull
  public final TextView pointsMissionExchangeDialGoTv;

  @NonNull
  public final TextView pointsMissionFirstVideoAwardTv;

  @NonNull
  public final TextView pointsMissionFirstVideoGoTv;

  @NonNull
  public final TextView pointsMissionKeepWorkoutAwardTv;

  @NonNull
  public final TextView pointsMissionKeepWorkoutGoTv;

  /**
   * Apart from the root, this is the only field typed as a layout container. The view with this ID
   * must therefore be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout pointsMissionNewUserLl;

  @NonNull
  public final TextView pointsMissionNoviceTaskNumTv;

  @NonNull
  public final TextView pointsMissionRealtimeTestAwardTv;

  @NonNull
  public final TextView pointsMissionRealtimeTestGoTv;

  /**
   * Held as a bare View, so bind accepts any view class under this ID. Callers must cast it
   * themselves to reach type-specific methods.
   */
  @NonNull
  public final View pointsMissionTitleLayout;

  @NonNull
  public final TextView pointsMissionVideoAwardTv;

  @NonNull
  public final TextView pointsMissionVideoGoTv;

  /**
   * Private, so instances exist only through bind, which has already checked every argument for
   * null. The constructor only stores references and does no checks of its own.
   */
  private ActivityPointsMissionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView pointsMissionCompleteProfileAwardTv,
      @NonNull TextView pointsMissionCompleteProfileGoTv,
      @NonNull TextView pointsMissionDailyTaskNumTv,
      @NonNull TextView pointsMissionDiyDialAwardTv, @NonNull TextView pointsMissionDiyDialGoTv,
      @NonNull QMUIEmptyView pointsMissionEmptyView,
      @NonNull TextView pointsMissionExchangeDialAwardTv,
      @NonNull TextView pointsMissionExchangeDialGoTv,
      @NonNull TextView pointsMissionFirstVideoAwardTv,
      @NonNull TextView pointsMissionFirstVideoGoTv,
      @NonNull TextView pointsMissionKeepWorkoutAwardTv,
      @NonNull TextView pointsMissionKeepWorkoutGoTv,
      @NonNull LinearLayout pointsMissionNewUserLl,
      @NonNull TextView pointsMissionNoviceTaskNumTv,
      @NonNull TextView pointsMissionRealtimeTestAwardTv,
      @NonNull TextView pointsMissionRealtimeTestGoTv, @NonNull View pointsMissionTitleLayout,
      @NonNull TextView pointsMissionVideoAwardTv, @NonNull TextView pointsMissionVideoGoTv) {
    this.rootView = rootView;
    this.pointsMissionCompleteProfileAwardTv = pointsMissionCompleteProfileAwardTv;
    this.pointsMissionCompleteProfileGoTv = pointsMissionCompleteProfileGoTv;
    this.pointsMissionDailyTaskNumTv = pointsMissionDailyTaskNumTv;
    this.pointsMissionDiyDialAwardTv = pointsMissionDiyDialAwardTv;
    this.pointsMissionDiyDialGoTv = pointsMissionDiyDialGoTv;
    this.pointsMissionEmptyView = pointsMissionEmptyView;
    this.pointsMissionExchangeDialAwardTv = pointsMissionExchangeDialAwardTv;
    this.pointsMissionExchangeDialGoTv = pointsMissionExchangeDialGoTv;
    this.pointsMissionFirstVideoAwardTv = pointsMissionFirstVideoAwardTv;
    this.pointsMissionFirstVideoGoTv = pointsMissionFirstVideoGoTv;
    this.pointsMissionKeepWorkoutAwardTv = pointsMissionKeepWorkoutAwardTv;
    this.pointsMissionKeepWorkoutGoTv = pointsMissionKeepWorkoutGoTv;
    this.pointsMissionNewUserLl = pointsMissionNewUserLl;
    this.pointsMissionNoviceTaskNumTv = pointsMissionNoviceTaskNumTv;
    this.pointsMissionRealtimeTestAwardTv = pointsMissionRealtimeTestAwardTv;
    this.pointsMissionRealtimeTestGoTv = pointsMissionRealtimeTestGoTv;
    this.pointsMissionTitleLayout = pointsMissionTitleLayout;
    this.pointsMissionVideoAwardTv = pointsMissionVideoAwardTv;
    this.pointsMissionVideoGoTv = pointsMissionVideoGoTv;
  }

  /**
   * Returns the same root object that was inflated or passed to bind; attaching it to a window is
   * left to the caller.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach. The root is therefore
   * inflated without a parent to resolve its layout parameters against and is returned detached.
   */
  @NonNull
  public static ActivityPointsMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment forced off and then adds the root by hand, so the binding always
   * wraps the inflated root. LayoutInflater.inflate with attach set to true would return the
   * parent instead. When attachToParent is true, parent must be non-null, because addView is
   * called on it directly.
   */
  @NonNull
  public static ActivityPointsMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build LayoutParams for the root that suit
    // the parent's type, without adding the root yet.
    View root = inflater.inflate(R.layout.activity_points_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. When attaching, a missing child therefore throws only after the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPointsMissionBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step assigns it before searching, so when
    // control leaves the labeled block early, id still names the view that was missing.
    int id;
    // Labeled block used as a jump target. Any break skips the constructor call and falls through
    // to the error path, while reaching the end returns normally. The code after the block
    // therefore runs only on failure.
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if both the daily task
      // count and the video go views were absent, only points_mission_daily_task_num_tv would
      // appear in the exception.
      id = R.id.points_mission_complete_profile_award_tv;
      TextView pointsMissionCompleteProfileAwardTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionCompleteProfileAwardTv == null) {
        break missingId;
      }

      id = R.id.points_mission_complete_profile_go_tv;
      TextView pointsMissionCompleteProfileGoTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionCompleteProfileGoTv == null) {
        break missingId;
      }

      id = R.id.points_mission_daily_task_num_tv;
      TextView pointsMissionDailyTaskNumTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionDailyTaskNumTv == null) {
        break missingId;
      }

      id = R.id.points_mission_diy_dial_award_tv;
      TextView pointsMissionDiyDialAwardTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionDiyDialAwardTv == null) {
        break missingId;
      }

      id = R.id.points_mission_diy_dial_go_tv;
      TextView pointsMissionDiyDialGoTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionDiyDialGoTv == null) {
        break missingId;
      }

      // The generic lookup result is assigned to a QMUIEmptyView here. A view of another class
      // under this ID fails with ClassCastException instead of the missing-view exception.
      id = R.id.points_mission_empty_view;
      QMUIEmptyView pointsMissionEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionEmptyView == null) {
        break missingId;
      }

      id = R.id.points_mission_exchange_dial_award_tv;
      TextView pointsMissionExchangeDialAwardTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionExchangeDialAwardTv == null) {
        break missingId;
      }

      id = R.id.points_mission_exchange_dial_go_tv;
      TextView pointsMissionExchangeDialGoTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionExchangeDialGoTv == null) {
        break missingId;
      }

      id = R.id.points_mission_first_video_award_tv;
      TextView pointsMissionFirstVideoAwardTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionFirstVideoAwardTv == null) {
        break missingId;
      }

      id = R.id.points_mission_first_video_go_tv;
      TextView pointsMissionFirstVideoGoTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionFirstVideoGoTv == null) {
        break missingId;
      }

      id = R.id.points_mission_keep_workout_award_tv;
      TextView pointsMissionKeepWorkoutAwardTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionKeepWorkoutAwardTv == null) {
        break missingId;
      }

      id = R.id.points_mission_keep_workout_go_tv;
      TextView pointsMissionKeepWorkoutGoTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionKeepWorkoutGoTv == null) {
        break missingId;
      }

      id = R.id.points_mission_new_user_ll;
      LinearLayout pointsMissionNewUserLl = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionNewUserLl == null) {
        break missingId;
      }

      id = R.id.points_mission_novice_task_num_tv;
      TextView pointsMissionNoviceTaskNumTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionNoviceTaskNumTv == null) {
        break missingId;
      }

      id = R.id.points_mission_realtime_test_award_tv;
      TextView pointsMissionRealtimeTestAwardTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionRealtimeTestAwardTv == null) {
        break missingId;
      }

      id = R.id.points_mission_realtime_test_go_tv;
      TextView pointsMissionRealtimeTestGoTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionRealtimeTestGoTv == null) {
        break missingId;
      }

      // Requested as a plain View, so this lookup succeeds for any view class found under the ID.
      id = R.id.points_mission_title_layout;
      View pointsMissionTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionTitleLayout == null) {
        break missingId;
      }

      id = R.id.points_mission_video_award_tv;
      TextView pointsMissionVideoAwardTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionVideoAwardTv == null) {
        break missingId;
      }

      id = R.id.points_mission_video_go_tv;
      TextView pointsMissionVideoGoTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsMissionVideoGoTv == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The cast of the root is not
      // checked beforehand.
      return new ActivityPointsMissionBinding((RelativeLayout) rootView,
          pointsMissionCompleteProfileAwardTv, pointsMissionCompleteProfileGoTv,
          pointsMissionDailyTaskNumTv, pointsMissionDiyDialAwardTv, pointsMissionDiyDialGoTv,
          pointsMissionEmptyView, pointsMissionExchangeDialAwardTv, pointsMissionExchangeDialGoTv,
          pointsMissionFirstVideoAwardTv, pointsMissionFirstVideoGoTv,
          pointsMissionKeepWorkoutAwardTv, pointsMissionKeepWorkoutGoTv, pointsMissionNewUserLl,
          pointsMissionNoviceTaskNumTv, pointsMissionRealtimeTestAwardTv,
          pointsMissionRealtimeTestGoTv, pointsMissionTitleLayout, pointsMissionVideoAwardTv,
          pointsMissionVideoGoTv);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form for the message.
    // Resources.getResourceName throws NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException, so callers that catch that type will also catch a
    // layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
