package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

/**
 * View binding for the layout file {@code item_mode_record.xml}.
 */
@SuppressWarnings("ConstantConditions")
public final class ItemModeRecordBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    private final LinearLayout rootView;

    /**
     * The view referenced by the view binding with ID {@code distance_unit_tv}.
     */
    public final TextView distanceUnitTv;

    /**
     * The view referenced by the view binding with ID {@code item_mode_record_date_tv}.
     */
    public final TextView itemModeRecordDateTv;

    /**
     * The view referenced by the view binding with ID {@code item_mode_record_distance_tv}.
     */
    public final TextView itemModeRecordDistanceTv;

    /**
     * The view referenced by the view binding with ID {@code item_mode_record_duration_tv}.
     */
    public final TextView itemModeRecordDurationTv;

    /**
     * The view referenced by the view binding with ID {@code item_mode_record_month_distance_tv}.
     */
    public final TextView itemModeRecordMonthDistanceTv;

    /**
     * The view referenced by the view binding with ID {@code item_mode_record_month_header_rl}.
     */
    public final RelativeLayout itemModeRecordMonthHeaderRl;

    /**
     * The view referenced by the view binding with ID {@code item_mode_record_month_times_tv}.
     */
    public final TextView itemModeRecordMonthTimesTv;

    /**
     * The view referenced by the view binding with ID {@code item_mode_record_month_title_tv}.
     */
    public final TextView itemModeRecordMonthTitleTv;

    /**
     * The view referenced by the view binding with ID {@code item_mode_record_pace_tv}.
     */
    public final TextView itemModeRecordPaceTv;

    /**
     * The view referenced by the view binding with ID {@code item_mode_record_speed_tv}.
     */
    public final TextView itemModeRecordSpeedTv;

    /**
     * Private. bind passes ten views in this parameter order, and all of them are non-null by the
     * time this runs.
     */
    private ItemModeRecordBinding(LinearLayout rootView, TextView distanceUnitTv,
                                  TextView itemModeRecordDateTv, TextView itemModeRecordDistanceTv,
                                  TextView itemModeRecordDurationTv,
                                  TextView itemModeRecordMonthDistanceTv,
                                  RelativeLayout itemModeRecordMonthHeaderRl,
                                  TextView itemModeRecordMonthTimesTv,
                                  TextView itemModeRecordMonthTitleTv, TextView itemModeRecordPaceTv,
                                  TextView itemModeRecordSpeedTv) {
        this.rootView = rootView;
        this.distanceUnitTv = distanceUnitTv;
        this.itemModeRecordDateTv = itemModeRecordDateTv;
        this.itemModeRecordDistanceTv = itemModeRecordDistanceTv;
        this.itemModeRecordDurationTv = itemModeRecordDurationTv;
        this.itemModeRecordMonthDistanceTv = itemModeRecordMonthDistanceTv;
        this.itemModeRecordMonthHeaderRl = itemModeRecordMonthHeaderRl;
        this.itemModeRecordMonthTimesTv = itemModeRecordMonthTimesTv;
        this.itemModeRecordMonthTitleTv = itemModeRecordMonthTitleTv;
        this.itemModeRecordPaceTv = itemModeRecordPaceTv;
        this.itemModeRecordSpeedTv = itemModeRecordSpeedTv;
    }

    /**
     * Returns the root typed as LinearLayout, which the bind cast guarantees.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of this binding.
     *
     * @return A new instance of this binding.
     */
    public static ItemModeRecordBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this binding, optionally adding it to the given parent.
     *
     * @param parent         The parent to attach the inflated layout to.
     * @param attachToParent Whether to add the inflated layout to the parent.
     * @return A new instance of this binding.
     */
    public static ItemModeRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // Inflating detached and then calling addView ends the same as attaching during inflate.
        // If attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_mode_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds views and objects in the layout file {@code item_mode_record.xml}.
     *
     * @return A new instance of this binding.
     */
    public static ItemModeRecordBinding bind(View root) {
        // Tracks the ID being looked up so a missing view can be named in the exception.
        int id;
        // Lookups follow field order. The first null result leaves its ID in id and skips every
        // later lookup. Any new lookup must set id first, or the message names the wrong view.
        missingId: {
            // distance_unit_tv is required like every other view. Its absence ends binding with
            // the exception below.
            id = R.id.distance_unit_tv;
            TextView distanceUnitTv = ViewBindings.findChildViewById(root, id);
            if (distanceUnitTv == null) {
                break missingId;
            }

            id = R.id.item_mode_record_date_tv;
            TextView itemModeRecordDateTv = ViewBindings.findChildViewById(root, id);
            if (itemModeRecordDateTv == null) {
                break missingId;
            }

            id = R.id.item_mode_record_distance_tv;
            TextView itemModeRecordDistanceTv = ViewBindings.findChildViewById(root, id);
            if (itemModeRecordDistanceTv == null) {
                break missingId;
            }

            id = R.id.item_mode_record_duration_tv;
            TextView itemModeRecordDurationTv = ViewBindings.findChildViewById(root, id);
            if (itemModeRecordDurationTv == null) {
                break missingId;
            }

            id = R.id.item_mode_record_month_distance_tv;
            TextView itemModeRecordMonthDistanceTv = ViewBindings.findChildViewById(root, id);
            if (itemModeRecordMonthDistanceTv == null) {
                break missingId;
            }

            id = R.id.item_mode_record_month_header_rl;
            // The header is typed as RelativeLayout, so the layout must declare it as one. Another
            // type fails with ClassCastException rather than through the break.
            RelativeLayout itemModeRecordMonthHeaderRl = ViewBindings.findChildViewById(root, id);
            if (itemModeRecordMonthHeaderRl == null) {
                break missingId;
            }

            id = R.id.item_mode_record_month_times_tv;
            TextView itemModeRecordMonthTimesTv = ViewBindings.findChildViewById(root, id);
            if (itemModeRecordMonthTimesTv == null) {
                break missingId;
            }

            id = R.id.item_mode_record_month_title_tv;
            TextView itemModeRecordMonthTitleTv = ViewBindings.findChildViewById(root, id);
            if (itemModeRecordMonthTitleTv == null) {
                break missingId;
            }

            id = R.id.item_mode_record_pace_tv;
            TextView itemModeRecordPaceTv = ViewBindings.findChildViewById(root, id);
            if (itemModeRecordPaceTv == null) {
                break missingId;
            }

            id = R.id.item_mode_record_speed_tv;
            TextView itemModeRecordSpeedTv = ViewBindings.findChildViewById(root, id);
            if (itemModeRecordSpeedTv == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ItemModeRecordBinding((LinearLayout) root, distanceUnitTv,
                    itemModeRecordDateTv, itemModeRecordDistanceTv, itemModeRecordDurationTv,
                    itemModeRecordMonthDistanceTv, itemModeRecordMonthHeaderRl,
                    itemModeRecordMonthTimesTv, itemModeRecordMonthTitleTv, itemModeRecordPaceTv,
                    itemModeRecordSpeedTv);
        }
        // Gives a name such as "package:id/item_mode_record_pace_tv", naming only the first
        // missing view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
