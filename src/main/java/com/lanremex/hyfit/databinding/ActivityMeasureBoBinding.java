/*
 * Binds the activity_measure_bo layout, whose root is a LinearLayout, into fields for a result
 * container, a text view, an image and a start button. Both inflate overloads end in bind. bind
 * looks up four ids in order and either builds the binding or throws an exception naming the first
 * id it could not find.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

/**
 * Only bind constructs instances, after every lookup has passed, so no public field is ever null.
 */
public final class ActivityMeasureBoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a LinearLayout container rather than a single text view, so any result text inside
     * it has to be reached through its children.
     */
    @NonNull
    public final LinearLayout homeBoMeasureResult;

    @NonNull
    public final TextView homeHrMeasureResultTv;

    @NonNull
    public final ImageView homeStepHeartIv;

    @NonNull
    public final Button measureBoStartBtn;

    private ActivityMeasureBoBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout homeBoMeasureResult,
            @NonNull TextView homeHrMeasureResultTv, @NonNull ImageView homeStepHeartIv,
            @NonNull Button measureBoStartBtn) {
        this.rootView = rootView;
        this.homeBoMeasureResult = homeBoMeasureResult;
        this.homeHrMeasureResultTv = homeHrMeasureResultTv;
        this.homeStepHeartIv = homeStepHeartIv;
        this.measureBoStartBtn = measureBoStartBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeasureBoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, which leaves the root detached and without parent layout
        // params until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeasureBoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is declined here and done below, so the inflated root is what gets bound. A
        // true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_measure_bo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeasureBoBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A null lookup breaks out to the throw with id still set. Only the first missing id is
        // reported, because the lookups after it never run.
        missingId: {
            id = R.id.home_bo_measure_result;
            LinearLayout homeBoMeasureResult = ViewBindings.findChildViewById(rootView, id);
            if (homeBoMeasureResult == null) {
                break missingId;
            }

            id = R.id.home_hr_measure_result_tv;
            TextView homeHrMeasureResultTv = ViewBindings.findChildViewById(rootView, id);
            if (homeHrMeasureResultTv == null) {
                break missingId;
            }

            id = R.id.home_step_heart_iv;
            ImageView homeStepHeartIv = ViewBindings.findChildViewById(rootView, id);
            if (homeStepHeartIv == null) {
                break missingId;
            }

            id = R.id.measure_bo_start_btn;
            Button measureBoStartBtn = ViewBindings.findChildViewById(rootView, id);
            if (measureBoStartBtn == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException even though
            // all four views were found.
            return new ActivityMeasureBoBinding((LinearLayout) rootView, homeBoMeasureResult,
                    homeHrMeasureResultTv, homeStepHeartIv, measureBoStartBtn);
        }
        // The resource name reads as package:type/entry. A missing start button, for example, is
        // reported with a name ending in id/measure_bo_start_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
