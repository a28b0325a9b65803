/*
 * Gives typed access to the five views of the activity_device_sport_record layout under a
 * LinearLayout root. They are a TextView, two ImageViews and two lists, one a RecyclerView and one
 * a SwipeMenuRecyclerView. inflate builds the view tree, bind finds each view by id, and the
 * private constructor stores them. bind throws a NullPointerException that names the first id not
 * found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public final class ActivityDeviceSportRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarDateTv;

  /**
   * Typed as the plain RecyclerView, while sportRecycler has the SwipeMenuRecyclerView type. The
   * layout must declare matching classes, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView calendarRecycler;

  @NonNull
  public final SwipeMenuRecyclerView sportRecycler;

  @NonNull
  public final ImageView switchLeftImg;

  @NonNull
  public final ImageView switchRightImg;

  private ActivityDeviceSportRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarDateTv, @NonNull RecyclerView calendarRecycler,
      @NonNull SwipeMenuRecyclerView sportRecycler, @NonNull ImageView switchLeftImg,
      @NonNull ImageView switchRightImg) {
    this.rootView = rootView;
    this.calendarDateTv = calendarDateTv;
    this.calendarRecycler = calendarRecycler;
    this.sportRecycler = sportRecycler;
    this.switchLeftImg = switchLeftImg;
    this.switchRightImg = switchRightImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSportRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent given for layout params. addView below attaches it on
    // request, so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_device_sport_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSportRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each of the five lookups, so after a break it still names the view that was
    // not found. For example, a missing sport_recycler leaves id at R.id.sport_recycler, and the
    // two ImageViews are not looked up.
    missingId: {
      id = R.id.calendar_date_tv;
      TextView calendarDateTv = ViewBindings.findChildViewById(rootView, id);
      if (calendarDateTv == null) {
        break missingId;
      }

      id = R.id.calendar_recycler;
      RecyclerView calendarRecycler = ViewBindings.findChildViewById(rootView, id);
      if (calendarRecycler == null) {
        break missingId;
      }

      id = R.id.sport_recycler;
      SwipeMenuRecyclerView sportRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sportRecycler == null) {
        break missingId;
      }

      id = R.id.switch_left_img;
      ImageView switchLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (switchLeftImg == null) {
        break missingId;
      }

      id = R.id.switch_right_img;
      ImageView switchRightImg = ViewBindings.findChildViewById(rootView, id);
      if (switchRightImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityDeviceSportRecordBinding((LinearLayout) rootView, calendarDateTv,
          calendarRecycler, sportRecycler, switchLeftImg, switchRightImg);
    }
    // The resource name of the failing id, found with getResourceName, completes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
