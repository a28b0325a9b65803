/*
 * Binds the activity_main layout, with a RelativeLayout root, into fields for a radio group, a
 * NonSwipeableViewPager, four radio buttons and a GIF image view. Both inflate overloads funnel
 * into bind. bind looks up seven ids in a fixed order and builds the binding only when every one
 * is found. Otherwise it throws an exception naming the first missing id, so no partial binding is
 * ever returned.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.view.NonSwipeableViewPager;

import pl.droidsonroids.gif.GifImageView;

/**
 * The private constructor is reachable only from bind, so each field is non-null on any instance.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RadioGroup mainBottomNavigatorRg;

    @NonNull
    public final NonSwipeableViewPager mainContainerVp;

    @NonNull
    public final RadioButton mainTabDataRbtn;

    /**
     * A GifImageView from the pl.droidsonroids.gif library, which can show animated GIFs. Unlike
     * the four other tab fields, it is not a RadioButton.
     */
    @NonNull
    public final GifImageView mainTabGameIv;

    @NonNull
    public final RadioButton mainTabHealthRbtn;

    @NonNull
    public final RadioButton mainTabMyRbtn;

    @NonNull
    public final RadioButton mainTabSportRbtn;

    private ActivityMainBinding(@NonNull RelativeLayout rootView,
            @NonNull RadioGroup mainBottomNavigatorRg,
            @NonNull NonSwipeableViewPager mainContainerVp,
            @NonNull RadioButton mainTabDataRbtn, @NonNull GifImageView mainTabGameIv,
            @NonNull RadioButton mainTabHealthRbtn, @NonNull RadioButton mainTabMyRbtn,
            @NonNull RadioButton mainTabSportRbtn) {
        this.rootView = rootView;
        this.mainBottomNavigatorRg = mainBottomNavigatorRg;
        this.mainContainerVp = mainContainerVp;
        this.mainTabDataRbtn = mainTabDataRbtn;
        this.mainTabGameIv = mainTabGameIv;
        this.mainTabHealthRbtn = mainTabHealthRbtn;
        this.mainTabMyRbtn = mainTabMyRbtn;
        this.mainTabSportRbtn = mainTabSportRbtn;
    }

    /**
     * Narrows the return type to RelativeLayout so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the inflated root, rather than the parent, is returned and
        // bound. The parent only provides layout params.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // This branch requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Any null lookup breaks out of this block to the throw below, with id still naming that
        // lookup. Ids after the first missing one are never checked.
        missingId: {
            id = R.id.main_bottom_navigator_rg;
            RadioGroup mainBottomNavigatorRg = ViewBindings.findChildViewById(rootView, id);
            if (mainBottomNavigatorRg == null) {
                break missingId;
            }

            id = R.id.main_container_vp;
            // The assignment casts the generic result, so a view of another class under this id
            // throws ClassCastException.
            NonSwipeableViewPager mainContainerVp = ViewBindings.findChildViewById(rootView, id);
            if (mainContainerVp == null) {
                break missingId;
            }

            id = R.id.main_tab_data_rbtn;
            RadioButton mainTabDataRbtn = ViewBindings.findChildViewById(rootView, id);
            if (mainTabDataRbtn == null) {
                break missingId;
            }

            id = R.id.main_tab_game_iv;
            GifImageView mainTabGameIv = ViewBindings.findChildViewById(rootView, id);
            if (mainTabGameIv == null) {
                break missingId;
            }

            id = R.id.main_tab_health_rbtn;
            RadioButton mainTabHealthRbtn = ViewBindings.findChildViewById(rootView, id);
            if (mainTabHealthRbtn == null) {
                break missingId;
            }

            id = R.id.main_tab_my_rbtn;
            RadioButton mainTabMyRbtn = ViewBindings.findChildViewById(rootView, id);
            if (mainTabMyRbtn == null) {
                break missingId;
            }

            id = R.id.main_tab_sport_rbtn;
            RadioButton mainTabSportRbtn = ViewBindings.findChildViewById(rootView, id);
            if (mainTabSportRbtn == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. Casting the root throws
            // ClassCastException if the layout root is not a RelativeLayout.
            return new ActivityMainBinding((RelativeLayout) rootView, mainBottomNavigatorRg,
                    mainContainerVp, mainTabDataRbtn, mainTabGameIv, mainTabHealthRbtn,
                    mainTabMyRbtn, mainTabSportRbtn);
        }
        // The name has package:type/entry form. A missing sport tab, for example, is reported with
        // a name ending in id/main_tab_sport_rbtn.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps the guarantee that a binding always holds every view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
