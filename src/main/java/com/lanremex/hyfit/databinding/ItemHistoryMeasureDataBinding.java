package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

/**
 * View binding for the layout file {@code item_history_measure_data.xml}.
 */
@SuppressWarnings("ConstantConditions")
public final class ItemHistoryMeasureDataBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    private final LinearLayout rootView;

    /**
     * The view referenced by the view binding with ID {@code item_sport_history_date_tv}.
     */
    public final TextView itemSportHistoryDateTv;

    /**
     * The view referenced by the view binding with ID {@code item_sport_history_expand_img}.
     */
    public final ImageView itemSportHistoryExpandImg;

    /**
     * The view referenced by the view binding with ID {@code item_sport_history_recycler}.
     */
    public final RecyclerView itemSportHistoryRecycler;

    /**
     * The view referenced by the view binding with ID {@code item_sport_history_title_rl}.
     */
    public final RelativeLayout itemSportHistoryTitleRl;

    /**
     * Reached only from bind after all four lookups succeed, so every public field is non-null.
     */
    private ItemHistoryMeasureDataBinding(LinearLayout rootView, TextView itemSportHistoryDateTv,
                                          ImageView itemSportHistoryExpandImg,
                                          RecyclerView itemSportHistoryRecycler,
                                          RelativeLayout itemSportHistoryTitleRl) {
        this.rootView = rootView;
        this.itemSportHistoryDateTv = itemSportHistoryDateTv;
        this.itemSportHistoryExpandImg = itemSportHistoryExpandImg;
        this.itemSportHistoryRecycler = itemSportHistoryRecycler;
        this.itemSportHistoryTitleRl = itemSportHistoryTitleRl;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of this binding.
     *
     * @return A new instance of this binding.
     */
    public static ItemHistoryMeasureDataBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no parent type to build layout params
        // from, so they are not applied here.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this binding, optionally adding it to the given parent.
     *
     * @param parent         The parent to attach the inflated layout to.
     * @param attachToParent Whether to add the inflated layout to the parent.
     * @return A new instance of this binding.
     */
    public static ItemHistoryMeasureDataBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        // Inflating detached and then calling addView ends the same as attaching during inflate.
        // It also lets one bind call serve both cases.
        View root = inflater.inflate(R.layout.item_history_measure_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds views and objects in the layout file {@code item_history_measure_data.xml}.
     *
     * @return A new instance of this binding.
     */
    public static ItemHistoryMeasureDataBinding bind(View root) {
        // Tracks the ID being looked up so a missing view can be named in the exception.
        int id;
        // A missing view breaks out of this block while id still holds that view's ID. The checks
        // run in field order, so only the first missing view is reported.
        missingId: {
            id = R.id.item_sport_history_date_tv;
            // If the view with this ID is not a TextView, the assignment throws ClassCastException
            // instead of breaking out.
            TextView itemSportHistoryDateTv = ViewBindings.findChildViewById(root, id);
            if (itemSportHistoryDateTv == null) {
                break missingId;
            }

            id = R.id.item_sport_history_expand_img;
            ImageView itemSportHistoryExpandImg = ViewBindings.findChildViewById(root, id);
            if (itemSportHistoryExpandImg == null) {
                break missingId;
            }

            id = R.id.item_sport_history_recycler;
            RecyclerView itemSportHistoryRecycler = ViewBindings.findChildViewById(root, id);
            if (itemSportHistoryRecycler == null) {
                break missingId;
            }

            id = R.id.item_sport_history_title_rl;
            RelativeLayout itemSportHistoryTitleRl = ViewBindings.findChildViewById(root, id);
            if (itemSportHistoryTitleRl == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a LinearLayout.
            return new ItemHistoryMeasureDataBinding((LinearLayout) root, itemSportHistoryDateTv,
                    itemSportHistoryExpandImg, itemSportHistoryRecycler, itemSportHistoryTitleRl);
        }
        // Reached only through a break. It gives a name such as
        // "package:id/item_sport_history_recycler".
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
