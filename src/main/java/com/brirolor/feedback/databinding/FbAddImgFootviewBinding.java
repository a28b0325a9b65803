/*
 * Wraps the fb_add_img_footview layout: a FrameLayout root holding the add-image icon fbAddIv.
 * inflate inflates the layout and hands the root to bind, which looks up the icon and throws if it
 * is absent, so every binding it returns holds both views.
 */
package com.brirolor.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolor.feedback.R;

public final class FbAddImgFootviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fbAddIv;

  private FbAddImgFootviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView fbAddIv) {
    this.rootView = rootView;
    this.fbAddIv = fbAddIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FbAddImgFootviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbAddImgFootviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root still gets parent's layout params; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fb_add_img_footview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbAddImgFootviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // With only one required child, this lookup alone decides whether bind succeeds.
      id = R.id.fb_add_iv;
      ImageView fbAddIv = ViewBindings.findChildViewById(rootView, id);
      if (fbAddIv == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new FbAddImgFootviewBinding((FrameLayout) rootView, fbAddIv);
    }
    // The message names the missing resource, here always fb_add_iv, because it is the only id
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
