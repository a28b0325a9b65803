package com.ys.module.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A confirm dialog: title, message, a cancel button that only closes it and a confirm button
 * that closes it and calls the {@link RightCallBack}.
 * Use: {@code new ConfigDialogUtils(ctx).builder().setTitle(..).setContent(..).setRightBack(..).show()}.
 */
public class ConfigDialogUtils {

    public interface RightCallBack {
        /** The confirm button was pressed; which is DialogInterface.BUTTON_POSITIVE. */
        void rightBtn(int which);
    }

    private final Context context;
    private AlertDialog.Builder builder;
    private RightCallBack rightCallBack;

    public ConfigDialogUtils(Context context) {
        this.context = context;
    }

    public ConfigDialogUtils builder() {
        builder = new AlertDialog.Builder(context)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (rightCallBack != null) {
                        rightCallBack.rightBtn(which);
                    }
                });
        return this;
    }

    public ConfigDialogUtils setTitle(int resId) {
        builder.setTitle(resId);
        return this;
    }

    public ConfigDialogUtils setContent(int resId) {
        builder.setMessage(resId);
        return this;
    }

    public ConfigDialogUtils setRightBack(RightCallBack callBack) {
        rightCallBack = callBack;
        return this;
    }

    public void show() {
        builder.show();
    }
}
