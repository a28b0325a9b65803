package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

/**
 * View binding for the layout file {@code item_home_bottom_tab_list.xml}.
 */
@SuppressWarnings("ConstantConditions")
public final class ItemHomeBottomTabListBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    private final RelativeLayout rootView;

    /**
     * The view referenced by the view binding with ID {@code item_home_tab_bg_img}.
     */
    public final ImageView itemHomeTabBgImg;

    /**
     * The view referenced by the view binding with ID {@code item_home_tab_description_tv}.
     */
    public final TextView itemHomeTabDescriptionTv;

    /**
     * The view referenced by the view binding with ID {@code item_home_tab_icon_img}.
     */
    public final ImageView itemHomeTabIconImg;

    /**
     * The view referenced by the view binding with ID {@code item_home_tab_last_date_tv}.
     */
    public final TextView itemHomeTabLastDateTv;

    /**
     * The root view, referenced by the view binding with ID {@code item_home_tab_rl}.
     */
    public final RelativeLayout itemHomeTabRl;

    /**
     * The view referenced by the view binding with ID {@code item_home_tab_value_tv}.
     */
    public final TextView itemHomeTabValueTv;

    /**
     * itemHomeTabRl and rootView receive the same object from bind, so either one refers to the
     * root.
     */
    private ItemHomeBottomTabListBinding(RelativeLayout rootView, ImageView itemHomeTabBgImg,
                                         TextView itemHomeTabDescriptionTv,
                                         ImageView itemHomeTabIconImg,
                                         TextView itemHomeTabLastDateTv,
                                         RelativeLayout itemHomeTabRl, TextView itemHomeTabValueTv) {
        this.rootView = rootView;
        this.itemHomeTabBgImg = itemHomeTabBgImg;
        this.itemHomeTabDescriptionTv = itemHomeTabDescriptionTv;
        this.itemHomeTabIconImg = itemHomeTabIconImg;
        this.itemHomeTabLastDateTv = itemHomeTabLastDateTv;
        this.itemHomeTabRl = itemHomeTabRl;
        this.itemHomeTabValueTv = itemHomeTabValueTv;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of this binding.
     *
     * @return A new instance of this binding.
     */
    public static ItemHomeBottomTabListBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unapplied until a container gives it
        // layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this binding, optionally adding it to the given parent.
     *
     * @param parent         The parent to attach the inflated layout to.
     * @param attachToParent Whether to add the inflated layout to the parent.
     * @return A new instance of this binding.
     */
    public static ItemHomeBottomTabListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        // If attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_home_bottom_tab_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds views and objects in the layout file {@code item_home_bottom_tab_list.xml}.
     *
     * @return A new instance of this binding.
     */
    public static ItemHomeBottomTabListBinding bind(View root) {
        // Tracks the ID being looked up so a missing view can be named in the exception.
        int id;
        // A null lookup breaks out with id still holding the ID that was searched for. Checks run
        // in field order, so the first missing view is the one reported.
        missingId: {
            id = R.id.item_home_tab_bg_img;
            ImageView itemHomeTabBgImg = ViewBindings.findChildViewById(root, id);
            if (itemHomeTabBgImg == null) {
                break missingId;
            }

            id = R.id.item_home_tab_description_tv;
            TextView itemHomeTabDescriptionTv = ViewBindings.findChildViewById(root, id);
            if (itemHomeTabDescriptionTv == null) {
                break missingId;
            }

            id = R.id.item_home_tab_icon_img;
            ImageView itemHomeTabIconImg = ViewBindings.findChildViewById(root, id);
            if (itemHomeTabIconImg == null) {
                break missingId;
            }

            id = R.id.item_home_tab_last_date_tv;
            TextView itemHomeTabLastDateTv = ViewBindings.findChildViewById(root, id);
            if (itemHomeTabLastDateTv == null) {
                break missingId;
            }

            // item_home_tab_rl is the root's own ID. The child lookup does not search the root
            // itself, so the root is cast directly. id is left unchanged because this step cannot
            // break out.
            RelativeLayout itemHomeTabRl = (RelativeLayout) root;

            id = R.id.item_home_tab_value_tv;
            // If this step fails, id was reassigned just above, so the message names
            // item_home_tab_value_tv and not the root.
            TextView itemHomeTabValueTv = ViewBindings.findChildViewById(root, id);
            if (itemHomeTabValueTv == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as itemHomeTabRl. Both fields therefore
            // hold the same view.
            return new ItemHomeBottomTabListBinding((RelativeLayout) root, itemHomeTabBgImg,
                    itemHomeTabDescriptionTv, itemHomeTabIconImg, itemHomeTabLastDateTv,
                    itemHomeTabRl, itemHomeTabValueTv);
        }
        // Gives a name such as "package:id/item_home_tab_icon_img" for whichever lookup came back
        // null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
