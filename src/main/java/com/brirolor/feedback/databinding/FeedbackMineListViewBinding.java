/*
 * Inflates the feedback_mine_list_view layout and keeps a typed reference to its RecyclerView
 * beside the FrameLayout root, so callers reach the list without their own id lookups. Both
 * inflate overloads end in bind, which also works on a view that is already inflated. When the
 * list view is absent, bind throws a NullPointerException that names the missing id.
 */
package com.brirolor.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolor.feedback.R;

public final class FeedbackMineListViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fbmineListView;

  private FeedbackMineListViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fbmineListView) {
    this.rootView = rootView;
    this.fbmineListView = fbmineListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackMineListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackMineListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so one path serves both cases.
    View root = inflater.inflate(R.layout.feedback_mine_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackMineListViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fbmine_list_view;
      RecyclerView fbmineListView = ViewBindings.findChildViewById(rootView, id);
      if (fbmineListView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout. Any other root type fails with
      // ClassCastException.
      return new FeedbackMineListViewBinding((FrameLayout) rootView, fbmineListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
