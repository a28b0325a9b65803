/*
 * Holds typed references into the fragment_game2 layout: a LinearLayout root and seven required
 * children, including a WebView, a RelativeLayout and three TextViews. inflate creates the tree
 * and hands it to bind. bind resolves the children one by one in declaration order. It either
 * returns a fully populated instance or throws, naming the first child id it could not find.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class FragmentGame2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv404;

  @NonNull
  public final RelativeLayout rlFail;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final WebView wbContent;

  private FragmentGame2Binding(@NonNull LinearLayout rootView, @NonNull ImageView iv404,
      @NonNull RelativeLayout rlFail, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvReload, @NonNull View viewStatusBar, @NonNull WebView wbContent) {
    this.rootView = rootView;
    this.iv404 = iv404;
    this.rlFail = rlFail;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvReload = tvReload;
    this.viewStatusBar = viewStatusBar;
    this.wbContent = wbContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGame2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGame2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root receives layout params from it.
    // Attaching happens separately through addView, which runs only when attachToParent is true
    // and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_game2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGame2Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The labeled block acts as an early exit: any null lookup breaks out with id still set to
      // that child, skipping construction. If iv404 is absent, for example, the remaining six
      // lookups never run.
      id = R.id.iv404;
      ImageView iv404 = ViewBindings.findChildViewById(rootView, id);
      if (iv404 == null) {
        break missingId;
      }

      id = R.id.rlFail;
      RelativeLayout rlFail = ViewBindings.findChildViewById(rootView, id);
      if (rlFail == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so a view with this id that is not a TextView
      // fails the assignment with ClassCastException rather than returning null.
      id = R.id.tvReload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      id = R.id.wb_content;
      WebView wbContent = ViewBindings.findChildViewById(rootView, id);
      if (wbContent == null) {
        break missingId;
      }

      // All seven children are known non-null at this point; the root must also be a LinearLayout
      // or this cast throws.
      return new FragmentGame2Binding((LinearLayout) rootView, iv404, rlFail, tv1, tv2, tvReload,
          viewStatusBar, wbContent);
    }
    // Builds the error text from the resource name of the id left by the break, giving the
    // package:type/entry form rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
