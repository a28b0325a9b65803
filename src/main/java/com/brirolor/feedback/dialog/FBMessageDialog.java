/*
 * Confirmation dialog with an optional title, an optional message and cancel and confirm buttons,
 * set up through setters that return the dialog for chaining. The setters only store values;
 * onCreate reads them once, when the dialog is first created, so they must be called before show
 * or the changes are not seen. Button clicks go to the stored DialogInterface listeners, and the
 * window is sized by the base class in onStart.
 */
package com.brirolor.feedback.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brirolor.feedback.R;

public class FBMessageDialog extends FBBaseDialog {
    private CharSequence titleText;
    private CharSequence messageText;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private DialogInterface.OnClickListener onCancelClickListener;
    private DialogInterface.OnClickListener onConfirmClickListener;

    private TextView titleTv;
    private TextView messageTv;
    private TextView cancel;
    private TextView confirm;



    public FBMessageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fb_message);
        titleTv = findViewById(R.id.fb_msg_title);
        messageTv = findViewById(R.id.fb_message_tv);
        cancel = findViewById(R.id.fb_dialog_cancel);
        confirm = findViewById(R.id.fb_dialog_confirm);

        // A null or empty title or message is hidden with GONE, so it takes no space and the
        // dialog shrinks to what was supplied.
        titleTv.setVisibility(!TextUtils.isEmpty(titleText) ? View.VISIBLE : View.GONE);
        messageTv.setVisibility(TextUtils.isEmpty(messageText) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(titleText)) {
            titleTv.setText(titleText);
        }
        if (!TextUtils.isEmpty(messageText)) {
            messageTv.setText(messageText);
        }

        // Empty button texts keep whatever text the layout defines.
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirm.setText(confirmText);
        }

        // Once a cancel listener is set, the click no longer dismisses the dialog; the listener
        // must call dismiss itself.
        cancel.setOnClickListener(v -> {
            if (this.onCancelClickListener != null) {
                this.onCancelClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            } else {
                dismiss();
            }
        });

        // Confirm never dismisses by itself, and does nothing at all when no listener is set.
        confirm.setOnClickListener(v -> {
            if (this.onConfirmClickListener != null) {
                this.onConfirmClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    /**
     * Forwards to Dialog.setCanceledOnTouchOutside, so unlike the text setters it takes effect at
     * once.
     */
    public FBMessageDialog setCancelOnTouchOutside(boolean cantcel) {
        setCanceledOnTouchOutside(cantcel);
        return this;
    }

    public FBMessageDialog setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        return this;
    }

    public FBMessageDialog setMessageText(CharSequence messageText) {
        this.messageText = messageText;
        return this;
    }

    public FBMessageDialog setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public FBMessageDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public FBMessageDialog setOnCancelClickListener(DialogInterface.OnClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
        return this;
    }

    public FBMessageDialog setOnConfirmClickListener(DialogInterface.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs after super.onStart so the window attributes are set on each start, including when
        // the dialog is shown again.
        setWindowSize();
    }


}
