/*
 * Builds a bottom sheet dialog from a layout. The Builder collects the texts, the line spacing and
 * two button listeners. build() inflates the layout, fills or hides each text view, wires the
 * buttons and pins the window to the bottom edge at full width. build() does not show the dialog;
 * the caller shows the returned one. Each listener receives the dialog so it can close it or leave
 * it open.
 */
package com.lanremex.hyfit.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanremex.hyfit.R;

/**
 * A message sheet at the bottom of the screen: title, message, a grey note under it and two
 * buttons. Cancel with no listener just closes the sheet; a confirm listener decides itself
 * whether to close it.
 */
public class MsgBottomDialog extends Dialog {

    public interface OnButtonClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * Private, so instances come only from Builder.build(), which sets up both the content and the
     * window.
     */
    private MsgBottomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String msg;
        private String des;
        /**
         * Zero, the default, keeps the layout's own line spacing; only a positive value changes it
         * in build().
         */
        private int lineSpacing;
        private String cancelText;
        private OnButtonClickListener cancelListener;
        private String confirmText;
        private OnButtonClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setDes(String des) {
            this.des = des;
            return this;
        }

        /**
         * Extra space between the lines of the message, in dp.
         */
        public Builder setLineSpacing(int lineSpacing) {
            this.lineSpacing = lineSpacing;
            return this;
        }

        /**
         * A null or empty text hides the cancel button entirely; a null listener makes a tap close
         * the sheet.
         */
        public Builder setOnCancelClickListener(String text, OnButtonClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        /**
         * With a null listener the button still shows its text, but a tap does nothing and the
         * sheet stays open.
         */
        public Builder setOnConfirmClickListener(String text, OnButtonClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public MsgBottomDialog build() {
            MsgBottomDialog dialog = new MsgBottomDialog(context);
            // Must come before setContentView, since Android refuses window features once content
            // has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_msg_bottom, null);
            dialog.setContentView(view);

            setText(view.findViewById(R.id.msg_bottom_title_tv), title);
            TextView msgTv = view.findViewById(R.id.msg_bottom_msg_tv);
            setText(msgTv, msg);
            // The dp value is converted to pixels and added to each line's height, and the
            // multiplier of 1 leaves the rest as it is: 6 dp at density 2 adds 12 px.
            if (lineSpacing > 0) {
                msgTv.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpacing,
                        context.getResources().getDisplayMetrics()), 1f);
            }
            setText(view.findViewById(R.id.msg_bottom_des_tv), des);

            TextView cancelTv = view.findViewById(R.id.msg_bottom_cancel_tv);
            setText(cancelTv, cancelText);
            // The lambda reads the Builder's field at tap time, so a setter called on the same
            // Builder after build() changes what this button does.
            cancelTv.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onClick(dialog);
                else dialog.dismiss();
            });
            TextView confirmTv = view.findViewById(R.id.msg_bottom_confirm_tv);
            setText(confirmTv, confirmText);
            confirmTv.setOnClickListener(v -> {
                if (confirmListener != null) confirmListener.onClick(dialog);
            });

            // The transparent background lets the layout's own background show at its edges. The
            // window is then placed at the bottom and stretched to the full width, only as tall as
            // its content.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        /**
         * An empty text hides its view, so an unused part leaves no gap.
         */
        private static void setText(TextView tv, String text) {
            tv.setText(text);
            tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
