/*
 * Binds the activity_game layout to typed fields under a LinearLayout root. The fields are an
 * ImageView, a RelativeLayout, three TextViews, a plain View and a WebView. inflate creates the
 * tree and delegates to bind, which looks up all seven children and throws on the first one that
 * is absent. The id names mix camelCase, such as rlFail, with snake_case, such as wb_content. The
 * fields are all camelCase, so a field name does not always match its id literally.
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

public final class ActivityGameBinding implements ViewBinding {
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

  /**
   * Three parameters are TextViews in a row (tv1, tv2, tvReload). A reordering mistake here would
   * compile silently, so the call in bind must match this order.
   */
  private ActivityGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv404,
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
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated detached and then added with addView if requested. This requires a
   * non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The seven lookups go in alphabetical order of id: iv404, rlFail, tv1, tv2, tvReload,
    // view_status_bar, wb_content. When several are missing, the error names the earliest in that
    // order. Each id is stored before its search so the break reports it.
    missingId: {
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

      // The cast fails with ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityGameBinding((LinearLayout) rootView, iv404, rlFail, tv1, tv2, tvReload,
          viewStatusBar, wbContent);
    }
    // The numeric id is converted to its resource name so the exception shows which of the seven
    // views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
