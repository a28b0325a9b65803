/*
 * Binds the activity_power_lower view tree. It holds the LinearLayout root plus nine children
 * found by ID: two CheckBoxes, two TextViews, one LinearLayout and four RelativeLayouts. inflate
 * builds the tree from that layout and passes it to bind, and bind can also be given a tree
 * inflated elsewhere. bind checks all nine IDs in declared order and throws on the first one it
 * cannot find. Otherwise it constructs a holder whose fields never change, with getRoot returning
 * the LinearLayout.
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

public final class ActivityPowerLowerBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CheckBox, so isChecked and setOnCheckedChangeListener are available on both CheckBox
   * fields without casting.
   */
  @NonNull
  public final CheckBox cbSwitch;

  @NonNull
  public final CheckBox cbSwitchAllday;

  @NonNull
  public final TextView itemTvSedentaryEndTime;

  @NonNull
  public final TextView itemTvSedentaryStartTime;

  @NonNull
  public final LinearLayout pwTimeLayout;

  /**
   * The four RelativeLayouts are held as containers. Any view inside them that is not a field here
   * has to be found through these references.
   */
  @NonNull
  public final RelativeLayout rlNoAlldaySwitch;

  @NonNull
  public final RelativeLayout rlNoDisturbingSwitch;

  @NonNull
  public final RelativeLayout rlSedentaryEndTime;

  @NonNull
  public final RelativeLayout rlSedentaryStartTime;

  /**
   * Private and reached only from bind, after every argument has been checked for null.
   */
  private ActivityPowerLowerBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSwitch,
      @NonNull CheckBox cbSwitchAllday, @NonNull TextView itemTvSedentaryEndTime,
      @NonNull TextView itemTvSedentaryStartTime, @NonNull LinearLayout pwTimeLayout,
      @NonNull RelativeLayout rlNoAlldaySwitch, @NonNull RelativeLayout rlNoDisturbingSwitch,
      @NonNull RelativeLayout rlSedentaryEndTime, @NonNull RelativeLayout rlSedentaryStartTime) {
    this.rootView = rootView;
    this.cbSwitch = cbSwitch;
    this.cbSwitchAllday = cbSwitchAllday;
    this.itemTvSedentaryEndTime = itemTvSedentaryEndTime;
    this.itemTvSedentaryStartTime = itemTvSedentaryStartTime;
    this.pwTimeLayout = pwTimeLayout;
    this.rlNoAlldaySwitch = rlNoAlldaySwitch;
    this.rlNoDisturbingSwitch = rlNoDisturbingSwitch;
    this.rlSedentaryEndTime = rlSedentaryEndTime;
    this.rlSedentaryStartTime = rlSedentaryStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPowerLowerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPowerLowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off here and, when requested, done below with addView. That way the
    // returned binding always wraps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_power_lower, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPowerLowerBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after an early break, it identifies the view that was
    // missing.
    int id;
    // Any break jumps past the return to the exception below, so that code runs only when a lookup
    // fails.
    missingId: {
      // Checked in this order. If cb_switch and rl_sedentary_start_time were both missing, only
      // cb_switch would be reported.
      id = R.id.cb_switch;
      CheckBox cbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch == null) {
        break missingId;
      }

      id = R.id.cb_switch_allday;
      CheckBox cbSwitchAllday = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitchAllday == null) {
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

      id = R.id.pw_time_layout;
      LinearLayout pwTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pwTimeLayout == null) {
        break missingId;
      }

      id = R.id.rl_no_allday_switch;
      RelativeLayout rlNoAlldaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlNoAlldaySwitch == null) {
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

      id = R.id.rl_sedentary_start_time;
      RelativeLayout rlSedentaryStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSedentaryStartTime == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded.
      return new ActivityPowerLowerBinding((LinearLayout) rootView, cbSwitch, cbSwitchAllday,
          itemTvSedentaryEndTime, itemTvSedentaryStartTime, pwTimeLayout, rlNoAlldaySwitch,
          rlNoDisturbingSwitch, rlSedentaryEndTime, rlSedentaryStartTime);
    }
    // Resolves the failing ID to its resource name, which may throw NotFoundException for an
    // unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
