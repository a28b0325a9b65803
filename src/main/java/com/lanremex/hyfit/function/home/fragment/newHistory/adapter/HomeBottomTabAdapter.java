/*
 * Binds one home-screen summary card per integer tab code (0 to 11), choosing icons, backgrounds
 * and text colors by skin and filling each card with the latest cached reading for that metric.
 * refreshData re-reads the unit preference and the eleven cached readings from shared preferences
 * into fields, then calls notifyDataSetChanged so BaseQuickAdapter runs convert for each bound
 * row. convert resets per-bind view state, picks resource ids for the light or dark skin into
 * locals, then switches on the tab code to apply them and format the value, date and, in the dark
 * skin, a suggestion line. Until refreshData has run, every cached field is null and the data
 * cards show "--" or "0h0m" placeholders.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ble.bean.DevBloodBean;
import com.lanremex.hyfit.databaseMoudle.bo.DayBoEntity;
import com.lanremex.hyfit.databaseMoudle.glu.GlucoseEntity;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.sportmode.SportModeEntity;
import com.lanremex.hyfit.databaseMoudle.temp.DayTempEntity;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.PhoneDeviceUtil;
import com.lanremex.hyfit.utils.StringUtils;
import com.lanremex.hyfit.utils.Utils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The items are bare Integer tab codes; the card's content comes from the cached fields rather
 * than from the item, so every row with the same code renders the same reading.
 */
