package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.ys.module.view.MarqueeTextView;

/**
 * View binding for the layout file {@code item_history_step_hour.xml}.
 */
@SuppressWarnings("ConstantConditions")
public final class ItemHistoryStepHourBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    private final RelativeLayout rootView;

    /**
     * The view referenced by the view binding with ID {@code step_hour_count_tv}.
     */
    public final TextView stepHourCountTv;

    /**
     * The view referenced by the view binding with ID {@code step_hour_distance_calorie_tv}.
     */
    public final MarqueeTextView stepHourDistanceCalorieTv;

    /**
     * The view referenced by the view binding with ID {@code step_hour_time_tv}.
     */
    public final TextView stepHourTimeTv;

    /**
     * Private, so bind is the only way in, and all three views are non-null by then.
     */
    private ItemHistoryStepHourBinding(RelativeLayout rootView, TextView stepHourCountTv,
                                       MarqueeTextView stepHourDistanceCalorieTv,
                                       TextView stepHourTimeTv) {
        this.rootView = rootView;
        this.stepHourCountTv = stepHourCountTv;
        this.stepHourDistanceCalorieTv = stepHourDistanceCalorieTv;
        this.stepHourTimeTv = stepHourTimeTv;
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
    public static ItemHistoryStepHourBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not turned into layout params
        // here.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this binding, optionally adding it to the given parent.
     *
     * @param parent         The parent to attach the inflated layout to.
     * @param attachToParent Whether to add the inflated layout to the parent.
     * @return A new instance of this binding.
     */
    public static ItemHistoryStepHourBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // If attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_history_step_hour, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds views and objects in the layout file {@code item_history_step_hour.xml}.
     *
     * @return A new instance of this binding.
     */
    public static ItemHistoryStepHourBinding bind(View root) {
        // Tracks the ID being looked up so a missing view can be named in the exception.
        int id;
        // Lookups run in field order, and the first null one ends the block with its ID left in
        // id. Any new lookup must set id first, or the message names the wrong view.
        missingId: {
            id = R.id.step_hour_count_tv;
            TextView stepHourCountTv = ViewBindings.findChildViewById(root, id);
            if (stepHourCountTv == null) {
                break missingId;
            }

            id = R.id.step_hour_distance_calorie_tv;
            // The layout must declare this view as a MarqueeTextView or a subclass. A plain
            // TextView here fails the assignment with ClassCastException.
            MarqueeTextView stepHourDistanceCalorieTv = ViewBindings.findChildViewById(root, id);
            if (stepHourDistanceCalorieTv == null) {
                break missingId;
            }

            id = R.id.step_hour_time_tv;
            TextView stepHourTimeTv = ViewBindings.findChildViewById(root, id);
            if (stepHourTimeTv == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new ItemHistoryStepHourBinding((RelativeLayout) root, stepHourCountTv,
                    stepHourDistanceCalorieTv, stepHourTimeTv);
        }
        // Only the first missing view is named, even if several are absent.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
