/*
 * Gives typed access to the views of the activity_contact layout, whose root must be a
 * RelativeLayout. inflate builds the tree and hands the root to bind. bind finds ten views by id,
 * among them a ListView, a framework SearchView and two nested RelativeLayouts, and passes them to
 * the private constructor. A missing view stops bind with a NullPointerException naming its id, so
 * no partly filled binding is returned.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

public final class ActivityContactBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return RelativeLayout rather than the plain View that
   * the ViewBinding interface declares, sparing callers a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView contactAddIv;

  @NonNull
  public final LinearLayout contactAddLl;

  @NonNull
  public final ImageView contactBackIv;

  @NonNull
  public final TextView contactCancelTv;

  @NonNull
  public final ListView contactList;

  @NonNull
  public final RelativeLayout contactListRl;

  @NonNull
  public final TextView contactNoDataTv;

  /**
   * The import is android.widget.SearchView, so code using this field works with the framework
   * class and its listener types, not the androidx appcompat one.
   */
  @NonNull
  public final SearchView contactSearchView;

  @NonNull
  public final ImageView contactSyncIv;

  @NonNull
  public final RelativeLayout titleRl;

  private ActivityContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView contactAddIv, @NonNull LinearLayout contactAddLl,
      @NonNull ImageView contactBackIv, @NonNull TextView contactCancelTv,
      @NonNull ListView contactList, @NonNull RelativeLayout contactListRl,
      @NonNull TextView contactNoDataTv, @NonNull SearchView contactSearchView,
      @NonNull ImageView contactSyncIv, @NonNull RelativeLayout titleRl) {
    this.rootView = rootView;
    this.contactAddIv = contactAddIv;
    this.contactAddLl = contactAddLl;
    this.contactBackIv = contactBackIv;
    this.contactCancelTv = contactCancelTv;
    this.contactList = contactList;
    this.contactListRl = contactListRl;
    this.contactNoDataTv = contactNoDataTv;
    this.contactSearchView = contactSearchView;
    this.contactSyncIv = contactSyncIv;
    this.titleRl = titleRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the layout_ attributes on the root element have
    // no parent to be resolved against, and the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    // Inflating with attach set to true would return the parent rather than the inflated view, so
    // attaching is done here and bind works on the layout's own root; a null parent fails at this
    // call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in constructor-parameter order, and the first null leaves the labeled block with
    // id still holding that view's id. For example, if contact_search_view is absent, the seven
    // views before it were found, and contact_sync_iv and title_rl are not looked up.
    missingId: {
      id = R.id.contact_add_iv;
      ImageView contactAddIv = ViewBindings.findChildViewById(rootView, id);
      if (contactAddIv == null) {
        break missingId;
      }

      id = R.id.contact_add_ll;
      LinearLayout contactAddLl = ViewBindings.findChildViewById(rootView, id);
      if (contactAddLl == null) {
        break missingId;
      }

      id = R.id.contact_back_iv;
      ImageView contactBackIv = ViewBindings.findChildViewById(rootView, id);
      if (contactBackIv == null) {
        break missingId;
      }

      id = R.id.contact_cancel_tv;
      TextView contactCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (contactCancelTv == null) {
        break missingId;
      }

      id = R.id.contact_list;
      ListView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.contact_list_rl;
      RelativeLayout contactListRl = ViewBindings.findChildViewById(rootView, id);
      if (contactListRl == null) {
        break missingId;
      }

      id = R.id.contact_no_data_tv;
      TextView contactNoDataTv = ViewBindings.findChildViewById(rootView, id);
      if (contactNoDataTv == null) {
        break missingId;
      }

      id = R.id.contact_search_view;
      SearchView contactSearchView = ViewBindings.findChildViewById(rootView, id);
      if (contactSearchView == null) {
        break missingId;
      }

      id = R.id.contact_sync_iv;
      ImageView contactSyncIv = ViewBindings.findChildViewById(rootView, id);
      if (contactSyncIv == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException after all ten
      // lookups succeeded.
      return new ActivityContactBinding((RelativeLayout) rootView, contactAddIv, contactAddLl,
          contactBackIv, contactCancelTv, contactList, contactListRl, contactNoDataTv,
          contactSearchView, contactSyncIv, titleRl);
    }
    // The message carries the full resource name from getResourceName, for example one ending in
    // id/contact_search_view for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
