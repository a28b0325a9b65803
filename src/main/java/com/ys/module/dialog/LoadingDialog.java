package com.ys.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ys.module.R;

/**
 * The busy indicator a screen shows while a request runs: a spinner with "Loading…".
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.module_LoadingDialog);
        setContentView(R.layout.module_dialog_loading);
    }

    /** Shows the dialog with the given message; an empty one keeps "Loading…". */
    public void show(String message) {
        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(R.id.module_loading_tv)).setText(message);
        }
        show();
    }
}
