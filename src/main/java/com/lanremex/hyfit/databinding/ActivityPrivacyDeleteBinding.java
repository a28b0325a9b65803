/*
 * Binds activity_privacy_delete, a RelativeLayout root holding a title view and two included
 * sections. Each section is first found as a plain View and then handed to its own binding class's
 * bind, so the result exposes the sections as nested bindings. A missing top-level view leads to
 * the exception here, while a failure inside a nested bind propagates from that bind unchanged.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class ActivityPrivacyDeleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so any view class under account_title is accepted.
   */
  @NonNull
  public final View accountTitle;

  /**
   * A nested binding rather than a view. Its own fields give access to the included section's
   * children.
   */
  @NonNull
  public final InflatePrivacyDeleteContentBinding layoutContent;

  @NonNull
  public final InflatePrivacyDeleteFinishBinding layoutFinish;

  /**
   * Receives already-built nested bindings, so every check on the included sections has finished
   * before construction.
   */
  private ActivityPrivacyDeleteBinding(@NonNull RelativeLayout rootView,
      @NonNull View accountTitle, @NonNull InflatePrivacyDeleteContentBinding layoutContent,
      @NonNull InflatePrivacyDeleteFinishBinding layoutFinish) {
    this.rootView = rootView;
    this.accountTitle = accountTitle;
    this.layoutContent = layoutContent;
    this.layoutFinish = layoutFinish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand below, so bind sees the inflated root. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_privacy_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_title;
      View accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      // The included section is looked up by the include's ID. A miss here is reported as
      // layout_content, not as any child ID.
      id = R.id.layout_content;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }
      // The nested bind checks the section's own children. If one is missing, it throws its own
      // exception, which leaves this method directly and never reaches the block's error path.
      InflatePrivacyDeleteContentBinding binding_layoutContent = InflatePrivacyDeleteContentBinding.bind(layoutContent);

      // Checked only after the content section bound fully, so a broken content section hides a
      // missing layout_finish.
      id = R.id.layout_finish;
      View layoutFinish = ViewBindings.findChildViewById(rootView, id);
      if (layoutFinish == null) {
        break missingId;
      }
      InflatePrivacyDeleteFinishBinding binding_layoutFinish = InflatePrivacyDeleteFinishBinding.bind(layoutFinish);

      // Reached only once the title view and both nested bindings exist.
      return new ActivityPrivacyDeleteBinding((RelativeLayout) rootView, accountTitle,
          binding_layoutContent, binding_layoutFinish);
    }
    // Reports only top-level IDs, because nested failures have already thrown from inside the
    // nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
