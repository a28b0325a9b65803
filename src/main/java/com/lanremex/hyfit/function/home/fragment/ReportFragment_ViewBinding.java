/*
 * Binds the report fragment's title bar, step, distance and day-count text views and share layout
 * from a root view, after the base fragment binding has bound its own views. Construction looks
 * each view up by id and fails at once if any is missing or of the wrong type. unbind clears the
 * target reference first, so a second call throws, then nulls each field before handing off to the
 * base class.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.hyfit.base.title.TitleBar;

public class ReportFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Held from construction until unbind; a null value means the bindings were already cleared.
     */
    private ReportFragment target;

    @UiThread
    public ReportFragment_ViewBinding(ReportFragment target, View source) {
        // The base binding runs first, so its views are bound before this class binds its own
        // fields.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted string names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.thirtyAllStepTv = Utils.findRequiredViewAsType(source, R.id.report_thirty_all_step_tv, "field 'thirtyAllStepTv'", TextView.class);
        target.doneDaysTv = Utils.findRequiredViewAsType(source, R.id.report_done_days_tv, "field 'doneDaysTv'", TextView.class);
        target.sevenStepTv = Utils.findRequiredViewAsType(source, R.id.report_seven_step_tv, "field 'sevenStepTv'", TextView.class);
        target.sevenDistanceTv = Utils.findRequiredViewAsType(source, R.id.report_seven_distance_tv, "field 'sevenDistanceTv'", TextView.class);
        target.thirtyDistanceTv = Utils.findRequiredViewAsType(source, R.id.report_thirty_distance_tv, "field 'thirtyDistanceTv'", TextView.class);
        target.thirtyAverageTv = Utils.findRequiredViewAsType(source, R.id.report_thirty_average_tv, "field 'thirtyAverageTv'", TextView.class);
        target.shareLl = Utils.findRequiredViewAsType(source, R.id.report_share_ll, "field 'shareLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReportFragment target = this.target;
        // Guards against a double unbind, which would otherwise run through the null-outs a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.thirtyAllStepTv = null;
        target.doneDaysTv = null;
        target.sevenStepTv = null;
        target.sevenDistanceTv = null;
        target.thirtyDistanceTv = null;
        target.thirtyAverageTv = null;
        target.shareLl = null;

        // The base class releases its own bindings last, after this class's fields are nulled.
        super.unbind();
    }
}
