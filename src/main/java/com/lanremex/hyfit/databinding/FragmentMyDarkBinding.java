/*
 * Binds the views of the fragment_my_dark layout to typed public final fields, so callers can
 * reach each child without looking it up again. inflate builds the view tree from that layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up 66 child views by id
 * in a fixed order and stops at the first one that is absent. If all are present, it passes them
 * to the private constructor, which only stores the references. Every instance therefore holds a
 * full set of non-null views, and a missing id surfaces as a NullPointerException that names the
 * resource.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.ys.module.view.MarqueeTextView;

import me.panpf.sketch.SketchImageView;

/**
 * Only bind can create an instance, because the constructor is private. All fields are final and
 * set once, so a binding keeps pointing at the same view tree for its whole life. Callers that
 * inflate a new tree need a new binding.
 */
public final class FragmentMyDarkBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its static type is LinearLayout because bind
   * casts the root to that class before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public so a fragment or activity can read it directly. It is declared final, so it can't be
   * reassigned, but the view it points to can still be changed freely.
   */
  @NonNull
  public final ImageView feedbackNetIv;

  @NonNull
  public final RelativeLayout fragmentMyAboutRl;

  @NonNull
  public final TextView fragmentMyAboutTv;

  @NonNull
  public final RelativeLayout fragmentMyAddDeviceRl;

  @NonNull
  public final TextView fragmentMyAddDeviceTv;

  /**
   * Typed as the library's MarqueeTextView. bind assigns the view found under this id to a
   * variable of this type, so a view of another class at this id fails at that assignment instead
   * of being stored.
   */
  @NonNull
  public final MarqueeTextView fragmentMyBackgroundPermissionTv;

  @NonNull
  public final ImageView fragmentMyCallReminderImg;

  @NonNull
  public final RelativeLayout fragmentMyCallReminderRl;

  @NonNull
  public final TextView fragmentMyCallReminderTv;

  @NonNull
  public final TextView fragmentMyConnectStatusTv;

  @NonNull
  public final ImageView fragmentMyDeviceBatteryImg;

  @NonNull
  public final ImageView fragmentMyDeviceConnectStatesImg;

  @NonNull
  public final TextView fragmentMyDeviceConnectStatesTv;

  @NonNull
  public final ImageView fragmentMyDeviceIconImg;

  @NonNull
  public final LinearLayout fragmentMyDeviceInfoLl;

  @NonNull
  public final TextView fragmentMyDeviceInfoTv;

  @NonNull
  public final TextView fragmentMyDeviceSearchTv;

  @NonNull
  public final TextView fragmentMyDialTv;

  @NonNull
  public final ImageView fragmentMyEarnPointsImg;

  @NonNull
  public final RelativeLayout fragmentMyEarnPointsRl;

  @NonNull
  public final RelativeLayout fragmentMyFeedbackRl;

  @NonNull
  public final TextView fragmentMyFeedbackTv;

  /**
   * Typed as SketchImageView from the me.panpf.sketch library. Any code that loads into this view
   * gets that class's API, not just ImageView's.
   */
  @NonNull
  public final SketchImageView fragmentMyHeadImg;

  @NonNull
  public final TextView fragmentMyNicknameTv;

  @NonNull
  public final ImageView fragmentMyPermissionArrowImg;

  @NonNull
  public final MarqueeTextView fragmentMyPermissionTv;

  @NonNull
  public final LinearLayout fragmentMyPointsLl;

  @NonNull
  public final MarqueeTextView fragmentMyPointsTv;

  @NonNull
  public final RelativeLayout fragmentMyScanDeviceRl;

  @NonNull
  public final RelativeLayout fragmentMySetStepTarget;

  @NonNull
  public final MarqueeTextView fragmentMySetStepTargetTv;

  @NonNull
  public final ImageView fragmentMySkinSettingImg;

  @NonNull
  public final RelativeLayout fragmentMySkinSettingRl;

  @NonNull
  public final TextView fragmentMySkinSettingTv;

  @NonNull
  public final TextView fragmentMyStepTargetTv;

  /**
   * Declared as plain View, so the lookup in bind accepts a view of any class under this id.
   * Callers get only View methods unless they cast.
   */
  @NonNull
  public final View fragmentMyTopDecorationView;

  @NonNull
  public final ImageView fragmentMyUnitSettingImg;

  @NonNull
  public final RelativeLayout fragmentMyUnitSettingRl;

  @NonNull
  public final TextView fragmentMyUnitSettingTv;

  @NonNull
  public final LinearLayout fragmentMyUserInfoLl;

  @NonNull
  public final RelativeLayout fragmentMyUserRl;

  @NonNull
  public final ImageView ivAboutSetting;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDeviceState;

  @NonNull
  public final ImageView ivFeedbackSetting;

  @NonNull
  public final ImageView ivShangxin;

  @NonNull
  public final ImageView ivStepTarget;

  @NonNull
  public final ImageView ivUserManual;

  @NonNull
  public final ImageView myAddDeviceImg;

  @NonNull
  public final ImageView myNotificationImg;

  @NonNull
  public final RelativeLayout myNotificationRl;

  @NonNull
  public final ImageView myPermissionImg;

  @NonNull
  public final RelativeLayout myPermissionRl;

  @NonNull
  public final ImageView myWatchFaceImg;

  @NonNull
  public final RelativeLayout myWatchFaceRl;

  @NonNull
  public final RelativeLayout rlDeviceState;

  @NonNull
  public final RelativeLayout rlManual;

  @NonNull
  public final RelativeLayout rlUserManual;

  /**
   * The only EditText in the binding. Text typed into it lives in the view itself, so reading it
   * through this field always gives the current contents.
   */
  @NonNull
  public final EditText teInput;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvGoSee;

  @NonNull
  public final MarqueeTextView tvGoldBean;

  @NonNull
  public final TextView tvUserManual;

  @NonNull
  public final MarqueeTextView tvWatchFace;

  /**
   * A plain View like fragmentMyTopDecorationView and viewStatusBar. bind only checks that some
   * view with this id exists, whatever its class.
   */
  @NonNull
  public final View unReadView;

  /**
   * The last field. Its lookup in bind is also the last one, so it is reached only after the other
   * 65 children have been found.
   */
  @NonNull
  public final View viewStatusBar;

  /**
   * Takes the root plus 66 children in the same order as the field declarations. Many parameters
   * share a type (ImageView, TextView, RelativeLayout), so the compiler can't catch two swapped
   * arguments; bind must pass them in exactly this order.
   */
  private FragmentMyDarkBinding(@NonNull LinearLayout rootView, @NonNull ImageView feedbackNetIv,
      @NonNull RelativeLayout fragmentMyAboutRl, @NonNull TextView fragmentMyAboutTv,
      @NonNull RelativeLayout fragmentMyAddDeviceRl, @NonNull TextView fragmentMyAddDeviceTv,
      @NonNull MarqueeTextView fragmentMyBackgroundPermissionTv,
      @NonNull ImageView fragmentMyCallReminderImg,
      @NonNull RelativeLayout fragmentMyCallReminderRl, @NonNull TextView fragmentMyCallReminderTv,
      @NonNull TextView fragmentMyConnectStatusTv, @NonNull ImageView fragmentMyDeviceBatteryImg,
      @NonNull ImageView fragmentMyDeviceConnectStatesImg,
      @NonNull TextView fragmentMyDeviceConnectStatesTv,
      @NonNull ImageView fragmentMyDeviceIconImg, @NonNull LinearLayout fragmentMyDeviceInfoLl,
      @NonNull TextView fragmentMyDeviceInfoTv, @NonNull TextView fragmentMyDeviceSearchTv,
      @NonNull TextView fragmentMyDialTv, @NonNull ImageView fragmentMyEarnPointsImg,
      @NonNull RelativeLayout fragmentMyEarnPointsRl, @NonNull RelativeLayout fragmentMyFeedbackRl,
      @NonNull TextView fragmentMyFeedbackTv, @NonNull SketchImageView fragmentMyHeadImg,
      @NonNull TextView fragmentMyNicknameTv, @NonNull ImageView fragmentMyPermissionArrowImg,
      @NonNull MarqueeTextView fragmentMyPermissionTv, @NonNull LinearLayout fragmentMyPointsLl,
      @NonNull MarqueeTextView fragmentMyPointsTv,
      @NonNull RelativeLayout fragmentMyScanDeviceRl,
      @NonNull RelativeLayout fragmentMySetStepTarget,
      @NonNull MarqueeTextView fragmentMySetStepTargetTv,
      @NonNull ImageView fragmentMySkinSettingImg,
      @NonNull RelativeLayout fragmentMySkinSettingRl, @NonNull TextView fragmentMySkinSettingTv,
      @NonNull TextView fragmentMyStepTargetTv, @NonNull View fragmentMyTopDecorationView,
      @NonNull ImageView fragmentMyUnitSettingImg,
      @NonNull RelativeLayout fragmentMyUnitSettingRl, @NonNull TextView fragmentMyUnitSettingTv,
      @NonNull LinearLayout fragmentMyUserInfoLl, @NonNull RelativeLayout fragmentMyUserRl,
      @NonNull ImageView ivAboutSetting, @NonNull ImageView ivClose,
      @NonNull ImageView ivDeviceState, @NonNull ImageView ivFeedbackSetting,
      @NonNull ImageView ivShangxin, @NonNull ImageView ivStepTarget,
      @NonNull ImageView ivUserManual, @NonNull ImageView myAddDeviceImg,
      @NonNull ImageView myNotificationImg, @NonNull RelativeLayout myNotificationRl,
      @NonNull ImageView myPermissionImg, @NonNull RelativeLayout myPermissionRl,
      @NonNull ImageView myWatchFaceImg, @NonNull RelativeLayout myWatchFaceRl,
      @NonNull RelativeLayout rlDeviceState, @NonNull RelativeLayout rlManual,
      @NonNull RelativeLayout rlUserManual, @NonNull EditText teInput,
      @NonNull TextView tvDeviceName, @NonNull TextView tvGoSee,
      @NonNull MarqueeTextView tvGoldBean, @NonNull TextView tvUserManual,
      @NonNull MarqueeTextView tvWatchFace, @NonNull View unReadView,
      @NonNull View viewStatusBar) {
    // No argument is checked here. The @NonNull promise holds only because bind breaks out before
    // calling the constructor whenever a lookup returns null.
    this.rootView = rootView;
    // Each following assignment copies a parameter into the field of the same name. A field added
    // to the class needs a matching parameter, an assignment here, a lookup in bind and an
    // argument in the constructor call there.
    this.feedbackNetIv = feedbackNetIv;
    this.fragmentMyAboutRl = fragmentMyAboutRl;
    this.fragmentMyAboutTv = fragmentMyAboutTv;
    this.fragmentMyAddDeviceRl = fragmentMyAddDeviceRl;
    this.fragmentMyAddDeviceTv = fragmentMyAddDeviceTv;
    this.fragmentMyBackgroundPermissionTv = fragmentMyBackgroundPermissionTv;
    this.fragmentMyCallReminderImg = fragmentMyCallReminderImg;
    this.fragmentMyCallReminderRl = fragmentMyCallReminderRl;
    this.fragmentMyCallReminderTv = fragmentMyCallReminderTv;
    this.fragmentMyConnectStatusTv = fragmentMyConnectStatusTv;
    this.fragmentMyDeviceBatteryImg = fragmentMyDeviceBatteryImg;
    this.fragmentMyDeviceConnectStatesImg = fragmentMyDeviceConnectStatesImg;
    this.fragmentMyDeviceConnectStatesTv = fragmentMyDeviceConnectStatesTv;
    this.fragmentMyDeviceIconImg = fragmentMyDeviceIconImg;
    this.fragmentMyDeviceInfoLl = fragmentMyDeviceInfoLl;
    this.fragmentMyDeviceInfoTv = fragmentMyDeviceInfoTv;
    this.fragmentMyDeviceSearchTv = fragmentMyDeviceSearchTv;
    this.fragmentMyDialTv = fragmentMyDialTv;
    this.fragmentMyEarnPointsImg = fragmentMyEarnPointsImg;
    this.fragmentMyEarnPointsRl = fragmentMyEarnPointsRl;
    this.fragmentMyFeedbackRl = fragmentMyFeedbackRl;
    this.fragmentMyFeedbackTv = fragmentMyFeedbackTv;
    this.fragmentMyHeadImg = fragmentMyHeadImg;
    this.fragmentMyNicknameTv = fragmentMyNicknameTv;
    this.fragmentMyPermissionArrowImg = fragmentMyPermissionArrowImg;
    this.fragmentMyPermissionTv = fragmentMyPermissionTv;
    this.fragmentMyPointsLl = fragmentMyPointsLl;
    this.fragmentMyPointsTv = fragmentMyPointsTv;
    this.fragmentMyScanDeviceRl = fragmentMyScanDeviceRl;
    this.fragmentMySetStepTarget = fragmentMySetStepTarget;
    this.fragmentMySetStepTargetTv = fragmentMySetStepTargetTv;
    this.fragmentMySkinSettingImg = fragmentMySkinSettingImg;
    this.fragmentMySkinSettingRl = fragmentMySkinSettingRl;
    this.fragmentMySkinSettingTv = fragmentMySkinSettingTv;
    this.fragmentMyStepTargetTv = fragmentMyStepTargetTv;
    this.fragmentMyTopDecorationView = fragmentMyTopDecorationView;
    this.fragmentMyUnitSettingImg = fragmentMyUnitSettingImg;
    this.fragmentMyUnitSettingRl = fragmentMyUnitSettingRl;
    this.fragmentMyUnitSettingTv = fragmentMyUnitSettingTv;
    this.fragmentMyUserInfoLl = fragmentMyUserInfoLl;
    this.fragmentMyUserRl = fragmentMyUserRl;
    this.ivAboutSetting = ivAboutSetting;
    this.ivClose = ivClose;
    this.ivDeviceState = ivDeviceState;
    this.ivFeedbackSetting = ivFeedbackSetting;
    this.ivShangxin = ivShangxin;
    this.ivStepTarget = ivStepTarget;
    this.ivUserManual = ivUserManual;
    this.myAddDeviceImg = myAddDeviceImg;
    this.myNotificationImg = myNotificationImg;
    this.myNotificationRl = myNotificationRl;
    this.myPermissionImg = myPermissionImg;
    this.myPermissionRl = myPermissionRl;
    this.myWatchFaceImg = myWatchFaceImg;
    this.myWatchFaceRl = myWatchFaceRl;
    this.rlDeviceState = rlDeviceState;
    this.rlManual = rlManual;
    this.rlUserManual = rlUserManual;
    this.teInput = teInput;
    this.tvDeviceName = tvDeviceName;
    this.tvGoSee = tvGoSee;
    this.tvGoldBean = tvGoldBean;
    this.tvUserManual = tvUserManual;
    this.tvWatchFace = tvWatchFace;
    this.unReadView = unReadView;
    // After this last assignment every field is non-null, matching the @NonNull annotations the
    // fields declare.
    this.viewStatusBar = viewStatusBar;
  }

  /**
   * Narrows ViewBinding's getRoot return type to LinearLayout through a covariant override.
   * Callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance that bind received, not a copy, so changes made through it
    // show in the displayed tree.
    return rootView;
  }

  /**
   * Shortcut for callers that have no parent at hand. The tree is inflated without a parent and
   * not attached anywhere.
   */
  @NonNull
  public static FragmentMyDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means LayoutInflater has no parent to build layout params from, so the
    // root's layout_ attributes are not applied until someone adds the view to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Main inflation entry. When attachToParent is true, parent must be non-null, because
   * parent.addView is called on it directly.
   */
  @NonNull
  public static FragmentMyDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. The parent still
    // lets LayoutInflater build matching layout params, and this call returns the layout's own
    // root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_my_dark, parent, false);
    // Attaching is done by hand after inflation. That way root stays the layout's LinearLayout
    // whether or not it ends up inside parent.
    if (attachToParent) {
      // Adds root as the last child of parent with the layout params made during inflation. With
      // attachToParent true and parent null, this line throws before bind runs.
      parent.addView(root);
    }
    // Lookups happen after the optional attach. A missing view therefore throws while root may
    // already be a child of parent.
    return bind(root);
  }

  /**
   * Also usable on a view that was inflated elsewhere, such as a fragment's existing view.
   * rootView must be a LinearLayout and must contain all 66 ids, or this method throws.
   */
  @NonNull
  public static FragmentMyDarkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A labeled block acts as a single exit for failures. Any break jumps past the return straight
    // to the throw below, with id still holding the resource that was not found.
    missingId: {
      // First of 66 lookups, done in field-declaration order. If several views are missing, only
      // the first one in this order is reported.
      id = R.id.feedback_net_iv;
      ImageView feedbackNetIv = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id was found under rootView. The remaining lookups
      // are skipped, so none of the later ids are checked.
      if (feedbackNetIv == null) {
        break missingId;
      }

      id = R.id.fragment_my_about_rl;
      RelativeLayout fragmentMyAboutRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyAboutRl == null) {
        break missingId;
      }

      id = R.id.fragment_my_about_tv;
      TextView fragmentMyAboutTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyAboutTv == null) {
        break missingId;
      }

      id = R.id.fragment_my_add_device_rl;
      RelativeLayout fragmentMyAddDeviceRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyAddDeviceRl == null) {
        break missingId;
      }

      id = R.id.fragment_my_add_device_tv;
      TextView fragmentMyAddDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyAddDeviceTv == null) {
        break missingId;
      }

      // The found view is assigned to a MarqueeTextView variable. A view of another class under
      // this id fails at this assignment rather than reaching the null check.
      id = R.id.fragment_my_background_permission_tv;
      MarqueeTextView fragmentMyBackgroundPermissionTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyBackgroundPermissionTv == null) {
        break missingId;
      }

      id = R.id.fragment_my_call_reminder_img;
      ImageView fragmentMyCallReminderImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyCallReminderImg == null) {
        break missingId;
      }

      id = R.id.fragment_my_call_reminder_rl;
      RelativeLayout fragmentMyCallReminderRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyCallReminderRl == null) {
        break missingId;
      }

      id = R.id.fragment_my_call_reminder_tv;
      TextView fragmentMyCallReminderTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyCallReminderTv == null) {
        break missingId;
      }

      id = R.id.fragment_my_connect_status_tv;
      TextView fragmentMyConnectStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyConnectStatusTv == null) {
        break missingId;
      }

      id = R.id.fragment_my_device_battery_img;
      ImageView fragmentMyDeviceBatteryImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyDeviceBatteryImg == null) {
        break missingId;
      }

      id = R.id.fragment_my_device_connect_states_img;
      ImageView fragmentMyDeviceConnectStatesImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyDeviceConnectStatesImg == null) {
        break missingId;
      }

      id = R.id.fragment_my_device_connect_states_tv;
      TextView fragmentMyDeviceConnectStatesTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyDeviceConnectStatesTv == null) {
        break missingId;
      }

      id = R.id.fragment_my_device_icon_img;
      ImageView fragmentMyDeviceIconImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyDeviceIconImg == null) {
        break missingId;
      }

      // Expected to be a LinearLayout container; the assignment requires this class, not just any
      // ViewGroup.
      id = R.id.fragment_my_device_info_ll;
      LinearLayout fragmentMyDeviceInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyDeviceInfoLl == null) {
        break missingId;
      }

      id = R.id.fragment_my_device_info_tv;
      TextView fragmentMyDeviceInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyDeviceInfoTv == null) {
        break missingId;
      }

      id = R.id.fragment_my_device_search_tv;
      TextView fragmentMyDeviceSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyDeviceSearchTv == null) {
        break missingId;
      }

      id = R.id.fragment_my_dial_tv;
      TextView fragmentMyDialTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyDialTv == null) {
        break missingId;
      }

      id = R.id.fragment_my_earn_points_img;
      ImageView fragmentMyEarnPointsImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyEarnPointsImg == null) {
        break missingId;
      }

      id = R.id.fragment_my_earn_points_rl;
      RelativeLayout fragmentMyEarnPointsRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyEarnPointsRl == null) {
        break missingId;
      }

      id = R.id.fragment_my_feedback_rl;
      RelativeLayout fragmentMyFeedbackRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyFeedbackRl == null) {
        break missingId;
      }

      id = R.id.fragment_my_feedback_tv;
      TextView fragmentMyFeedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyFeedbackTv == null) {
        break missingId;
      }

      // The only lookup typed as SketchImageView. The layout must declare that class, or a
      // subclass of it, for this id.
      id = R.id.fragment_my_head_img;
      SketchImageView fragmentMyHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyHeadImg == null) {
        break missingId;
      }

      id = R.id.fragment_my_nickname_tv;
      TextView fragmentMyNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyNicknameTv == null) {
        break missingId;
      }

      id = R.id.fragment_my_permission_arrow_img;
      ImageView fragmentMyPermissionArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyPermissionArrowImg == null) {
        break missingId;
      }

      id = R.id.fragment_my_permission_tv;
      MarqueeTextView fragmentMyPermissionTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyPermissionTv == null) {
        break missingId;
      }

      id = R.id.fragment_my_points_ll;
      LinearLayout fragmentMyPointsLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyPointsLl == null) {
        break missingId;
      }

      id = R.id.fragment_my_points_tv;
      MarqueeTextView fragmentMyPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyPointsTv == null) {
        break missingId;
      }

      id = R.id.fragment_my_scan_device_rl;
      RelativeLayout fragmentMyScanDeviceRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyScanDeviceRl == null) {
        break missingId;
      }

      // Unlike its neighbours, this id and its field carry no type suffix. They are used as they
      // stand, and the field name follows the id.
      id = R.id.fragment_my_set_step_target;
      RelativeLayout fragmentMySetStepTarget = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMySetStepTarget == null) {
        break missingId;
      }

      id = R.id.fragment_my_set_step_target_tv;
      MarqueeTextView fragmentMySetStepTargetTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMySetStepTargetTv == null) {
        break missingId;
      }

      id = R.id.fragment_my_skin_setting_img;
      ImageView fragmentMySkinSettingImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMySkinSettingImg == null) {
        break missingId;
      }

      id = R.id.fragment_my_skin_setting_rl;
      RelativeLayout fragmentMySkinSettingRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMySkinSettingRl == null) {
        break missingId;
      }

      id = R.id.fragment_my_skin_setting_tv;
      TextView fragmentMySkinSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMySkinSettingTv == null) {
        break missingId;
      }

      id = R.id.fragment_my_step_target_tv;
      TextView fragmentMyStepTargetTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyStepTargetTv == null) {
        break missingId;
      }

      // Assigned to a plain View, so any view class with this id passes. Only its absence makes
      // bind fail.
      id = R.id.fragment_my_top_decoration_view;
      View fragmentMyTopDecorationView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyTopDecorationView == null) {
        break missingId;
      }

      id = R.id.fragment_my_unit_setting_img;
      ImageView fragmentMyUnitSettingImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyUnitSettingImg == null) {
        break missingId;
      }

      id = R.id.fragment_my_unit_setting_rl;
      RelativeLayout fragmentMyUnitSettingRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyUnitSettingRl == null) {
        break missingId;
      }

      id = R.id.fragment_my_unit_setting_tv;
      TextView fragmentMyUnitSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyUnitSettingTv == null) {
        break missingId;
      }

      id = R.id.fragment_my_user_info_ll;
      LinearLayout fragmentMyUserInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyUserInfoLl == null) {
        break missingId;
      }

      id = R.id.fragment_my_user_rl;
      RelativeLayout fragmentMyUserRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyUserRl == null) {
        break missingId;
      }

      id = R.id.iv_about_setting;
      ImageView ivAboutSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutSetting == null) {
        break missingId;
      }

      // Some ids here are camelCase, unlike the snake_case ones above. The R.id constant must
      // match the layout's id spelling exactly, or this line doesn't compile.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_device_state;
      ImageView ivDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceState == null) {
        break missingId;
      }

      id = R.id.iv_feedback_setting;
      ImageView ivFeedbackSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackSetting == null) {
        break missingId;
      }

      id = R.id.ivShangxin;
      ImageView ivShangxin = ViewBindings.findChildViewById(rootView, id);
      if (ivShangxin == null) {
        break missingId;
      }

      id = R.id.iv_step_target;
      ImageView ivStepTarget = ViewBindings.findChildViewById(rootView, id);
      if (ivStepTarget == null) {
        break missingId;
      }

      id = R.id.ivUserManual;
      ImageView ivUserManual = ViewBindings.findChildViewById(rootView, id);
      if (ivUserManual == null) {
        break missingId;
      }

      id = R.id.my_add_device_img;
      ImageView myAddDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (myAddDeviceImg == null) {
        break missingId;
      }

      id = R.id.my_notification_img;
      ImageView myNotificationImg = ViewBindings.findChildViewById(rootView, id);
      if (myNotificationImg == null) {
        break missingId;
      }

      id = R.id.my_notification_rl;
      RelativeLayout myNotificationRl = ViewBindings.findChildViewById(rootView, id);
      if (myNotificationRl == null) {
        break missingId;
      }

      id = R.id.my_permission_img;
      ImageView myPermissionImg = ViewBindings.findChildViewById(rootView, id);
      if (myPermissionImg == null) {
        break missingId;
      }

      id = R.id.my_permission_rl;
      RelativeLayout myPermissionRl = ViewBindings.findChildViewById(rootView, id);
      if (myPermissionRl == null) {
        break missingId;
      }

      id = R.id.my_watch_face_img;
      ImageView myWatchFaceImg = ViewBindings.findChildViewById(rootView, id);
      if (myWatchFaceImg == null) {
        break missingId;
      }

      id = R.id.my_watch_face_rl;
      RelativeLayout myWatchFaceRl = ViewBindings.findChildViewById(rootView, id);
      if (myWatchFaceRl == null) {
        break missingId;
      }

      id = R.id.rl_device_state;
      RelativeLayout rlDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceState == null) {
        break missingId;
      }

      id = R.id.rlManual;
      RelativeLayout rlManual = ViewBindings.findChildViewById(rootView, id);
      if (rlManual == null) {
        break missingId;
      }

      id = R.id.rlUserManual;
      RelativeLayout rlUserManual = ViewBindings.findChildViewById(rootView, id);
      if (rlUserManual == null) {
        break missingId;
      }

      // The EditText lookup. A plain TextView with this id wouldn't fit the variable's type.
      id = R.id.teInput;
      EditText teInput = ViewBindings.findChildViewById(rootView, id);
      if (teInput == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvGoSee;
      TextView tvGoSee = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSee == null) {
        break missingId;
      }

      id = R.id.tvGoldBean;
      MarqueeTextView tvGoldBean = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldBean == null) {
        break missingId;
      }

      id = R.id.tvUserManual;
      TextView tvUserManual = ViewBindings.findChildViewById(rootView, id);
      if (tvUserManual == null) {
        break missingId;
      }

      id = R.id.tvWatchFace;
      MarqueeTextView tvWatchFace = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchFace == null) {
        break missingId;
      }

      // One of three lookups typed as plain View, with fragment_my_top_decoration_view and
      // view_status_bar.
      id = R.id.un_read_view;
      View unReadView = ViewBindings.findChildViewById(rootView, id);
      if (unReadView == null) {
        break missingId;
      }

      // Last lookup. Passing this check means all 66 children were found, so the constructor call
      // below gets no null argument.
      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // The only place that creates an instance. rootView is cast to LinearLayout here, so a root
      // of any other class throws ClassCastException even when every child was found. The
      // arguments must stay in the constructor's parameter order.
      return new FragmentMyDarkBinding((LinearLayout) rootView, feedbackNetIv, fragmentMyAboutRl,
          fragmentMyAboutTv, fragmentMyAddDeviceRl, fragmentMyAddDeviceTv,
          fragmentMyBackgroundPermissionTv, fragmentMyCallReminderImg, fragmentMyCallReminderRl,
          fragmentMyCallReminderTv, fragmentMyConnectStatusTv, fragmentMyDeviceBatteryImg,
          fragmentMyDeviceConnectStatesImg, fragmentMyDeviceConnectStatesTv, fragmentMyDeviceIconImg,
          fragmentMyDeviceInfoLl, fragmentMyDeviceInfoTv, fragmentMyDeviceSearchTv,
          fragmentMyDialTv, fragmentMyEarnPointsImg, fragmentMyEarnPointsRl, fragmentMyFeedbackRl,
          fragmentMyFeedbackTv, fragmentMyHeadImg, fragmentMyNicknameTv, fragmentMyPermissionArrowImg,
          fragmentMyPermissionTv, fragmentMyPointsLl, fragmentMyPointsTv, fragmentMyScanDeviceRl,
          fragmentMySetStepTarget, fragmentMySetStepTargetTv, fragmentMySkinSettingImg,
          fragmentMySkinSettingRl, fragmentMySkinSettingTv, fragmentMyStepTargetTv,
          fragmentMyTopDecorationView, fragmentMyUnitSettingImg, fragmentMyUnitSettingRl,
          fragmentMyUnitSettingTv, fragmentMyUserInfoLl, fragmentMyUserRl, ivAboutSetting, ivClose,
          ivDeviceState, ivFeedbackSetting, ivShangxin, ivStepTarget, ivUserManual, myAddDeviceImg,
          myNotificationImg, myNotificationRl, myPermissionImg, myPermissionRl, myWatchFaceImg,
          myWatchFaceRl, rlDeviceState, rlManual, rlUserManual, teInput, tvDeviceName, tvGoSee,
          tvGoldBean, tvUserManual, tvWatchFace, unReadView, viewStatusBar);
    }
    // Reached only through a break, so id names the first missing view. For example, if
    // tv_device_name were absent, the 61 earlier lookups would succeed, and id would hold
    // R.id.tv_device_name here. getResourceName gives the full package:type/entry name, ending in
    // id/tv_device_name. If id isn't a known resource, this call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly instead of returning null or a partly filled binding. Callers either get a
    // binding with every field set or get this exception, whose message is the fixed prefix
    // followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
