/*
 * Binds the views of the activity_login layout into final fields, so callers can reach the account
 * and password fields, the login button and the other controls directly. Both inflate overloads
 * end in bind. bind looks up eleven child ids in a fixed order and does not look up
 * loginContainerRl at all, because that field is the root view itself. Any missing id stops the
 * work with an exception naming it, so a binding is either complete or never created.
 */
package com.lanremex.hyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanremex.hyfit.R;
import com.ys.module.view.MarqueeTextView;

/**
 * Only bind creates instances, through the private constructor, and only after all lookups have
 * passed, so no public field is ever null.
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as loginContainerRl.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backImg;

    @NonNull
    public final ImageView loginAccountDeleteImg;

    @NonNull
    public final EditText loginAccountEt;

    @NonNull
    public final Button loginBtn;

    /**
     * bind stores the cast root view here without searching for a child, so this field and
     * getRoot() always return the same instance.
     */
    @NonNull
    public final RelativeLayout loginContainerRl;

    @NonNull
    public final MarqueeTextView loginForgetPasswordTv;

    @NonNull
    public final LinearLayout loginLl;

    @NonNull
    public final EditText loginPwdEt;

    @NonNull
    public final CheckBox loginPwdVisibleCb;

    @NonNull
    public final MarqueeTextView loginRegisterTv;

    @NonNull
    public final ImageView titleImg;

    @NonNull
    public final ImageView topImg;

    private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImg,
            @NonNull ImageView loginAccountDeleteImg, @NonNull EditText loginAccountEt,
            @NonNull Button loginBtn, @NonNull RelativeLayout loginContainerRl,
            @NonNull MarqueeTextView loginForgetPasswordTv, @NonNull LinearLayout loginLl,
            @NonNull EditText loginPwdEt, @NonNull CheckBox loginPwdVisibleCb,
            @NonNull MarqueeTextView loginRegisterTv, @NonNull ImageView titleImg,
            @NonNull ImageView topImg) {
        this.rootView = rootView;
        this.backImg = backImg;
        this.loginAccountDeleteImg = loginAccountDeleteImg;
        this.loginAccountEt = loginAccountEt;
        this.loginBtn = loginBtn;
        this.loginContainerRl = loginContainerRl;
        this.loginForgetPasswordTv = loginForgetPasswordTv;
        this.loginLl = loginLl;
        this.loginPwdEt = loginPwdEt;
        this.loginPwdVisibleCb = loginPwdVisibleCb;
        this.loginRegisterTv = loginRegisterTv;
        this.titleImg = titleImg;
        this.topImg = topImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root itself.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, and attaching is declined so that the inflated
        // root, rather than the parent, is what reaches bind.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A null result from any lookup breaks out of this block to the throw below, with id left
        // at that lookup. Later ids are never checked, so only the first missing one is named.
        missingId: {
            id = R.id.back_img;
            // findChildViewById searches only the descendants of rootView. The assignment casts
            // its result, so a view of the wrong class throws ClassCastException.
            ImageView backImg = ViewBindings.findChildViewById(rootView, id);
            if (backImg == null) {
                break missingId;
            }

            id = R.id.login_account_delete_img;
            ImageView loginAccountDeleteImg = ViewBindings.findChildViewById(rootView, id);
            if (loginAccountDeleteImg == null) {
                break missingId;
            }

            id = R.id.login_account_et;
            EditText loginAccountEt = ViewBindings.findChildViewById(rootView, id);
            if (loginAccountEt == null) {
                break missingId;
            }

            id = R.id.login_btn;
            Button loginBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginBtn == null) {
                break missingId;
            }

            // No lookup is made here, because the root itself serves as the container. The cast
            // runs before the remaining lookups, so a root that is not a RelativeLayout throws
            // ClassCastException even when a later id is also missing.
            RelativeLayout loginContainerRl = (RelativeLayout) rootView;

            id = R.id.login_forget_password_tv;
            MarqueeTextView loginForgetPasswordTv = ViewBindings.findChildViewById(rootView, id);
            if (loginForgetPasswordTv == null) {
                break missingId;
            }

            id = R.id.login_ll;
            LinearLayout loginLl = ViewBindings.findChildViewById(rootView, id);
            if (loginLl == null) {
                break missingId;
            }

            id = R.id.login_pwd_et;
            EditText loginPwdEt = ViewBindings.findChildViewById(rootView, id);
            if (loginPwdEt == null) {
                break missingId;
            }

            id = R.id.login_pwd_visible_cb;
            CheckBox loginPwdVisibleCb = ViewBindings.findChildViewById(rootView, id);
            if (loginPwdVisibleCb == null) {
                break missingId;
            }

            id = R.id.login_register_tv;
            MarqueeTextView loginRegisterTv = ViewBindings.findChildViewById(rootView, id);
            if (loginRegisterTv == null) {
                break missingId;
            }

            id = R.id.title_img;
            ImageView titleImg = ViewBindings.findChildViewById(rootView, id);
            if (titleImg == null) {
                break missingId;
            }

            id = R.id.top_img;
            ImageView topImg = ViewBindings.findChildViewById(rootView, id);
            if (topImg == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed. The root is cast a second time for
            // the rootView field, so the rootView and loginContainerRl fields hold the same
            // object.
            return new ActivityLoginBinding((RelativeLayout) rootView, backImg,
                    loginAccountDeleteImg, loginAccountEt, loginBtn, loginContainerRl,
                    loginForgetPasswordTv, loginLl, loginPwdEt, loginPwdVisibleCb, loginRegisterTv,
                    titleImg, topImg);
        }
        // getResourceName gives the package:type/entry form. A missing login button, for example,
        // is reported with a name ending in id/login_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
