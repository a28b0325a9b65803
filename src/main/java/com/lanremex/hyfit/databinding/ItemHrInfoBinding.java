package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

/**
 * View binding for the layout file {@code item_hr_info.xml}.
 */
@SuppressWarnings("ConstantConditions")
public final class ItemHrInfoBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    private final RelativeLayout rootView;

    /**
     * The view referenced by the view binding with ID {@code left_time}.
     */
    public final TextView leftTime;

    /**
     * The view referenced by the view binding with ID {@code right_value}.
     */
    public final TextView rightValue;

    /**
     * Private, so instances come only from bind, with both text views already checked for null.
     */
    private ItemHrInfoBinding(RelativeLayout rootView, TextView leftTime, TextView rightValue) {
        this.rootView = rootView;
        this.leftTime = leftTime;
        this.rightValue = rightValue;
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
    public static ItemHrInfoBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unapplied until it is added to a
        // container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this binding, optionally adding it to the given parent.
     *
     * @param parent         The parent to attach the inflated layout to.
     * @param attachToParent Whether to add the inflated layout to the parent.
     * @return A new instance of this binding.
     */
    public static ItemHrInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // If attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_hr_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds views and objects in the layout file {@code item_hr_info.xml}.
     *
     * @return A new instance of this binding.
     */
    public static ItemHrInfoBinding bind(View root) {
        // Tracks the ID being looked up so a missing view can be named in the exception.
        int id;
        // If left_time is missing, right_value is never looked up, and id still holds left_time's
        // ID for the message.
        missingId: {
            id = R.id.left_time;
            TextView leftTime = ViewBindings.findChildViewById(root, id);
            if (leftTime == null) {
                break missingId;
            }

            id = R.id.right_value;
            TextView rightValue = ViewBindings.findChildViewById(root, id);
            if (rightValue == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new ItemHrInfoBinding((RelativeLayout) root, leftTime, rightValue);
        }
        // Gives a name such as "package:id/right_value".
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
