/*
 * Wraps the activity_dial_detail layout so its fifteen child views can be reached through typed
 * final fields instead of repeated id lookups. A caller either inflates the layout through one of
 * the two inflate methods or hands an already inflated root to bind. Both inflate paths end in
 * bind, which resolves every id once and passes the views to the private constructor. The
 * resulting object holds only these final references and keeps no other state.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.view.CoverView;
import com.lanremex.hyfit.view.DialDownloadProgress;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public final class ActivityDialDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as RelativeLayout because bind casts the view it receives to
   * that class; it is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DialDownloadProgress dialDetailDownloadProgress;

  @NonNull
  public final QMUIEmptyView dialDetailEmptyView;

  @NonNull
  public final Button dialDetailGetBtn;

  @NonNull
  public final ImageView dialDetailIdImg;

  @NonNull
  public final RelativeLayout dialDetailIdRl;

  @NonNull
  public final TextView dialDetailMarketPriceTv;

  @NonNull
  public final ImageView dialDetailPointsImg;

  @NonNull
  public final QMUIRadiusImageView2 dialDetailPreviewImg;

  @NonNull
  public final LinearLayout dialDetailPriceLl;

  @NonNull
  public final TextView dialDetailPriceTv;

  @NonNull
  public final CoverView dialDetailProgressCoverView;

  @NonNull
  public final TextView dialDetailProgressTv;

  @NonNull
  public final TextView dialDetailSizeTv;

  /**
   * Typed as plain View, so a caller that needs a specific subclass has to cast it.
   */
  @NonNull
  public final View dialDetailTitle;

  @NonNull
  public final TextView dialDetailTitleTv;

  /**
   * Private, so an instance can only come from bind, which has already null-checked every argument
   * before this runs.
   */
  private ActivityDialDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull DialDownloadProgress dialDetailDownloadProgress,
      @NonNull QMUIEmptyView dialDetailEmptyView, @NonNull Button dialDetailGetBtn,
      @NonNull ImageView dialDetailIdImg, @NonNull RelativeLayout dialDetailIdRl,
      @NonNull TextView dialDetailMarketPriceTv, @NonNull ImageView dialDetailPointsImg,
      @NonNull QMUIRadiusImageView2 dialDetailPreviewImg, @NonNull LinearLayout dialDetailPriceLl,
      @NonNull TextView dialDetailPriceTv, @NonNull CoverView dialDetailProgressCoverView,
      @NonNull TextView dialDetailProgressTv, @NonNull TextView dialDetailSizeTv,
      @NonNull View dialDetailTitle, @NonNull TextView dialDetailTitleTv) {
    this.rootView = rootView;
    this.dialDetailDownloadProgress = dialDetailDownloadProgress;
    this.dialDetailEmptyView = dialDetailEmptyView;
    this.dialDetailGetBtn = dialDetailGetBtn;
    this.dialDetailIdImg = dialDetailIdImg;
    this.dialDetailIdRl = dialDetailIdRl;
    this.dialDetailMarketPriceTv = dialDetailMarketPriceTv;
    this.dialDetailPointsImg = dialDetailPointsImg;
    this.dialDetailPreviewImg = dialDetailPreviewImg;
    this.dialDetailPriceLl = dialDetailPriceLl;
    this.dialDetailPriceTv = dialDetailPriceTv;
    this.dialDetailProgressCoverView = dialDetailProgressCoverView;
    this.dialDetailProgressTv = dialDetailProgressTv;
    this.dialDetailSizeTv = dialDetailSizeTv;
    this.dialDetailTitle = dialDetailTitle;
    this.dialDetailTitleTv = dialDetailTitleTv;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind; the narrower RelativeLayout return type is
    // allowed as a covariant override of the ViewBinding method.
    return rootView;
  }

  @NonNull
  public static ActivityDialDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent while still returning the layout's own root. With true, LayoutInflater would
    // return parent instead, and bind needs the real root.
    View root = inflater.inflate(R.layout.activity_dial_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if dial_detail_download_progress is found but dial_detail_empty_view is not, the
    // second check breaks with id equal to R.id.dial_detail_empty_view. The remaining thirteen
    // lookups never run, and the exception below reports the empty view's resource name.
    missingId: {
      id = R.id.dial_detail_download_progress;
      // findChildViewById searches the children of rootView and their subtrees for the id. The
      // result is assigned to the declared class without a check, so a view of another class under
      // this id throws ClassCastException here rather than breaking out.
      DialDownloadProgress dialDetailDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailDownloadProgress == null) {
        break missingId;
      }

      id = R.id.dial_detail_empty_view;
      QMUIEmptyView dialDetailEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailEmptyView == null) {
        break missingId;
      }

      id = R.id.dial_detail_get_btn;
      Button dialDetailGetBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailGetBtn == null) {
        break missingId;
      }

      id = R.id.dial_detail_id_img;
      ImageView dialDetailIdImg = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailIdImg == null) {
        break missingId;
      }

      id = R.id.dial_detail_id_rl;
      RelativeLayout dialDetailIdRl = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailIdRl == null) {
        break missingId;
      }

      id = R.id.dial_detail_market_price_tv;
      TextView dialDetailMarketPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailMarketPriceTv == null) {
        break missingId;
      }

      id = R.id.dial_detail_points_img;
      ImageView dialDetailPointsImg = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailPointsImg == null) {
        break missingId;
      }

      id = R.id.dial_detail_preview_img;
      QMUIRadiusImageView2 dialDetailPreviewImg = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailPreviewImg == null) {
        break missingId;
      }

      id = R.id.dial_detail_price_ll;
      LinearLayout dialDetailPriceLl = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailPriceLl == null) {
        break missingId;
      }

      id = R.id.dial_detail_price_tv;
      TextView dialDetailPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailPriceTv == null) {
        break missingId;
      }

      id = R.id.dial_detail_progress_cover_view;
      CoverView dialDetailProgressCoverView = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailProgressCoverView == null) {
        break missingId;
      }

      id = R.id.dial_detail_progress_tv;
      TextView dialDetailProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailProgressTv == null) {
        break missingId;
      }

      id = R.id.dial_detail_size_tv;
      TextView dialDetailSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailSizeTv == null) {
        break missingId;
      }

      id = R.id.dial_detail_title;
      // Looked up as plain View, so any view class under dial_detail_title passes this check.
      View dialDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailTitle == null) {
        break missingId;
      }

      id = R.id.dial_detail_title_tv;
      TextView dialDetailTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialDetailTitleTv == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityDialDetailBinding((RelativeLayout) rootView, dialDetailDownloadProgress,
          dialDetailEmptyView, dialDetailGetBtn, dialDetailIdImg, dialDetailIdRl,
          dialDetailMarketPriceTv, dialDetailPointsImg, dialDetailPreviewImg, dialDetailPriceLl,
          dialDetailPriceTv, dialDetailProgressCoverView, dialDetailProgressTv, dialDetailSizeTv,
          dialDetailTitle, dialDetailTitleTv);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view in readable text. It throws Resources.NotFoundException if the id is unknown to
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of storing null is what lets every public field carry @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
