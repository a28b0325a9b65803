/*
 * Binds the power-save screen's views to its activity. The two-argument constructor puts the title
 * bar and the two time text views into the activity's fields. It also routes taps on five views to
 * the activity's click method through debouncing listeners, and keeps those five views so unbind
 * can detach them. The one-argument constructor binds against the window's decor view. unbind may
 * run only once after construction; a second call throws because target is already cleared.
 */
package com.lanremex.hyfit.function.device;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;

public class PowerSaveModeActivity_ViewBinding implements Unbinder {
    private PowerSaveModeActivity target;

    @UiThread
    public PowerSaveModeActivity_ViewBinding(PowerSaveModeActivity target) {
        // The whole window is the lookup root, so the content view must already be set;
        // findRequiredView throws when an id is absent.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PowerSaveModeActivity_ViewBinding(PowerSaveModeActivity target, View source) {
        this.target = target;
        View view;

        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.tv_power_save_start_time = Utils.findRequiredViewAsType(source, R.id.tv_power_save_start_time, "field 'tv_power_save_start_time'", TextView.class);
        target.tv_power_save_end_time = Utils.findRequiredViewAsType(source, R.id.tv_power_save_end_time, "field 'tv_power_save_end_time'", TextView.class);
        // All five views share one click method, and the activity tells them apart by the view it
        // gets; the debouncing listener collapses rapid repeat taps.
        view = Utils.findRequiredView(source, R.id.ll_power_save_swwitch, "method 'click'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_power_save_mode, "method 'click'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_power_save_mode_time, "method 'click'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_power_save_start_time, "method 'click'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_power_save_end_time, "method 'click'");
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PowerSaveModeActivity target = this.target;
        // This guard makes a repeated unbind fail loudly rather than silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first arms the guard above; the local copy serves the field resets
        // below.
        this.target = null;
        target.tb_title = null;
        target.tv_power_save_start_time = null;
        target.tv_power_save_end_time = null;

        // Dropping the listener drops its captured reference to the activity, so a view that
        // outlives the screen does not hold it.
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
    }

    /**
     * These are kept only for unbind; view2 to view6 follow the constructor's bind order.
     */
    private View view2, view3, view4;
    private View view5, view6;
}
