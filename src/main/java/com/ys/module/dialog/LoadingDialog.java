package com.ys.module.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ys.module.R;

/**
 * The busy indicator a screen shows while a request runs: a spinner with "Loading…".
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.module_LoadingDialog);
        setContentView(R.layout.module_dialog_loading);
    }
}
