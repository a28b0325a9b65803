/*
 * Looks up the spacer by id when a fragment is bound and clears it again on unbind.
 */
package com.lanremex.hyfit.base.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;

/**
 * ButterKnife binding of BaseFragment's own field, the status-bar spacer view_status_bar; the
 * subclasses' X_ViewBinding extend it.
 */
public class BaseFragment_ViewBinding implements Unbinder {
    private BaseFragment target;

    @UiThread
    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;

        // findViewById leaves the field null when the layout has no such view; BaseFragment then
        // searches for it again itself.
        target.view_status_bar = source.findViewById(R.id.view_status_bar);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_status_bar = null;
    }
}
