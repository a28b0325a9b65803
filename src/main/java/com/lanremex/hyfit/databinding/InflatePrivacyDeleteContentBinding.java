/*
 * Binds the inflate_privacy_delete_content layout, whose root is a RelativeLayout. bind finds two
 * TextViews and an ImageView by ID, returns a holder with that root, and throws with the resource
 * name of the first view it cannot find.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class InflatePrivacyDeleteContentBinding implements ViewBinding {
  /**
   * getRoot returns it typed as RelativeLayout. bind's cast makes a root of any other class throw
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView, so bind accepts a TextView or any subclass at btn_import.
   */
  @NonNull
  public final TextView btnImport;

  @NonNull
  public final ImageView ivImport;

  @NonNull
  public final TextView tvTip1;

  private InflatePrivacyDeleteContentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnImport, @NonNull ImageView ivImport, @NonNull TextView tvTip1) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.ivImport = ivImport;
    this.tvTip1 = tvTip1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflatePrivacyDeleteContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflatePrivacyDeleteContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root. Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.inflate_privacy_delete_content, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflatePrivacyDeleteContentBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.btn_import;
      TextView btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.iv_import;
      ImageView ivImport = ViewBindings.findChildViewById(rootView, id);
      if (ivImport == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast requires a RelativeLayout root.
      return new InflatePrivacyDeleteContentBinding((RelativeLayout) rootView, btnImport, ivImport,
          tvTip1);
    }
    // Converts the failed int ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
