package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.ys.module.view.MarqueeTextView;

/**
 * View binding for the layout file {@code item_home_bottom_tab_list_drak.xml}.
 */
@SuppressWarnings("ConstantConditions")
public final class ItemHomeBottomTabListDrakBinding implements ViewBinding {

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
     * The view referenced by the view binding with ID {@code item_home_tab_img}.
     */
    public final ImageView itemHomeTabImg;

    /**
     * The view referenced by the view binding with ID {@code item_home_tab_last_date_tv}.
     */
    public final TextView itemHomeTabLastDateTv;

    /**
     * The root view, referenced by the view binding with ID {@code item_home_tab_rl}.
     */
    public final RelativeLayout itemHomeTabRl;

    /**
     * The view referenced by the view binding with ID {@code item_home_tab_suggestion_tv}.
     */
    public final MarqueeTextView itemHomeTabSuggestionTv;

    /**
     * The view referenced by the view binding with ID {@code item_home_tab_value_tv}.
     */
    public final MarqueeTextView itemHomeTabValueTv;

    /**
     * The view referenced by the view binding with ID {@code llMiddle}.
     */
    public final LinearLayout llMiddle;

    /**
     * The view referenced by the view binding with ID {@code tvEnd}.
     */
    public final TextView tvEnd;

    /**
     * Private. bind fills ten fields, and itemHomeTabRl is the same object as rootView.
     */
    private ItemHomeBottomTabListDrakBinding(RelativeLayout rootView, ImageView itemHomeTabBgImg,
                                             TextView itemHomeTabDescriptionTv,
                                             ImageView itemHomeTabIconImg, ImageView itemHomeTabImg,
                                             TextView itemHomeTabLastDateTv,
                                             RelativeLayout itemHomeTabRl,
                                             MarqueeTextView itemHomeTabSuggestionTv,
                                             MarqueeTextView itemHomeTabValueTv,
                                             LinearLayout llMiddle, TextView tvEnd) {
        this.rootView = rootView;
        this.itemHomeTabBgImg = itemHomeTabBgImg;
        this.itemHomeTabDescriptionTv = itemHomeTabDescriptionTv;
        this.itemHomeTabIconImg = itemHomeTabIconImg;
        this.itemHomeTabImg = itemHomeTabImg;
        this.itemHomeTabLastDateTv = itemHomeTabLastDateTv;
        this.itemHomeTabRl = itemHomeTabRl;
        this.itemHomeTabSuggestionTv = itemHomeTabSuggestionTv;
        this.itemHomeTabValueTv = itemHomeTabValueTv;
        this.llMiddle = llMiddle;
        this.tvEnd = tvEnd;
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
    public static ItemHomeBottomTabListDrakBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied. Callers that need them
        // should use the three-argument form.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this binding, optionally adding it to the given parent.
     *
     * @param parent         The parent to attach the inflated layout to.
     * @param attachToParent Whether to add the inflated layout to the parent.
     * @return A new instance of this binding.
     */
    public static ItemHomeBottomTabListDrakBinding inflate(LayoutInflater inflater,
                                                           ViewGroup parent, boolean attachToParent) {
        // Inflating detached and then calling addView ends the same as attaching during inflate.
        // If attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_home_bottom_tab_list_drak, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds views and objects in the layout file {@code item_home_bottom_tab_list_drak.xml}.
     *
     * @return A new instance of this binding.
     */
    public static ItemHomeBottomTabListDrakBinding bind(View root) {
        // Tracks the ID being looked up so a missing view can be named in the exception.
        int id;
        // Nine lookups run in field order, and the first null result ends the block with its ID in
        // id. Any lookup added here must assign id before searching, or the message names the
        // previous view.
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

            // item_home_tab_img is separate from item_home_tab_bg_img and item_home_tab_icon_img,
            // and all three must be present.
            id = R.id.item_home_tab_img;
            ImageView itemHomeTabImg = ViewBindings.findChildViewById(root, id);
            if (itemHomeTabImg == null) {
                break missingId;
            }

            id = R.id.item_home_tab_last_date_tv;
            TextView itemHomeTabLastDateTv = ViewBindings.findChildViewById(root, id);
            if (itemHomeTabLastDateTv == null) {
                break missingId;
            }

            // item_home_tab_rl is the root's own ID, and the child lookup does not search the root
            // itself. The root is cast instead, and id keeps the previous ID because this step
            // cannot break out.
            RelativeLayout itemHomeTabRl = (RelativeLayout) root;

            id = R.id.item_home_tab_suggestion_tv;
            // Both MarqueeTextView fields need views of that class or a subclass in the layout. A
            // plain TextView fails here with ClassCastException, not through the break.
            MarqueeTextView itemHomeTabSuggestionTv = ViewBindings.findChildViewById(root, id);
            if (itemHomeTabSuggestionTv == null) {
                break missingId;
            }

            id = R.id.item_home_tab_value_tv;
            MarqueeTextView itemHomeTabValueTv = ViewBindings.findChildViewById(root, id);
            if (itemHomeTabValueTv == null) {
                break missingId;
            }

            id = R.id.llMiddle;
            // Throws ClassCastException if llMiddle is not a LinearLayout in the layout.
            LinearLayout llMiddle = ViewBindings.findChildViewById(root, id);
            if (llMiddle == null) {
                break missingId;
            }

            id = R.id.tvEnd;
            TextView tvEnd = ViewBindings.findChildViewById(root, id);
            if (tvEnd == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout. The root fills both
            // rootView and itemHomeTabRl.
            return new ItemHomeBottomTabListDrakBinding((RelativeLayout) root, itemHomeTabBgImg,
                    itemHomeTabDescriptionTv, itemHomeTabIconImg, itemHomeTabImg,
                    itemHomeTabLastDateTv, itemHomeTabRl, itemHomeTabSuggestionTv,
                    itemHomeTabValueTv, llMiddle, tvEnd);
        }
        // Only the first missing view is named. After it is added back, a later missing view can
        // surface next.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
