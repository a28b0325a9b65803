/*
 * Binds the weekday-repeat screen's views. The two-argument constructor fills the activity's title
 * bar field and gives each of the seven day rows a debouncing click listener. Each listener
 * forwards to the activity's click method, and each row is kept in its own field. unbind undoes
 * this once: it clears target, the title field and every row's listener, and a second call throws.
 */
package com.lanremex.hyfit.function.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;

public class RepetitionPeriodActivity_ViewBinding implements Unbinder {
    private RepetitionPeriodActivity target;

    @UiThread
    public RepetitionPeriodActivity_ViewBinding(RepetitionPeriodActivity target)
    {
        // The decor view covers the whole window, so the layout must already be inflated; a
        // missing id makes findRequiredView throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepetitionPeriodActivity_ViewBinding(RepetitionPeriodActivity target, View source)
    {
        this.target = target;
        View view;

        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        // The rows run from Sunday (view2) to Saturday (view8), and all of them reach the same
        // click method with the tapped row as argument.
        view = Utils.findRequiredView(source, R.id.rl_time_sunday, "method 'click'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time_monday, "method 'click'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time_tuesday, "method 'click'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time_wednesday, "method 'click'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time_thursday, "method 'click'");
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time_friday, "method 'click'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time_saturday, "method 'click'");
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        RepetitionPeriodActivity target = this.target;
        // A second unbind finds target null and throws instead of touching already-cleared fields.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the resets arms the guard above; the local copy is used for the
        // rest.
        this.target = null;
        target.tb_title = null;

        // Detaching the listener also releases the activity it captured, so a row that lives on
        // does not keep the screen alive.
        view2.setOnClickListener(null);
        view2 = null;

        view3.setOnClickListener(null);
        view3 = null;

        view4.setOnClickListener(null);
        view4 = null;

        view5.setOnClickListener(null);
        view5 = null;

        view6.setOnClickListener(null);
        view6 = null;

        view7.setOnClickListener(null);
        view7 = null;

        view8.setOnClickListener(null);
        view8 = null;

    }

    /**
     * These fields exist only so unbind can reach each row again.
     */
    private View view2, view3, view4, view5, view6, view7;
    private View view8;
}
