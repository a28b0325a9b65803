// Small working replacement of TextBannerView: a one-line text view that shows the strings it is given
// one after another, the next every 3 seconds while started.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's view, which reads interval, text style, gravity and animation from attrs,
 * this stub only hands attrs to FrameLayout.
 */
public class TextBannerView extends FrameLayout {

    private static final long INTERVAL_MS = 3000;

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> datas = new ArrayList<>();
    private int index;
    private boolean started;

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            if (datas.isEmpty()) {
                return;
            }
            // The text changes at once, with none of the library's flip animation.
            index = (index + 1) % datas.size();
            textView.setText(datas.get(index));
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the first string of the new list; while started, the cycle goes on through this list. */
    public void setDatas(List<String> newDatas) {
        datas.clear();
        datas.addAll(newDatas);
        index = 0;
        textView.setText(datas.isEmpty() ? "" : datas.get(0));
        if (started) {
            handler.removeCallbacks(showNext);
            handler.postDelayed(showNext, INTERVAL_MS);
        }
    }

    public void startViewAnimator() {
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(showNext, INTERVAL_MS);
    }

    public void stopViewAnimator() {
        started = false;
        handler.removeCallbacks(showNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopViewAnimator();
    }
}
