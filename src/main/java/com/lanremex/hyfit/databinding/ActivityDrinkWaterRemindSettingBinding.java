/*
 * Binds the activity_drink_water_remind_setting layout to typed final fields. Its LinearLayout
 * root holds two checkboxes, three text views, six RelativeLayout rows and a MarqueeTextView.
 * Callers reach it through inflate, which builds the tree and passes its root to bind, or call
 * bind directly on a tree they already have. bind checks the twelve ids one after another and
 * either builds the object or throws, naming the first id that is absent, so a returned binding
 * has every field set.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.ys.module.view.MarqueeTextView;

public final class ActivityDrinkWaterRemindSettingBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts its argument to that class before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbNoDisturbing;

  @NonNull
  public final CheckBox cbSedentarySwitch;

  @NonNull
  public final TextView itemTvSedentaryEndTime;

  @NonNull
  public final TextView itemTvSedentaryStartTime;

  @NonNull
  public final TextView itemTvSedentaryTime;

  @NonNull
  public final RelativeLayout rlNoDisturbingSwitch;

  @NonNull
  public final RelativeLayout rlSedentaryEndTime;

  @NonNull
  public final RelativeLayout rlSedentaryRepeatTime;

  @NonNull
  public final RelativeLayout rlSedentaryStartTime;

  @NonNull
  public final RelativeLayout rlSedentarySwitch;

  @NonNull
  public final RelativeLayout rlSedentaryTime;

  @NonNull
  public final MarqueeTextView tvReportValue;

  /**
   * Takes the views in the same order bind resolves them; being private, it is reached only with
   * arguments that bind has already null-checked.
   */
  private ActivityDrinkWaterRemindSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbNoDisturbing, @NonNull CheckBox cbSedentarySwitch,
      @NonNull TextView itemTvSedentaryEndTime, @NonNull TextView itemTvSedentaryStartTime,
      @NonNull TextView itemTvSedentaryTime, @NonNull RelativeLayout rlNoDisturbingSwitch,
      @NonNull RelativeLayout rlSedentaryEndTime, @NonNull RelativeLayout rlSedentaryRepeatTime,
      @NonNull RelativeLayout rlSedentaryStartTime, @NonNull RelativeLayout rlSedentarySwitch,
      @NonNull RelativeLayout rlSedentaryTime, @NonNull MarqueeTextView tvReportValue) {
    this.rootView = rootView;
    this.cbNoDisturbing = cbNoDisturbing;
    this.cbSedentarySwitch = cbSedentarySwitch;
    this.itemTvSedentaryEndTime = itemTvSedentaryEndTime;
    this.itemTvSedentaryStartTime = itemTvSedentaryStartTime;
    this.itemTvSedentaryTime = itemTvSedentaryTime;
    this.rlNoDisturbingSwitch = rlNoDisturbingSwitch;
    this.rlSedentaryEndTime = rlSedentaryEndTime;
    this.rlSedentaryRepeatTime = rlSedentaryRepeatTime;
    this.rlSedentaryStartTime = rlSedentaryStartTime;
    this.rlSedentarySwitch = rlSedentarySwitch;
    this.rlSedentaryTime = rlSedentaryTime;
    this.tvReportValue = tvReportValue;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // Returns the exact view handed to bind, narrowed to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityDrinkWaterRemindSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot into a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrinkWaterRemindSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false keeps the inflater from attaching, so it returns the
    // layout root rather than parent; the optional attach is done by hand below.
    View root = inflater.inflate(R.layout.activity_drink_water_remind_setting, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrinkWaterRemindSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if cb_no_disturbing is absent, the very first check breaks, so id equals
    // R.id.cb_no_disturbing and none of the other eleven lookups run.
    missingId: {
      id = R.id.cb_no_disturbing;
      // findChildViewById looks among rootView's children and their subtrees. Assigning to
      // CheckBox casts the result, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      CheckBox cbNoDisturbing = ViewBindings.findChildViewById(rootView, id);
      if (cbNoDisturbing == null) {
        break missingId;
      }

      id = R.id.cb_sedentary_switch;
      CheckBox cbSedentarySwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbSedentarySwitch == null) {
        break missingId;
      }

      id = R.id.item_tv_sedentary_end_time;
      TextView itemTvSedentaryEndTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTvSedentaryEndTime == null) {
        break missingId;
      }

      id = R.id.item_tv_sedentary_start_time;
      TextView itemTvSedentaryStartTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTvSedentaryStartTime == null) {
        break missingId;
      }

      id = R.id.item_tv_sedentary_time;
      TextView itemTvSedentaryTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTvSedentaryTime == null) {
        break missingId;
      }

      id = R.id.rl_no_disturbing_switch;
      RelativeLayout rlNoDisturbingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlNoDisturbingSwitch == null) {
        break missingId;
      }

      id = R.id.rl_sedentary_end_time;
      RelativeLayout rlSedentaryEndTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSedentaryEndTime == null) {
        break missingId;
      }

      id = R.id.rl_sedentary_repeat_time;
      RelativeLayout rlSedentaryRepeatTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSedentaryRepeatTime == null) {
        break missingId;
      }

      id = R.id.rl_sedentary_start_time;
      RelativeLayout rlSedentaryStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSedentaryStartTime == null) {
        break missingId;
      }

      id = R.id.rl_sedentary_switch;
      RelativeLayout rlSedentarySwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSedentarySwitch == null) {
        break missingId;
      }

      id = R.id.rl_sedentary_time;
      RelativeLayout rlSedentaryTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSedentaryTime == null) {
        break missingId;
      }

      id = R.id.tv_report_value;
      // A view under tv_report_value that is not a MarqueeTextView fails the same way, with
      // ClassCastException on assignment.
      MarqueeTextView tvReportValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReportValue == null) {
        break missingId;
      }

      // Only reached after all twelve checks pass; the cast throws ClassCastException unless
      // rootView is a LinearLayout.
      return new ActivityDrinkWaterRemindSettingBinding((LinearLayout) rootView, cbNoDisturbing,
          cbSedentarySwitch, itemTvSedentaryEndTime, itemTvSedentaryStartTime, itemTvSedentaryTime,
          rlNoDisturbingSwitch, rlSedentaryEndTime, rlSedentaryRepeatTime, rlSedentaryStartTime,
          rlSedentarySwitch, rlSedentaryTime, tvReportValue);
    }
    // getResourceName yields the package:type/entry name of the missing id, so the message
    // identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
