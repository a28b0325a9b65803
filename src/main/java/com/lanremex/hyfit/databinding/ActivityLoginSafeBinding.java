/*
 * Binds the activity_login_safe layout, whose root is a LinearLayout, and exposes two
 * RelativeLayout rows and a title view. Both inflate overloads lead to bind. bind looks up the
 * three ids in order and throws an exception naming the first one that is missing.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;

/**
 * Only bind builds instances, so all three public fields are non-null once an instance exists.
 */
public final class ActivityLoginSafeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout loginSafeBindRl;

    @NonNull
    public final RelativeLayout loginSafeChangePwdRl;

    /**
     * Declared as a plain View, so parts of the title need casting or further lookups.
     */
    @NonNull
    public final View loginSafeTitle;

    private ActivityLoginSafeBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout loginSafeBindRl, @NonNull RelativeLayout loginSafeChangePwdRl,
            @NonNull View loginSafeTitle) {
        this.rootView = rootView;
        this.loginSafeBindRl = loginSafeBindRl;
        this.loginSafeChangePwdRl = loginSafeChangePwdRl;
        this.loginSafeTitle = loginSafeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginSafeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginSafeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Attaching is done separately below so the
        // inflated root is kept, and a true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_login_safe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginSafeBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A failed lookup breaks out of this block to the throw. Lookups stop at the first null,
        // so only that id is reported.
        missingId: {
            id = R.id.login_safe_bind_rl;
            RelativeLayout loginSafeBindRl = ViewBindings.findChildViewById(rootView, id);
            if (loginSafeBindRl == null) {
                break missingId;
            }

            id = R.id.login_safe_change_pwd_rl;
            RelativeLayout loginSafeChangePwdRl = ViewBindings.findChildViewById(rootView, id);
            if (loginSafeChangePwdRl == null) {
                break missingId;
            }

            id = R.id.login_safe_title;
            View loginSafeTitle = ViewBindings.findChildViewById(rootView, id);
            if (loginSafeTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityLoginSafeBinding((LinearLayout) rootView, loginSafeBindRl,
                    loginSafeChangePwdRl, loginSafeTitle);
        }
        // Builds the message from the resource name. A missing title, for example, yields a name
        // ending in id/login_safe_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
