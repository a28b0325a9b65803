/*
 * Wraps the fb_view_load_more layout, a FrameLayout holding four state containers named for
 * loading, load complete, load end and load fail. Three of them are FrameLayouts and the loading
 * one is a LinearLayout. bind resolves all four in a fixed order before constructing the binding,
 * and the first absent view aborts with an exception naming its id.
 */
package com.brirolor.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolor.feedback.R;

public final class FbViewLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadMoreLoadCompleteView;

  @NonNull
  public final FrameLayout loadMoreLoadEndView;

  @NonNull
  public final FrameLayout loadMoreLoadFailView;

  /**
   * Unlike the other three state containers, the loading container is a LinearLayout, so code
   * using it must treat it as that type.
   */
  @NonNull
  public final LinearLayout loadMoreLoadingLl;

  private FbViewLoadMoreBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadMoreLoadCompleteView, @NonNull FrameLayout loadMoreLoadEndView,
      @NonNull FrameLayout loadMoreLoadFailView, @NonNull LinearLayout loadMoreLoadingLl) {
    this.rootView = rootView;
    this.loadMoreLoadCompleteView = loadMoreLoadCompleteView;
    this.loadMoreLoadEndView = loadMoreLoadEndView;
    this.loadMoreLoadFailView = loadMoreLoadFailView;
    this.loadMoreLoadingLl = loadMoreLoadingLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FbViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so it still receives parent's layout params; if attachToParent
    // is true it is then added, which fails when parent is null.
    View root = inflater.inflate(R.layout.fb_view_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbViewLoadMoreBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups run complete, end, fail, then loading; a break at any step skips the remaining ones
    // and the constructor.
    missingId: {
      id = R.id.load_more_load_complete_view;
      // findChildViewById searches beneath rootView and returns the match typed as the requested
      // class; a view with this id but of another type fails with a ClassCastException rather than
      // a null.
      FrameLayout loadMoreLoadCompleteView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadCompleteView == null) {
        break missingId;
      }

      id = R.id.load_more_load_end_view;
      FrameLayout loadMoreLoadEndView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadEndView == null) {
        break missingId;
      }

      id = R.id.load_more_load_fail_view;
      FrameLayout loadMoreLoadFailView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadFailView == null) {
        break missingId;
      }

      id = R.id.load_more_loading_ll;
      // The declared type here is LinearLayout, so the layout's loading container must be one or
      // this assignment throws.
      LinearLayout loadMoreLoadingLl = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadingLl == null) {
        break missingId;
      }

      // Only reached when all four containers were found; the root itself must be a FrameLayout.
      return new FbViewLoadMoreBinding((FrameLayout) rootView, loadMoreLoadCompleteView,
          loadMoreLoadEndView, loadMoreLoadFailView, loadMoreLoadingLl);
    }
    // The id left over from the failed step is turned into its resource name, e.g.
    // load_more_load_fail_view when only that container is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
