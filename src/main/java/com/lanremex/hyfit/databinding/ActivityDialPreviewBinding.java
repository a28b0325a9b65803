/*
 * Holds typed references to the seven views of the activity_dial_preview layout under a
 * LinearLayout root. Both inflate overloads funnel into bind, which resolves each id in
 * declaration order and hands the views to the private constructor. The object keeps no state
 * beyond these final references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public final class ActivityDialPreviewBinding implements ViewBinding {
  /**
   * A LinearLayout because bind casts its argument to that type; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialPreviewBackImg;

  @NonNull
  public final ImageView dialPreviewIdImg;

  @NonNull
  public final QMUIRadiusImageView2 dialPreviewImg;

  @NonNull
  public final RecyclerView dialPreviewRecycler;

  @NonNull
  public final LinearLayout dialPreviewSelectLl;

  @NonNull
  public final RelativeLayout dialPreviewTitleRl;

  @NonNull
  public final TextView dialPreviewTitleTv;

  private ActivityDialPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialPreviewBackImg, @NonNull ImageView dialPreviewIdImg,
      @NonNull QMUIRadiusImageView2 dialPreviewImg, @NonNull RecyclerView dialPreviewRecycler,
      @NonNull LinearLayout dialPreviewSelectLl, @NonNull RelativeLayout dialPreviewTitleRl,
      @NonNull TextView dialPreviewTitleTv) {
    this.rootView = rootView;
    this.dialPreviewBackImg = dialPreviewBackImg;
    this.dialPreviewIdImg = dialPreviewIdImg;
    this.dialPreviewImg = dialPreviewImg;
    this.dialPreviewRecycler = dialPreviewRecycler;
    this.dialPreviewSelectLl = dialPreviewSelectLl;
    this.dialPreviewTitleRl = dialPreviewTitleRl;
    this.dialPreviewTitleTv = dialPreviewTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout parameters but not attached by the
    // inflater, so the returned view is the layout root that bind expects. Attaching happens in
    // the next step.
    View root = inflater.inflate(R.layout.activity_dial_preview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: with dial_preview_back_img and dial_preview_id_img present but dial_preview_img
    // absent, the third check breaks with id still holding R.id.dial_preview_img, and that name is
    // what the exception reports.
    missingId: {
      id = R.id.dial_preview_back_img;
      ImageView dialPreviewBackImg = ViewBindings.findChildViewById(rootView, id);
      if (dialPreviewBackImg == null) {
        break missingId;
      }

      id = R.id.dial_preview_id_img;
      ImageView dialPreviewIdImg = ViewBindings.findChildViewById(rootView, id);
      if (dialPreviewIdImg == null) {
        break missingId;
      }

      id = R.id.dial_preview_img;
      QMUIRadiusImageView2 dialPreviewImg = ViewBindings.findChildViewById(rootView, id);
      if (dialPreviewImg == null) {
        break missingId;
      }

      id = R.id.dial_preview_recycler;
      // The lookup is typed by the assigned variable, so a view under dial_preview_recycler that
      // is not a RecyclerView throws ClassCastException here instead of breaking out.
      RecyclerView dialPreviewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dialPreviewRecycler == null) {
        break missingId;
      }

      id = R.id.dial_preview_select_ll;
      LinearLayout dialPreviewSelectLl = ViewBindings.findChildViewById(rootView, id);
      if (dialPreviewSelectLl == null) {
        break missingId;
      }

      id = R.id.dial_preview_title_rl;
      RelativeLayout dialPreviewTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (dialPreviewTitleRl == null) {
        break missingId;
      }

      id = R.id.dial_preview_title_tv;
      TextView dialPreviewTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialPreviewTitleTv == null) {
        break missingId;
      }

      // Runs only after all seven checks pass; the cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new ActivityDialPreviewBinding((LinearLayout) rootView, dialPreviewBackImg,
          dialPreviewIdImg, dialPreviewImg, dialPreviewRecycler, dialPreviewSelectLl,
          dialPreviewTitleRl, dialPreviewTitleTv);
    }
    // Converts the failing id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
