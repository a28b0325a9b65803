/*
 * Binds the fragment_game layout, with a RelativeLayout root and nine required children. These
 * include a Banner from com.youth.banner, a TemplateView from the Google native ad templates, two
 * ImageView/TextView pairs inside two RelativeLayouts, and a status bar View. The inflate
 * overloads build the tree and pass it to bind. bind resolves every child in field order and
 * returns an immutable holder. The first missing child aborts the binding with an exception naming
 * its id.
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

import com.google.android.ads.nativetemplates.TemplateView;
import com.lanremex.hyfit.R;
import com.youth.banner.Banner;

public final class FragmentGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivGame1;

  @NonNull
  public final ImageView ivGame2;

  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final RelativeLayout rlGame1;

  @NonNull
  public final RelativeLayout rlGame2;

  @NonNull
  public final TextView tvGame1;

  @NonNull
  public final TextView tvGame2;

  @NonNull
  public final View viewStatusBar;

  private FragmentGameBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull ImageView ivGame1, @NonNull ImageView ivGame2, @NonNull TemplateView myTemplate,
      @NonNull RelativeLayout rlGame1, @NonNull RelativeLayout rlGame2, @NonNull TextView tvGame1,
      @NonNull TextView tvGame2, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivGame1 = ivGame1;
    this.ivGame2 = ivGame2;
    this.myTemplate = myTemplate;
    this.rlGame1 = rlGame1;
    this.rlGame2 = rlGame2;
    this.tvGame1 = tvGame1;
    this.tvGame2 = tvGame2;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root the parent's layout params without
    // adding it. addView attaches it only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break leaves id on the failing view. With
      // banner and my_template both missing, only banner is reported and later lookups are
      // skipped.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_game1;
      ImageView ivGame1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGame1 == null) {
        break missingId;
      }

      id = R.id.iv_game2;
      ImageView ivGame2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGame2 == null) {
        break missingId;
      }

      id = R.id.my_template;
      // The generic return is cast to TemplateView on assignment, so a view with this id of
      // another class throws ClassCastException instead of reaching the null check.
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.rl_game1;
      RelativeLayout rlGame1 = ViewBindings.findChildViewById(rootView, id);
      if (rlGame1 == null) {
        break missingId;
      }

      id = R.id.rl_game2;
      RelativeLayout rlGame2 = ViewBindings.findChildViewById(rootView, id);
      if (rlGame2 == null) {
        break missingId;
      }

      id = R.id.tvGame1;
      TextView tvGame1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGame1 == null) {
        break missingId;
      }

      id = R.id.tvGame2;
      TextView tvGame2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGame2 == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      // A plain View type, so any view class with this id is accepted; unlike the typed fields
      // above, only its absence can fail this step.
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root is cast to RelativeLayout, so a
      // layout with a different top element fails here.
      return new FragmentGameBinding((RelativeLayout) rootView, banner, ivGame1, ivGame2, myTemplate,
          rlGame1, rlGame2, tvGame1, tvGame2, viewStatusBar);
    }
    // Converts the failing numeric id to its package:type/entry resource name for a readable
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
