/*
 * Wraps the find_device_dialog layout in an immutable holder: either inflate overload builds the
 * view tree and passes it to bind. bind resolves the required TextView find_confirm_tv once and
 * stores it with the LinearLayout root, so callers use a typed field instead of repeated lookups.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class FindDeviceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView findConfirmTv;

  private FindDeviceDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView findConfirmTv) {
    this.rootView = rootView;
    this.findConfirmTv = findConfirmTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindDeviceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindDeviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build the root's layout params
    // from the parent without adding it. addView then attaches it only on request, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.find_device_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindDeviceDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.find_confirm_tv;
      TextView findConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (findConfirmTv == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new FindDeviceDialogBinding((LinearLayout) rootView, findConfirmTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
