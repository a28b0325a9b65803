/*
 * Gives typed access to the activity_my_dial layout, a RelativeLayout root holding six views.
 * These are an empty-state view and a rounded preview image from the QMUI widget library, an image
 * view, a RecyclerView, a title view and a LinearLayout. inflate produces the tree and passes it
 * to bind, which resolves all six IDs in a fixed order. bind throws at the first ID it cannot
 * find, so a returned binding never has a missing view.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public final class ActivityMyDialBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings, this root is a RelativeLayout, and getRoot returns
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIEmptyView myDialEmptyView;

  @NonNull
  public final ImageView myDialIdImg;

  @NonNull
  public final QMUIRadiusImageView2 myDialPreviewImg;

  @NonNull
  public final RecyclerView myDialRecycler;

  /**
   * Typed as View, so no specific widget class is required for this ID.
   */
  @NonNull
  public final View myDialTitle;

  @NonNull
  public final LinearLayout myDialToMall;

  /**
   * Private, so the only way to get an instance is bind, which has already rejected null views.
   */
  private ActivityMyDialBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIEmptyView myDialEmptyView, @NonNull ImageView myDialIdImg,
      @NonNull QMUIRadiusImageView2 myDialPreviewImg, @NonNull RecyclerView myDialRecycler,
      @NonNull View myDialTitle, @NonNull LinearLayout myDialToMall) {
    this.rootView = rootView;
    this.myDialEmptyView = myDialEmptyView;
    this.myDialIdImg = myDialIdImg;
    this.myDialPreviewImg = myDialPreviewImg;
    this.myDialRecycler = myDialRecycler;
    this.myDialTitle = myDialTitle;
    this.myDialToMall = myDialToMall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps root as the layout's top view
    // while still letting the parent supply layout params; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDialBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Six checks in sequence. If my_dial_empty_view, my_dial_id_img and my_dial_preview_img
      // resolve but my_dial_recycler does not, the block exits with id holding my_dial_recycler
      // and the last two IDs are not checked.
      id = R.id.my_dial_empty_view;
      QMUIEmptyView myDialEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (myDialEmptyView == null) {
        break missingId;
      }

      id = R.id.my_dial_id_img;
      ImageView myDialIdImg = ViewBindings.findChildViewById(rootView, id);
      if (myDialIdImg == null) {
        break missingId;
      }

      id = R.id.my_dial_preview_img;
      QMUIRadiusImageView2 myDialPreviewImg = ViewBindings.findChildViewById(rootView, id);
      if (myDialPreviewImg == null) {
        break missingId;
      }

      id = R.id.my_dial_recycler;
      RecyclerView myDialRecycler = ViewBindings.findChildViewById(rootView, id);
      if (myDialRecycler == null) {
        break missingId;
      }

      id = R.id.my_dial_title;
      View myDialTitle = ViewBindings.findChildViewById(rootView, id);
      if (myDialTitle == null) {
        break missingId;
      }

      id = R.id.my_dial_to_mall;
      LinearLayout myDialToMall = ViewBindings.findChildViewById(rootView, id);
      if (myDialToMall == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; a different root type throws
      // ClassCastException.
      return new ActivityMyDialBinding((RelativeLayout) rootView, myDialEmptyView, myDialIdImg,
          myDialPreviewImg, myDialRecycler, myDialTitle, myDialToMall);
    }
    // The failed ID is turned into its resource name so the message reads as a name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
