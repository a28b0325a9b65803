package com.ys.module.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ys.module.R;

/**
 * The 60-second wait after a verification code is sent: the view that asked for the code is
 * disabled and counts the seconds down, then gets its own text back and can be pressed again.
 */
public class MyCountTimer extends CountDownTimer {

    private static final long MILLIS = 60 * 1000;

    private final TextView view;
    private final CharSequence text;

    public MyCountTimer(TextView view) {
        super(MILLIS, 1000);
        this.view = view;
        this.text = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText(view.getContext().getString(R.string.module_count_timer_text, (int) ((millisUntilFinished + 999) / 1000)));
    }

    @Override
    public void onFinish() {
        view.setText(text);
        view.setEnabled(true);
    }
}