public class HomeBottomTabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Formats only the sport tab's distance to two decimals; the run and cycling tabs build their
     * own "0.00" formatter through Utils.getDecimalFormat.
     */
    private DecimalFormat fnum = new DecimalFormat("0.00");
    /**
     * Starts as metric, is overwritten from the stored unit preference by the constructor and
     * refreshData, and is changed in memory only by setMetric.
     */
    private boolean isMetric = true;
    /**
     * Set once by the constructor and chooses the light or dark branch in convert; any other skin
     * value leaves every resource id and color local at 0.
     */
    private SkinType type;
    /**
     * Cached last readings, assigned only in queryData; a null field sends its tab to the
     * placeholder branch in convert.
     */
    private DayHrEntity heartRateBean;
    private DaySleepEntity sleepLastBean;
    private SportDataBean sportDataBean;
    private DevBloodBean lastBpBean;
    private DayBoEntity lastBoBean;
    private DayTempEntity lastTemperatureBean;
    /**
     * Four sport-mode readings share one entity type and come from separate preference keys;
     * convert shows modeData1 as a count for rope skipping and sit-ups and modeData2 as a distance
     * for running and cycling.
     */
    private SportModeEntity runEntity, ropeSkippingEntity, situpEntity, cyclingEntity;
    private GlucoseEntity glucoseEntity;

    /**
     * Reads only the unit preference; the cached readings stay null until refreshData calls
     * queryData.
     */
    public HomeBottomTabAdapter(int layoutResId, List<Integer> data, SkinType type) {
        super(layoutResId, data);
        this.type = type;
        // Any stored value other than 1 is treated as imperial, and a missing key falls back to
        // the default of 1, giving metric.
        isMetric = (int) SpUtils.getData("key_device_unit", 1) == 1;  //1:公制(KM) 0:英制（MI）
    }

    /**
     * Called by BaseQuickAdapter for each row it binds; because holders are recycled, any view
     * state one tab changes must be reset here before the switch.
     */
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        RelativeLayout rlItemHomeTab = helper.getView(R.id.item_home_tab_rl);
        ImageView imgIcon = helper.getView(R.id.item_home_tab_icon_img);
        TextView tvName = helper.getView(R.id.item_home_tab_description_tv);
        TextView tvTime = helper.getView(R.id.item_home_tab_last_date_tv);
        TextView tvNum = helper.getView(R.id.item_home_tab_value_tv);
        ImageView imgBg = helper.getView(R.id.item_home_tab_bg_img);

        // Cases 10 and 11 hide tvNum and case 11 shows imgBg, so both are restored on every bind
        // or a recycled holder would carry them into another tab.
        tvNum.setVisibility(View.VISIBLE);
        imgBg.setVisibility(View.GONE);

        // Item background per tab (light skin only)
        int hrBgInt = 0, sleepBgInt = 0, sportBgInt = 0, bpBgInt = 0, tempBgInt = 0, boBgInt = 0,
                ropeSkippingBgInt = 0, situpBgInt = 0, runBgInt = 0, cyclingBgInt = 0, gluBgInt = 0, deviceSportBgInt = 0;
        // Tab icon per tab
        int hrIconInt = 0, sleepIconInt = 0, sportIconInt = 0, bpIconInt = 0, tempIconInt = 0, boIconInt = 0,
                ropeSkippingIconInt = 0, situpIconInt = 0, runIconInt = 0, cyclingIconInt = 0, gluIconInt = 0, deviceSportIconInt = 0;
        // Value background per tab (dark skin only)
        int hrValueBgInt = 0, sleepValueBgInt = 0, sportValueBgInt = 0, bpValueBgInt = 0, tempValueBgInt = 0, boValueBgInt = 0,
                ropeSkippingValueBgInt = 0, situpValueBgInt = 0, runValueBgInt = 0, cyclingValueBgInt = 0;
        // Value text color per tab
        int hrTextInt = 0, sleepTextInt = 0, sportTextInt = 0, bpTextInt = 0, tempTextInt = 0, boTextInt = 0,
                ropeSkippingTextInt = 0, situpTextInt = 0, runTextInt = 0, cyclingTextInt = 0, gluTextInt = 0;
        // Name text color of the device sport tab
        int validTextInt = 0;
        // These dark-skin views and layout params stay null in the light skin; the per-tab code
        // null-checks them, except case 10, which touches them only after checking for the dark
        // skin.
        ImageView imgNeurological = null;
        LinearLayout llMiddle = null;
        RelativeLayout.LayoutParams tvNameParams = null, tvTimeParams = null;
        TextView tvSuggestion = null, tvEnd = null;
        ViewGroup.LayoutParams params = null;
        // The light skin sets row backgrounds and resolved text colors but leaves every value
        // background id at 0, so tvNum's background is never set here.
        if (type == SkinType.SKIN_LIST_LIGHT) {
            hrBgInt = com.brirolor.skin.R.drawable.shape_bg_home_tab_hr;
            sleepBgInt = com.brirolor.skin.R.drawable.shape_bg_home_tab_sleep;
            sportBgInt = com.brirolor.skin.R.drawable.shape_bg_home_tab_sport;
            bpBgInt = com.brirolor.skin.R.drawable.shape_bg_home_tab_bp;
            tempBgInt = com.brirolor.skin.R.drawable.shape_bg_home_tab_temperature;
            boBgInt = com.brirolor.skin.R.drawable.shape_bg_home_tab_bo;
            ropeSkippingBgInt = com.brirolor.skin.R.drawable.shape_bg_home_tab_rope_skipping;
            situpBgInt = com.brirolor.skin.R.drawable.shape_bg_home_tab_situp;
            runBgInt = com.brirolor.skin.R.drawable.shape_bg_home_tab_run;
            cyclingBgInt = com.brirolor.skin.R.drawable.shape_bg_home_tab_cycling;
            gluBgInt = R.drawable.shape_bg_home_tab_glu;
            deviceSportBgInt = com.brirolor.skin.R.drawable.shape_bg_home_tab_device_sport;
            hrIconInt = R.mipmap.icon_home_tab_hr;
            sleepIconInt = R.mipmap.icon_home_tab_sleep;
            sportIconInt = R.mipmap.icon_home_tab_sport;
            bpIconInt = R.mipmap.icon_home_tab_bp;
            tempIconInt = R.mipmap.icon_home_tab_temperature;
            boIconInt = R.mipmap.icon_home_tab_bo;
            ropeSkippingIconInt = R.mipmap.icon_home_tab_rope_skipping;
            situpIconInt = R.mipmap.icon_home_tab_situp;
            runIconInt = R.mipmap.icon_home_tab_run;
            cyclingIconInt = R.mipmap.icon_home_tab_cycling;
            gluIconInt = R.mipmap.icon_home_tab_glu;
            deviceSportIconInt = R.mipmap.icon_home_tab_device_sport;
            // ContextCompat.getColor turns the color resource into an ARGB int, since setTextColor
            // takes a color value, not a resource id.
            hrTextInt = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_hr_value_text);
            sleepTextInt = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_sleep_value_text);
            sportTextInt = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_sport_value_text);
            bpTextInt = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_bp_value_text);
            tempTextInt = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_temperature_value_text);
            boTextInt = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_bo_value_text);
            ropeSkippingTextInt = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_rope_skipping_value_text);
            situpTextInt = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_situp_value_text);
            runTextInt = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_run_value_text);
            cyclingTextInt = ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_cycling_value_text);
            gluTextInt = ContextCompat.getColor(getContext(), R.color.color_home_tab_glu_value_text);
            // Used only by the device sport tab, which colors the name text instead of a value.
            validTextInt = ContextCompat.getColor(getContext(), com.ys.module.R.color.black);

        } else if (type == SkinType.SKIN_LIST_DARK) {
            // Only the dark skin looks up the picture, suggestion, middle and end views, which the
            // dark item layout is expected to contain.
            imgNeurological = helper.getView(R.id.item_home_tab_img);
            tvSuggestion = helper.getView(R.id.item_home_tab_suggestion_tv);
            // Made visible on every dark bind because case 11 hides it, and a recycled holder
            // would otherwise keep it hidden.
            imgNeurological.setVisibility(View.VISIBLE);
            llMiddle = helper.getView(R.id.llMiddle);
            llMiddle.setVisibility(View.VISIBLE);
            tvEnd = helper.getView(R.id.tvEnd);
            tvEnd.setVisibility(View.VISIBLE);
            // The row height and name/time margins are restored to the tall card values on every
            // dark bind because case 10 shrinks them in place; without this a recycled glucose row
            // would stay 90dp tall on another tab.
            params = rlItemHomeTab.getLayoutParams();
            params.height = QMUIDisplayHelper.dp2px(getContext(), 170);
            tvNameParams = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
            tvNameParams.topMargin = QMUIDisplayHelper.dp2px(getContext(), 16);
            tvTimeParams = (RelativeLayout.LayoutParams) tvTime.getLayoutParams();
            tvTimeParams.topMargin = QMUIDisplayHelper.dp2px(getContext(), 15);
            hrIconInt = R.mipmap.icon_home_tab_hr_dark;
            sleepIconInt = R.mipmap.icon_home_tab_sleep_dark;
            sportIconInt = R.mipmap.icon_home_tab_sport_dark;
            bpIconInt = R.mipmap.icon_home_tab_bp_dark;
            tempIconInt = R.mipmap.icon_home_tab_temperature_dark;
            boIconInt = R.mipmap.icon_home_tab_bo_dark;
            ropeSkippingIconInt = R.mipmap.icon_home_tab_rope_skipping_dark;
            situpIconInt = R.mipmap.icon_home_tab_situp_dark;
            runIconInt = R.mipmap.icon_home_tab_run_dark;
            cyclingIconInt = R.mipmap.icon_home_tab_cycling_dark;
            // Glucose and device sport use the same icons as in the light skin, and no dark value
            // background is assigned for them.
            gluIconInt = R.mipmap.icon_home_tab_glu;
            deviceSportIconInt = R.mipmap.icon_home_tab_device_sport;
            hrValueBgInt = R.mipmap.bg_home_tab_hr_value;
            sleepValueBgInt = R.mipmap.bg_home_tab_sleep_value;
            sportValueBgInt = R.mipmap.bg_home_tab_sport_value;
            bpValueBgInt = R.mipmap.bg_home_tab_bp_value;
            tempValueBgInt = R.mipmap.bg_home_tab_temperature_value;
            boValueBgInt = R.mipmap.bg_home_tab_bo_value;
            ropeSkippingValueBgInt = R.mipmap.bg_home_tab_rope_skipping_value;
            situpValueBgInt = R.mipmap.bg_home_tab_situp_value;
            runValueBgInt = R.mipmap.bg_home_tab_run_value;
            cyclingValueBgInt = R.mipmap.bg_home_tab_cycling_value;
            // 0xFFFFFFFF is opaque white in ARGB; the row background ids stay 0 in this skin, so
            // the row keeps its layout background.
            hrTextInt = 0xFFFFFFFF;
            sleepTextInt = 0xFFFFFFFF;
            sportTextInt = 0xFFFFFFFF;
            bpTextInt = 0xFFFFFFFF;
            tempTextInt = 0xFFFFFFFF;
            boTextInt = 0xFFFFFFFF;
            ropeSkippingTextInt = 0xFFFFFFFF;
            situpTextInt = 0xFFFFFFFF;
            runTextInt = 0xFFFFFFFF;
            cyclingTextInt = 0xFFFFFFFF;
            validTextInt = 0xFFFFFFFF;
        }
        // Each case applies a resource only when its local is non-zero, so 0 works as "not
        // provided by this skin" rather than a resource id.
        switch (item) {
            case 0://心跳
                if (hrBgInt != 0)
                    rlItemHomeTab.setBackgroundResource(hrBgInt);
                if (imgNeurological != null) {
                    imgNeurological.setVisibility(View.VISIBLE);
                    imgNeurological.setImageResource(R.mipmap.img_home_tab_hr);
                }
                if (tvSuggestion != null)
                    tvSuggestion.setText(R.string.home_tab_hr_suggestion);
                imgIcon.setImageResource(hrIconInt);
                if (hrValueBgInt != 0)
                    tvNum.setBackgroundResource(hrValueBgInt);
                tvName.setText(R.string.home_tab_hr);
                tvNum.setTextColor(hrTextInt);
                if (heartRateBean != null) {
                    // Shows the date text after its first dash, so a "yyyy-MM-dd" value becomes
                    // "MM-dd"; with no dash, indexOf gives -1 and substring(0) keeps the whole
                    // string.
                    tvTime.setText(heartRateBean.getDateStr().substring(heartRateBean.getDateStr().indexOf("-") + 1));
                    // The heart-rate count is concatenated directly with the localized unit
                    // string.
                    tvNum.setText(heartRateBean.getCount() + getContext().getString(R.string.unit_hr));
                } else {
                    tvTime.setText("--");
                    tvNum.setText("--" + getContext().getString(R.string.unit_hr));
                }
                break;
            case 1://睡眠
                if (sleepBgInt != 0)
                    rlItemHomeTab.setBackgroundResource(sleepBgInt);
                if (imgNeurological != null) {
                    imgNeurological.setImageResource(R.mipmap.img_home_tab_sleep);
                }
                if (tvSuggestion != null)
                    tvSuggestion.setText(R.string.home_tab_sleep_suggestion);
                imgIcon.setImageResource(sleepIconInt);
                if (sleepValueBgInt != 0) {
                    tvNum.setBackgroundResource(sleepValueBgInt);
                }
                tvName.setText(R.string.home_tab_sleep);
                tvNum.setTextColor(sleepTextInt);
                // A stored sleep time of 0 is treated the same as no reading; with whole minutes,
                // 450 becomes 450 / 60 = 7 and 450 % 60 = 30, shown as "7h30m".
                if (sleepLastBean != null && sleepLastBean.getSleepTime() != 0) {
                    tvTime.setText(sleepLastBean.getDateStr().substring(sleepLastBean.getDateStr().indexOf("-") + 1));
                    tvNum.setText(sleepLastBean.getSleepTime() / 60 + "h" + sleepLastBean.getSleepTime() % 60 + "m");
                } else {
                    tvTime.setText("--");
                    // Unlike the other tabs, the empty sleep value reads "0h0m" rather than "--".
                    tvNum.setText("0h0m");
                }
                break;
            case 2://运动
                if (sportBgInt != 0)
                    rlItemHomeTab.setBackgroundResource(sportBgInt);
                if (imgNeurological != null) {
                    imgNeurological.setImageResource(R.mipmap.img_home_tab_sport);
                }
                if (tvSuggestion != null)
                    tvSuggestion.setText(R.string.home_tab_sport_suggestion);
                imgIcon.setImageResource(sportIconInt);
                if (sportValueBgInt != 0) {
                    tvNum.setBackgroundResource(sportValueBgInt);
                }
                tvName.setText(R.string.home_tab_two_text);
                tvNum.setTextColor(sportTextInt);
                // This reading comes from the sport module's own preference store, not from
                // SpUtils.
                if (sportDataBean != null) {
                    tvTime.setText(sportDataBean.getDate().substring(sportDataBean.getDate().indexOf("-") + 1));
                    if (isMetric) {
                        // The distance is divided by 1000.0 as kilometres, so 5230 gives "5.23".
                        tvNum.setText(fnum.format(sportDataBean.getDistance() / 1000.0) + getContext().getString(R.string.unit_distance));
                    } else {
                        // Multiplies kilometres by 0.621 for miles: 5230 gives 5.23 × 0.621 =
                        // 3.24783, shown as "3.25" under DecimalFormat's default half-even
                        // rounding.
                        tvNum.setText(fnum.format(sportDataBean.getDistance() / 1000.0 * 0.621) + getContext().getString(R.string.step_distance_unit_mile));
                    }
                } else {
                    tvTime.setText("--");
                    // The empty placeholder still follows the unit setting, so it shows the
                    // kilometre or mile unit.
                    tvNum.setText("--" + getContext().getString(isMetric ? R.string.unit_distance : R.string.step_distance_unit_mile));
                }
                break;
            case 3://血压
                if (bpBgInt != 0)
                    rlItemHomeTab.setBackgroundResource(bpBgInt);
                if (imgNeurological != null) {
                    imgNeurological.setImageResource(R.mipmap.img_home_tab_bp);
                }
                if (tvSuggestion != null)
                    tvSuggestion.setText(R.string.home_tab_bp_suggestion);
                imgIcon.setImageResource(bpIconInt);
                if (bpValueBgInt != 0) {
                    tvNum.setBackgroundResource(bpValueBgInt);
                }
                tvName.setText(R.string.home_tab_blood);
                tvNum.setTextColor(bpTextInt);
                if (lastBpBean != null) {
                    tvTime.setText(lastBpBean.getDateStr().substring(lastBpBean.getDateStr().indexOf("-") + 1));
                    // High and low values are joined with a slash, for example 120 and 80 give
                    // "120/80" followed by the mmHg unit.
                    tvNum.setText(lastBpBean.getBpH() + "/" + lastBpBean.getBpL() + getContext().getString(R.string.unit_mmhg));
                } else {
                    tvTime.setText("--");
                    tvNum.setText("--/--" + getContext().getString(R.string.unit_mmhg));
                }
                break;
            case 4://体温
                if (tempBgInt != 0)
                    rlItemHomeTab.setBackgroundResource(tempBgInt);
                if (imgNeurological != null) {
                    imgNeurological.setImageResource(R.mipmap.img_home_tab_temperature);
                }
                if (tvSuggestion != null)
                    tvSuggestion.setText(R.string.home_tab_temperature_suggestion);
                imgIcon.setImageResource(tempIconInt);
                if (tempValueBgInt != 0) {
                    tvNum.setBackgroundResource(tempValueBgInt);
                }
                tvName.setText(R.string.text_temperature);
                tvNum.setTextColor(tempTextInt);
                if (lastTemperatureBean != null) {
                    tvTime.setText(lastTemperatureBean.getDateStr().substring(lastTemperatureBean.getDateStr().indexOf("-") + 1));
                    // The temperature is appended with a fixed ℃ sign; isMetric does not affect
                    // this tab.
                    tvNum.setText(lastTemperatureBean.getCount() + "℃");
                } else {
                    tvTime.setText("--");
                    tvNum.setText("--" + "℃");
                }
                break;
            case 5://血氧
                if (boBgInt != 0)
                    rlItemHomeTab.setBackgroundResource(boBgInt);
                if (imgNeurological != null) {
                    imgNeurological.setImageResource(R.mipmap.img_home_tab_bo);
                }
                if (tvSuggestion != null)
                    tvSuggestion.setText(R.string.home_tab_bo_suggestion);
                imgIcon.setImageResource(boIconInt);
                if (boValueBgInt != 0) {
                    tvNum.setBackgroundResource(boValueBgInt);
                }
                tvName.setText(R.string.ox_text);
                tvNum.setTextColor(boTextInt);
                if (lastBoBean != null) {
                    tvTime.setText(lastBoBean.getDateStr().substring(lastBoBean.getDateStr().indexOf("-") + 1));
                    // The oxygen value is shown with a literal percent sign.
                    tvNum.setText(lastBoBean.getBo() + "%");
                } else {
                    tvTime.setText("--");
                    tvNum.setText("--" + "%");
                }
                break;
            case 6://跳绳
                if (ropeSkippingBgInt != 0)
                    rlItemHomeTab.setBackgroundResource(ropeSkippingBgInt);
                // From this tab through cycling, the dark-skin suggestion line carries the
                // session's start and end times instead of a fixed suggestion string.
                if (imgNeurological != null) {
                    imgNeurological.setImageResource(R.mipmap.img_home_tab_rope_skipping);
                }
                imgIcon.setImageResource(ropeSkippingIconInt);
                if (ropeSkippingValueBgInt != 0) {
                    tvNum.setBackgroundResource(ropeSkippingValueBgInt);
                }
                tvName.setText(R.string.text_rope_skipping);
                tvNum.setTextColor(ropeSkippingTextInt);
                if (ropeSkippingEntity != null) {
                    tvTime.setText(ropeSkippingEntity.getDateStr().substring(ropeSkippingEntity.getDateStr().indexOf("-") + 1));
                    // modeData1 is shown as a count with the "times" unit.
                    tvNum.setText(ropeSkippingEntity.getModeData1() + getContext().getString(R.string.unit_times));
                    // Start and end are split as seconds into hours and zero-padded minutes: 27900
                    // gives 27900 / 3600 = 7 and 27900 / 60 % 60 = 45, shown as "7:45"; hours are
                    // not padded.
                    if (tvSuggestion != null)
                        tvSuggestion.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": " + ropeSkippingEntity.getStartTime() / 3600 + ":" + StringUtils.formatStr("%02d", ropeSkippingEntity.getStartTime() / 60 % 60) + "—" + ropeSkippingEntity.getEndTime() / 3600 + ":" + StringUtils.formatStr("%02d", ropeSkippingEntity.getEndTime() / 60 % 60));
                } else {
                    tvTime.setText("--");
                    tvNum.setText("--" + getContext().getString(R.string.unit_times));
                    // Without a session the suggestion line keeps its duration label and shows
                    // "--" as the time range.
                    if (tvSuggestion != null)
                        tvSuggestion.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": --");
                }
                break;
            case 7://仰卧起坐
                if (situpBgInt != 0)
                    rlItemHomeTab.setBackgroundResource(situpBgInt);
                if (imgNeurological != null) {
                    imgNeurological.setImageResource(R.mipmap.img_home_tab_situp);
                }
                imgIcon.setImageResource(situpIconInt);
                if (situpValueBgInt != 0) {
                    tvNum.setBackgroundResource(situpValueBgInt);
                }
                tvName.setText(R.string.text_situp);
                tvNum.setTextColor(situpTextInt);
                // Formatted the same way as rope skipping: modeData1 as a count and the start and
                // end times as h:mm.
                if (situpEntity != null) {
                    tvTime.setText(situpEntity.getDateStr().substring(situpEntity.getDateStr().indexOf("-") + 1));
                    tvNum.setText(situpEntity.getModeData1() + getContext().getString(R.string.unit_times));
                    if (tvSuggestion != null)
                        tvSuggestion.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": " + situpEntity.getStartTime() / 3600 + ":" + StringUtils.formatStr("%02d", situpEntity.getStartTime() / 60 % 60) + "—" + situpEntity.getEndTime() / 3600 + ":" + StringUtils.formatStr("%02d", situpEntity.getEndTime() / 60 % 60));
                } else {
                    tvTime.setText("--");
                    tvNum.setText("--" + getContext().getString(R.string.unit_times));
                    if (tvSuggestion != null)
                        tvSuggestion.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": --");
                }
                break;
            case 8://户外跑步
                if (runBgInt != 0)
                    rlItemHomeTab.setBackgroundResource(runBgInt);
                if (imgNeurological != null) {
                    imgNeurological.setImageResource(R.mipmap.img_home_tab_run);
                }
                imgIcon.setImageResource(runIconInt);
                if (runValueBgInt != 0) {
                    tvNum.setBackgroundResource(runValueBgInt);
                }
                tvName.setText(R.string.home_sport_run);
                tvNum.setTextColor(runTextInt);
                if (runEntity != null) {
                    tvTime.setText(runEntity.getDateStr().substring(runEntity.getDateStr().indexOf("-") + 1));
                    // Divides by 1000f for km, e.g. 2500 → "2.50", and converts to miles when
                    // isMetric is false.
                    if (isMetric) {
                        tvNum.setText(Utils.getDecimalFormat("0.00").format(runEntity.getModeData2() / 1000f) + getContext().getString(R.string.unit_distance));
                    } else {
                        // The float kilometre value is multiplied by 0.621 for miles, so 2500
                        // gives 2.5 × 0.621 = 1.5525, shown with two decimals.
                        tvNum.setText(Utils.getDecimalFormat("0.00").format(runEntity.getModeData2() / 1000f * 0.621) + getContext().getString(R.string.step_distance_unit_mile));
                    }
                    // The duration range uses the same seconds-to-h:mm split as the rope skipping
                    // tab.
                    if (tvSuggestion != null)
                        tvSuggestion.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": " + runEntity.getStartTime() / 3600 + ":" + StringUtils.formatStr("%02d", runEntity.getStartTime() / 60 % 60) + "—" + runEntity.getEndTime() / 3600 + ":" + StringUtils.formatStr("%02d", runEntity.getEndTime() / 60 % 60));
                } else {
                    tvTime.setText("--");
                    tvNum.setText("--" + getContext().getString(R.string.unit_distance));
                    if (tvSuggestion != null)
                        tvSuggestion.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": --");
                }
                break;
            case 9://户外骑行
                if (cyclingBgInt != 0)
                    rlItemHomeTab.setBackgroundResource(cyclingBgInt);
                if (imgNeurological != null) {
                    imgNeurological.setImageResource(R.mipmap.img_home_tab_cycling);
                }
                imgIcon.setImageResource(cyclingIconInt);
                if (cyclingValueBgInt != 0) {
                    tvNum.setBackgroundResource(cyclingValueBgInt);
                }
                tvName.setText(R.string.home_sport_cycling);
                tvNum.setTextColor(cyclingTextInt);
                if (cyclingEntity != null) {
                    tvTime.setText(cyclingEntity.getDateStr().substring(cyclingEntity.getDateStr().indexOf("-") + 1));
                    // Formatted the same way as the run tab, divided by 1000f and converted to
                    // miles when isMetric is false.
                    if (isMetric) {
                        tvNum.setText(Utils.getDecimalFormat("0.00").format(cyclingEntity.getModeData2() / 1000f) + getContext().getString(R.string.unit_distance));
                    } else {
                        // Same mile conversion as the run tab, with the mile unit string appended.
                        tvNum.setText(Utils.getDecimalFormat("0.00").format(cyclingEntity.getModeData2() / 1000f * 0.621) + getContext().getString(R.string.step_distance_unit_mile));
                    }
                    // The start and end times use the same h:mm formatting as the other sport-mode
                    // tabs.
                    if (tvSuggestion != null)
                        tvSuggestion.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": " + cyclingEntity.getStartTime() / 3600 + ":" + StringUtils.formatStr("%02d", cyclingEntity.getStartTime() / 60 % 60) + "—" + cyclingEntity.getEndTime() / 3600 + ":" + StringUtils.formatStr("%02d", cyclingEntity.getEndTime() / 60 % 60));
                } else {
                    tvTime.setText("--");
                    tvNum.setText("--" + getContext().getString(R.string.unit_distance));
                    if (tvSuggestion != null)
                        tvSuggestion.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": --");
                }
                break;
            case 10://血糖
                // The glucose card collapses to a short row in the dark skin; llMiddle, tvEnd and
                // the layout params are assigned only in the dark branch, so this check keeps them
                // from being used while null.
                if (type == SkinType.SKIN_LIST_DARK) {
                    llMiddle.setVisibility(View.GONE);
                    tvEnd.setVisibility(View.GONE);
                    // These in-place changes are undone by the 170dp height and margin reset at
                    // the start of the next dark bind.
                    params.height = QMUIDisplayHelper.dp2px(getContext(), 90);
                    tvNameParams.topMargin = QMUIDisplayHelper.dp2px(getContext(), 26);
                    tvTimeParams.topMargin = QMUIDisplayHelper.dp2px(getContext(), 35);
                }
                if (gluBgInt != 0)
                    rlItemHomeTab.setBackgroundResource(gluBgInt);
                imgIcon.setImageResource(gluIconInt);
                // Only the name and the date are shown on this card; the text color is still set,
                // although in the dark skin gluTextInt stays 0.
                tvNum.setVisibility(View.GONE);
                tvName.setText(R.string.glu_record_text);
                tvNum.setTextColor(gluTextInt);
                // Only the reading's date is used; no glucose value is displayed.
                if (this.glucoseEntity != null) {
                    tvTime.setText(this.glucoseEntity.getDateStr().substring(this.glucoseEntity.getDateStr().indexOf("-") + 1));
                } else {
                    tvTime.setText("--");
                }
                break;
            // This card shows no reading: it swaps the value for a background image and shows a
            // label in place of the date.
            case 11://设备运动 record
                if (deviceSportBgInt != 0)
                    rlItemHomeTab.setBackgroundResource(deviceSportBgInt);
                imgIcon.setImageResource(deviceSportIconInt);
                // PhoneDeviceUtil.getSystemLanguage() returning "en" selects the sport report
                // label; any other language gets the record label.
                if (PhoneDeviceUtil.getSystemLanguage().equals("en")) {
                    tvName.setText(R.string.sport_report_text);
                } else {
                    tvName.setText(R.string.record_text);
                }
                // Only this tab sets tvName's color, using black in the light skin and white in
                // the dark skin.
                tvName.setTextColor(validTextInt);
                // Only the light skin gets the "view" label. In the dark skin the date text is
                // cleared by this case.
                if (type == SkinType.SKIN_LIST_LIGHT) {
                    // The light skin shows the "view" label where other cards show a date.
                    tvTime.setText(getContext().getText(R.string.text_view));
                } else {
                    tvTime.setText("");
                }
                // Clears whatever suggestion a previous tab left in a recycled dark holder.
                if (tvSuggestion != null)
                    tvSuggestion.setText("");
                tvNum.setVisibility(View.GONE);
                if (imgNeurological != null) {
                    imgNeurological.setVisibility(View.GONE);
                }
                // The only case that shows imgBg; the reset before the switch hides it again for
                // every other tab.
                imgBg.setVisibility(View.VISIBLE);
                break;
            // Codes outside 0 to 11 get only the resets and skin setup done before the switch,
            // leaving the other texts and images as the holder last had them.
            default:
                break;
        }
    }

    /**
     * Returns the skin fixed at construction.
     */
    public SkinType getType() {
        return type;
    }

    /**
     * The order matters: the unit preference and the cached readings are loaded first, so the
     * rebind started by notifyDataSetChanged formats every card with the new values.
     */
    public void refreshData() {
        isMetric = (int) SpUtils.getData("key_device_unit", 1) == 1;  //1:公制(KM) 0:英制（MI）
        queryData();
        notifyDataSetChanged();
    }

    /**
     * Each key is read on its own, so one missing reading leaves only its own field null and its
     * own tab on placeholders.
     */
    private void queryData() {
        heartRateBean = SpUtils.getShareData("key_last_heart_rate", DayHrEntity.class);
        sleepLastBean = SpUtils.getShareData("key_last_sleep_data", DaySleepEntity.class);
        sportDataBean = SportSpUtils.getShareData("share_name_last_sport_data", SportDataBean.class);
        lastBpBean = SpUtils.getShareData("key_last_blood_pressure", DevBloodBean.class);
        lastBoBean = SpUtils.getShareData("key_blood_oxygen_today", DayBoEntity.class);
        lastTemperatureBean = SpUtils.getShareData("key_last_temperature_data", DayTempEntity.class);
        runEntity = SpUtils.getShareData("key_last_run_data", SportModeEntity.class);
        ropeSkippingEntity = SpUtils.getShareData("key_last_rope_skipping_data", SportModeEntity.class);
        situpEntity = SpUtils.getShareData("key_last_situp_data", SportModeEntity.class);
        cyclingEntity = SpUtils.getShareData("key_last_cycling_data", SportModeEntity.class);
        glucoseEntity = SpUtils.getShareData("key_last_glu_data", GlucoseEntity.class);
    }

    /**
     * Reports the unit mode that convert currently uses.
     */
    public boolean isMetric() {
        return isMetric;
    }

    /**
     * Changes the unit in memory and rebinds every row; the next refreshData reads the stored
     * preference again and replaces this value.
     */
    public void setMetric(boolean metric) {
        isMetric = metric;
        notifyDataSetChanged();
    }
}
