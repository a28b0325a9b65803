/*
 * Binds the activity_my_dial_horizontal layout, a RelativeLayout root with seven required
 * children. These are two RecyclerViews, a QMUI empty-state view, three image views and a title
 * view. Either inflate overload builds the tree and passes the root to bind. bind looks up each ID
 * in declaration order and throws at the first one missing, naming it. Otherwise it returns a
 * binding whose final fields hold all seven views for the lifetime of the instance.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public final class ActivityMyDialHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * One of two RecyclerViews in this layout; it is looked up by my_dial_horizontal_dial_recycler,
   * which is not the same ID as myDialHorizontalRecycler below.
   */
  @NonNull
  public final RecyclerView myDialHorizontalDialRecycler;

  @NonNull
  public final QMUIEmptyView myDialHorizontalEmptyView;

  @NonNull
  public final ImageView myDialHorizontalGoMarketImg;

  @NonNull
  public final ImageView myDialHorizontalIdImg;

  @NonNull
  public final ImageView myDialHorizontalPreviewImg;

  /**
   * Resolved from my_dial_horizontal_recycler, a separate ID from the dial recycler above, so each
   * field refers to a distinct list.
   */
  @NonNull
  public final RecyclerView myDialHorizontalRecycler;

  /**
   * A plain View type, so any widget class placed under this ID satisfies the lookup.
   */
  @NonNull
  public final View myDialHorizontalTitle;

  private ActivityMyDialHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView myDialHorizontalDialRecycler,
      @NonNull QMUIEmptyView myDialHorizontalEmptyView,
      @NonNull ImageView myDialHorizontalGoMarketImg, @NonNull ImageView myDialHorizontalIdImg,
      @NonNull ImageView myDialHorizontalPreviewImg, @NonNull RecyclerView myDialHorizontalRecycler,
      @NonNull View myDialHorizontalTitle) {
    this.rootView = rootView;
    this.myDialHorizontalDialRecycler = myDialHorizontalDialRecycler;
    this.myDialHorizontalEmptyView = myDialHorizontalEmptyView;
    this.myDialHorizontalGoMarketImg = myDialHorizontalGoMarketImg;
    this.myDialHorizontalIdImg = myDialHorizontalIdImg;
    this.myDialHorizontalPreviewImg = myDialHorizontalPreviewImg;
    this.myDialHorizontalRecycler = myDialHorizontalRecycler;
    this.myDialHorizontalTitle = myDialHorizontalTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDialHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDialHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater, and addView below does any attaching, so root is
    // the layout's own top view and bind can cast it. Passing attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_my_dial_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDialHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The seven lookups run in this order, and the first null decides the reported ID. For
      // example, with both recyclers and the empty view present but
      // my_dial_horizontal_go_market_img missing, the message names that image, even if later
      // views are missing too.
      id = R.id.my_dial_horizontal_dial_recycler;
      RecyclerView myDialHorizontalDialRecycler = ViewBindings.findChildViewById(rootView, id);
      if (myDialHorizontalDialRecycler == null) {
        break missingId;
      }

      id = R.id.my_dial_horizontal_empty_view;
      QMUIEmptyView myDialHorizontalEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (myDialHorizontalEmptyView == null) {
        break missingId;
      }

      id = R.id.my_dial_horizontal_go_market_img;
      ImageView myDialHorizontalGoMarketImg = ViewBindings.findChildViewById(rootView, id);
      if (myDialHorizontalGoMarketImg == null) {
        break missingId;
      }

      id = R.id.my_dial_horizontal_id_img;
      ImageView myDialHorizontalIdImg = ViewBindings.findChildViewById(rootView, id);
      if (myDialHorizontalIdImg == null) {
        break missingId;
      }

      id = R.id.my_dial_horizontal_preview_img;
      ImageView myDialHorizontalPreviewImg = ViewBindings.findChildViewById(rootView, id);
      if (myDialHorizontalPreviewImg == null) {
        break missingId;
      }

      id = R.id.my_dial_horizontal_recycler;
      RecyclerView myDialHorizontalRecycler = ViewBindings.findChildViewById(rootView, id);
      if (myDialHorizontalRecycler == null) {
        break missingId;
      }

      id = R.id.my_dial_horizontal_title;
      View myDialHorizontalTitle = ViewBindings.findChildViewById(rootView, id);
      if (myDialHorizontalTitle == null) {
        break missingId;
      }

      // Assumes the layout's outermost element is a RelativeLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityMyDialHorizontalBinding((RelativeLayout) rootView,
          myDialHorizontalDialRecycler, myDialHorizontalEmptyView, myDialHorizontalGoMarketImg,
          myDialHorizontalIdImg, myDialHorizontalPreviewImg, myDialHorizontalRecycler,
          myDialHorizontalTitle);
    }
    // Reached only by a break, so id names an absent view, and its resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
