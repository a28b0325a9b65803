/*
 * Binds the activity_more_dial layout: a LinearLayout root with a RecyclerView, a
 * SwipeRefreshLayout and a title view. inflate builds the tree and forwards it to bind. bind
 * resolves the three IDs in order and fails fast on the first absent one, naming it in the
 * exception. A returned binding always has all three views present.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class ActivityMoreDialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dialMoreRv;

  @NonNull
  public final SwipeRefreshLayout myDialRefreshView;

  /**
   * Declared as plain View, so the lookup accepts whatever view class the layout uses for this ID.
   */
  @NonNull
  public final View onlineDialTitle;

  private ActivityMoreDialBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dialMoreRv, @NonNull SwipeRefreshLayout myDialRefreshView,
      @NonNull View onlineDialTitle) {
    this.rootView = rootView;
    this.dialMoreRv = dialMoreRv;
    this.myDialRefreshView = myDialRefreshView;
    this.onlineDialTitle = onlineDialTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is kept as the layout's own top view by inflating unattached and adding it afterwards;
    // a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_more_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreDialBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // If dial_more_rv is present but my_dial_refresh_view is not, the block exits with id set to
      // my_dial_refresh_view, and online_dial_title is never looked up.
      id = R.id.dial_more_rv;
      RecyclerView dialMoreRv = ViewBindings.findChildViewById(rootView, id);
      if (dialMoreRv == null) {
        break missingId;
      }

      id = R.id.my_dial_refresh_view;
      SwipeRefreshLayout myDialRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (myDialRefreshView == null) {
        break missingId;
      }

      id = R.id.online_dial_title;
      View onlineDialTitle = ViewBindings.findChildViewById(rootView, id);
      if (onlineDialTitle == null) {
        break missingId;
      }

      // Casting assumes a LinearLayout root; any other root type raises ClassCastException.
      return new ActivityMoreDialBinding((LinearLayout) rootView, dialMoreRv, myDialRefreshView,
          onlineDialTitle);
    }
    // Converts the ID of the missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
