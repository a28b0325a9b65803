package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.view.calendarList.CalendarYearList;

/**
 * View binding for the layout file {@code item_history_calender_year.xml}.
 */
@SuppressWarnings("ConstantConditions")
public final class ItemHistoryCalenderYearBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    private final LinearLayout rootView;

    /**
     * The view referenced by the view binding with ID {@code calendar_year}.
     */
    public final CalendarYearList calendarYear;

    /**
     * Private, so instances come only from bind, and bind has already checked that the child view
     * is non-null.
     */
    private ItemHistoryCalenderYearBinding(LinearLayout rootView, CalendarYearList calendarYear) {
        this.rootView = rootView;
        this.calendarYear = calendarYear;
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
    public static ItemHistoryCalenderYearBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this binding, optionally adding it to the given parent.
     *
     * @param parent         The parent to attach the inflated layout to.
     * @param attachToParent Whether to add the inflated layout to the parent.
     * @return A new instance of this binding.
     */
    public static ItemHistoryCalenderYearBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params for the root that suit that
        // parent type. With false, attaching happens below instead. If attachToParent is true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_history_calender_year, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds views and objects in the layout file {@code item_history_calender_year.xml}.
     *
     * @return A new instance of this binding.
     */
    public static ItemHistoryCalenderYearBinding bind(View root) {
        // The lookup searches only below the root, so this ID must be on a child view, not on the
        // root.
        CalendarYearList calendarYear = ViewBindings.findChildViewById(root, R.id.calendar_year);
        if (calendarYear == null) {
            // The message ends with a name of the form "package:id/calendar_year".
            throw new NullPointerException("Missing required view with ID: ".concat(
                    root.getResources().getResourceName(R.id.calendar_year)));
        }

        // Throws ClassCastException if the root of the given view is not a LinearLayout.
        return new ItemHistoryCalenderYearBinding((LinearLayout) root, calendarYear);
    }
}
