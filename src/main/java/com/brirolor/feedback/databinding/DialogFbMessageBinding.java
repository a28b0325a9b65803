/*
 * Holds typed references to the message dialog's root LinearLayout and its four text views: title,
 * message, confirm and cancel. Callers get an instance either from inflate, which inflates
 * dialog_fb_message, or from bind on a view that is already inflated. Both paths end in bind,
 * which resolves every child before building the object, so a returned binding never holds a null
 * field.
 */
package com.brirolor.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolor.feedback.R;

public final class DialogFbMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fbDialogCancel;

  @NonNull
  public final TextView fbDialogConfirm;

  @NonNull
  public final TextView fbMessageTv;

  @NonNull
  public final TextView fbMsgTitle;

  private DialogFbMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fbDialogCancel, @NonNull TextView fbDialogConfirm,
      @NonNull TextView fbMessageTv, @NonNull TextView fbMsgTitle) {
    this.rootView = rootView;
    this.fbDialogCancel = fbDialogCancel;
    this.fbDialogConfirm = fbDialogConfirm;
    this.fbMessageTv = fbMessageTv;
    this.fbMsgTitle = fbMsgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFbMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFbMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is added only below; passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_fb_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFbMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup leaves this labeled block early, with id still holding the view id that
    // was not found, so the code after the block knows which one to report.
    missingId: {
      id = R.id.fb_dialog_cancel;
      TextView fbDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (fbDialogCancel == null) {
        break missingId;
      }

      id = R.id.fb_dialog_confirm;
      TextView fbDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fbDialogConfirm == null) {
        break missingId;
      }

      id = R.id.fb_message_tv;
      TextView fbMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (fbMessageTv == null) {
        break missingId;
      }

      id = R.id.fb_msg_title;
      TextView fbMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (fbMsgTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the inflated root to be a
      // LinearLayout.
      return new DialogFbMessageBinding((LinearLayout) rootView, fbDialogCancel, fbDialogConfirm,
          fbMessageTv, fbMsgTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form; for example, a layout
    // without fb_msg_title gets through three lookups and then reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
