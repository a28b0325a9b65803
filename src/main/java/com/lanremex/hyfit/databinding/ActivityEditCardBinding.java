/*
 * Binds the activity_edit_card layout, a LinearLayout root with one RecyclerView, to a typed
 * field. inflate builds the tree and hands it to bind, which throws a NullPointerException if
 * edit_card_recycler is not found.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class ActivityEditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView editCardRecycler;

  private ActivityEditCardBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView editCardRecycler) {
    this.rootView = rootView;
    this.editCardRecycler = editCardRecycler;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_card, parent, false);
    // attachToParent true needs a non-null parent. The inflater itself never attaches, so the root
    // passed to bind stays the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With a single lookup, a break here means edit_card_recycler is missing, and id still holds
    // its value for the message.
    missingId: {
      id = R.id.edit_card_recycler;
      RecyclerView editCardRecycler = ViewBindings.findChildViewById(rootView, id);
      if (editCardRecycler == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityEditCardBinding((LinearLayout) rootView, editCardRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
