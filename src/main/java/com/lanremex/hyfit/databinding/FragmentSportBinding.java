/*
 * Binds the fragment_sport layout. Its required children are four MarqueeTextView titles from an
 * external module, a NestedViewPager from this app, and a plain status bar view. inflate produces
 * the tree and passes it to bind. bind finds each child by ID in field order and either returns a
 * holder with a LinearLayout root or throws, naming the first ID it could not find.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.view.NestedViewPager;
import com.ys.module.view.MarqueeTextView;

public final class FragmentSportBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it with the passed view cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MarqueeTextView fragmentSportCyclingTitleTv;

  @NonNull
  public final MarqueeTextView fragmentSportIndoorTitleTv;

  @NonNull
  public final MarqueeTextView fragmentSportRunTitleTv;

  /**
   * A view of this app's NestedViewPager class. bind requires the view at
   * fragment_sport_view_pager to be that class or a subclass.
   */
  @NonNull
  public final NestedViewPager fragmentSportViewPager;

  @NonNull
  public final MarqueeTextView fragmentSportWalkingTitleTv;

  @NonNull
  public final View viewStatusBar;

  /**
   * Private: only bind calls it, after checking every argument for null.
   */
  private FragmentSportBinding(@NonNull LinearLayout rootView,
      @NonNull MarqueeTextView fragmentSportCyclingTitleTv,
      @NonNull MarqueeTextView fragmentSportIndoorTitleTv,
      @NonNull MarqueeTextView fragmentSportRunTitleTv,
      @NonNull NestedViewPager fragmentSportViewPager,
      @NonNull MarqueeTextView fragmentSportWalkingTitleTv, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.fragmentSportCyclingTitleTv = fragmentSportCyclingTitleTv;
    this.fragmentSportIndoorTitleTv = fragmentSportIndoorTitleTv;
    this.fragmentSportRunTitleTv = fragmentSportRunTitleTv;
    this.fragmentSportViewPager = fragmentSportViewPager;
    this.fragmentSportWalkingTitleTv = fragmentSportWalkingTitleTv;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root. The explicit addView
    // below then does the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_sport, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break leaves the block it holds the ID that failed.
    int id;
    missingId: {
      id = R.id.fragment_sport_cycling_title_tv;
      // The four title views share the MarqueeTextView type. Each assignment casts the lookup
      // result, so a plain TextView at one of these IDs fails with ClassCastException rather than
      // the missing-view error.
      MarqueeTextView fragmentSportCyclingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSportCyclingTitleTv == null) {
        break missingId;
      }

      id = R.id.fragment_sport_indoor_title_tv;
      MarqueeTextView fragmentSportIndoorTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSportIndoorTitleTv == null) {
        break missingId;
      }

      id = R.id.fragment_sport_run_title_tv;
      MarqueeTextView fragmentSportRunTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSportRunTitleTv == null) {
        break missingId;
      }

      id = R.id.fragment_sport_view_pager;
      NestedViewPager fragmentSportViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSportViewPager == null) {
        break missingId;
      }

      id = R.id.fragment_sport_walking_title_tv;
      MarqueeTextView fragmentSportWalkingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSportWalkingTitleTv == null) {
        break missingId;
      }

      // Typed as View, so a view of any class at view_status_bar passes.
      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast makes a root that is not a
      // LinearLayout throw here.
      return new FragmentSportBinding((LinearLayout) rootView, fragmentSportCyclingTitleTv,
          fragmentSportIndoorTitleTv, fragmentSportRunTitleTv, fragmentSportViewPager,
          fragmentSportWalkingTitleTv, viewStatusBar);
    }
    // Turns the failed ID into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
