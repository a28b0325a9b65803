// Generated-style view binding of layout inflate_privacy_delete_finish (the record that
// ActivityPrivacyDeleteBinding includes; it was missing from the first commit).
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanremex.hyfit.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the inflated layout's root and its finish button. Instances come only from bind, which
 * checks that the button exists.
 */
public final class InflatePrivacyDeleteFinishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFinish;

  private InflatePrivacyDeleteFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFinish) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflatePrivacyDeleteFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflatePrivacyDeleteFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, and the view is added here instead, so bind
    // sees the layout's own root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.inflate_privacy_delete_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflatePrivacyDeleteFinishBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a missing view breaks out to build the error from the id that failed,
    // instead of returning a binding with a null field.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new InflatePrivacyDeleteFinishBinding((RelativeLayout) rootView, btnFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
