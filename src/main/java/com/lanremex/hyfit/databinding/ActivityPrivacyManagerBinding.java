/*
 * Binds activity_privacy_manager, whose LinearLayout root contains a title view and two
 * RelativeLayout rows. bind looks up these three IDs in order and throws naming the first one
 * missing. Otherwise it returns a holder whose fields never change, with getRoot returning the
 * LinearLayout. inflate builds the tree from the layout and delegates to bind.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class ActivityPrivacyManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View, so the lookup accepts any view class under account_title.
   */
  @NonNull
  public final View accountTitle;

  /**
   * The two rows are held as containers. Any view inside them has to be found through these
   * references.
   */
  @NonNull
  public final RelativeLayout rlDeletePrivacyData;

  @NonNull
  public final RelativeLayout rlExportPrivacyData;

  /**
   * Private, and reached only from bind once all three lookups are non-null.
   */
  private ActivityPrivacyManagerBinding(@NonNull LinearLayout rootView, @NonNull View accountTitle,
      @NonNull RelativeLayout rlDeletePrivacyData,
      @NonNull RelativeLayout rlExportPrivacyData) {
    this.rootView = rootView;
    this.accountTitle = accountTitle;
    this.rlDeletePrivacyData = rlDeletePrivacyData;
    this.rlExportPrivacyData = rlExportPrivacyData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the root itself. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_privacy_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyManagerBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the missing view.
    int id;
    missingId: {
      // Checked in this order. With both delete and export rows missing, only
      // rl_delete_privacy_data is reported.
      id = R.id.account_title;
      View accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.rl_delete_privacy_data;
      RelativeLayout rlDeletePrivacyData = ViewBindings.findChildViewById(rootView, id);
      if (rlDeletePrivacyData == null) {
        break missingId;
      }

      id = R.id.rl_export_privacy_data;
      RelativeLayout rlExportPrivacyData = ViewBindings.findChildViewById(rootView, id);
      if (rlExportPrivacyData == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException for any other root type.
      return new ActivityPrivacyManagerBinding((LinearLayout) rootView, accountTitle,
          rlDeletePrivacyData, rlExportPrivacyData);
    }
    // Runs only after a failed lookup. getResourceName may throw NotFoundException if the ID is
    // unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
