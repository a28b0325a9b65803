/*
 * Binds each integer item of a home-screen tab list to one card, choosing icons, backgrounds and
 * text colours by the skin given at construction and filling the value and date text from the
 * latest stored reading for that item. The readings are held in fields that queryData loads from
 * shared-preference storage. Only refreshData calls queryData, and it also rereads the unit
 * preference and redraws the list, so until refreshData runs every field is null and each card
 * shows its "--" placeholders. convert reads those fields together with the isMetric flag, which
 * the constructor, refreshData and setMetric all set.
 */
package com.lanremex.hyfit.function.home.fragment.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ble.bean.DevBloodBean;
import com.lanremex.hyfit.databaseMoudle.bo.DayBoEntity;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.sportmode.SportModeEntity;
import com.lanremex.hyfit.databaseMoudle.temp.DayTempEntity;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.PhoneDeviceUtil;
import com.lanremex.hyfit.utils.StringUtils;
import com.lanremex.hyfit.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Items are tab codes, not data: the switch in convert maps 0 to heartRateBean, 1 to
 * sleepLastBean, 2 to sportDataBean, 3 to lastBpBean, 4 to lastTemperatureBean, 5 to lastBoBean, 6
 * to 9 to the four SportModeEntity fields, and 11 to a card without a value.
 */
public class HomeBottomTabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Fixed for the adapter's life; convert compares it only with SKIN_LIST_LIGHT and
     * SKIN_LIST_DARK, so any other skin leaves every resource variable at 0.
     */
    private SkinType type;

    /**
     * Reads the unit preference but loads no readings, so refreshData must still be called before
     * cards show real values.
     */
    public HomeBottomTabAdapter(int layoutResId, @Nullable List<Integer> data, SkinType type) {
        super(layoutResId, data);
        this.type=type;
        // The preference holds an int where 1 means metric, and 1 is passed as the default, so an
        // unset key reads as metric.
        isMetric= (int)SpUtils.getData("key_device_unit",1)==1;
    }

    /**
     * Runs once per bound holder: it first picks the skin's resource ids into locals, then lets
     * the item's switch case apply them and write the reading. Holders are reused across items, so
     * anything one case hides or changes must be reset for the others.
     */
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        RelativeLayout rlTab=helper.getView(R.id.item_home_tab_rl);
        ImageView img=helper.getView(R.id.item_home_tab_icon_img);
        TextView tv=helper.getView(R.id.item_home_tab_description_tv);
        TextView tvTime=helper.getView(R.id.item_home_tab_last_date_tv);
        TextView tvValue=helper.getView(R.id.item_home_tab_value_tv);
        ImageView imgBg=helper.getView(R.id.item_home_tab_bg_img);
        // Case 11 hides tvValue and shows imgBg, so both are reset before every bind to keep a
        // reused holder correct for other tabs.
        tvValue.setVisibility(View.VISIBLE);
        imgBg.setVisibility(View.GONE);
        // These views are looked up only in the dark branch. Under the light skin they stay null,
        // and every later use is guarded by a null check, so light cards get no content image or
        // suggestion text.
        ImageView imgContent=null;
        TextView tvSuggestion=null;

        // Zero means "not set for this skin": the cases check the background ids against 0 before
        // applying them, so the holder keeps whatever background it already had.
        int bpBgRes=0;
        int boBgRes=0;
        int temperatureBgRes=0;
        int heartBgRes=0;
        int stepBgRes=0;
        int sleepBgRes=0;
        int ropeSkippingBgRes=0;
        int situpBgRes=0;
        int runBgRes=0;
        int cyclingBgRes=0;

        int bpIconRes=0;
        int boIconRes=0;
        int temperatureIconRes=0;
        int heartIconRes=0;
        int stepIconRes=0;
        int sleepIconRes=0;
        int ropeSkippingIconRes=0;
        int situpIconRes=0;
        int runIconRes=0;
        int cyclingIconRes=0;

        int bpTvColorRes=0;
        int boTvColorRes=0;
        int temperatureTvColorRes=0;
        int heartTvColorRes=0;
        int stepTvColorRes=0;
        int sleepTvColorRes=0;
        int ropeSkippingTvColorRes=0;
        int situpTvColorRes=0;
        int runTvColorRes=0;
        int cyclingTvColorRes=0;

        int bpTvBgRes=0;
        int boTvBgRes=0;
        int temperatureTvBgRes=0;
        int heartTvBgRes=0;
        int stepTvBgRes=0;
        int sleepTvBgRes=0;
        int ropeSkippingTvBgRes=0;
        int situpTvBgRes=0;
        int runTvBgRes=0;
        int cyclingTvBgRes=0;
        // The device-sport card gets its own colour, which case 11 applies to the description text
        // rather than to tvValue, since that card hides tvValue.
        int deviceSportTvColorRes=0;
        int deviceSportIconRes=0;
        int deviceSportBgRes=0;
        // Light skin: tinted card backgrounds on rlTab and per-tab value colours resolved from
        // colour resources; the value-text backgrounds stay 0 and are not applied.
        if(type==SkinType.SKIN_LIST_LIGHT) {
            //更新图标等
            bpIconRes = R.mipmap.icon_home_tab_bp;
            boIconRes = R.mipmap.icon_home_tab_bo;
            temperatureIconRes = R.mipmap.icon_home_tab_temperature;
            heartIconRes = R.mipmap.icon_home_tab_hr;
            stepIconRes = R.mipmap.icon_home_tab_sport;
            sleepIconRes = R.mipmap.icon_home_tab_sleep;
            ropeSkippingIconRes = R.mipmap.icon_home_tab_rope_skipping;
            situpIconRes = R.mipmap.icon_home_tab_situp;
            runIconRes = R.mipmap.icon_home_tab_run;
            cyclingIconRes = R.mipmap.icon_home_tab_cycling;

            // Shape drawables applied to the whole card in the light skin only; the dark branch
            // leaves them at 0.
            bpBgRes = R.drawable.shape_bg_home_tab_bp;
            boBgRes = R.drawable.shape_bg_home_tab_bo;
            temperatureBgRes = R.drawable.shape_bg_home_tab_temperature;
            heartBgRes = R.drawable.shape_bg_home_tab_hr;
            stepBgRes = R.drawable.shape_bg_home_tab_sport;
            sleepBgRes = R.drawable.shape_bg_home_tab_sleep;
            ropeSkippingBgRes =R.drawable.shape_bg_home_tab_rope_skipping;
            situpBgRes = R.drawable.shape_bg_home_tab_situp;
            runBgRes = R.drawable.shape_bg_home_tab_run;
            cyclingBgRes = R.drawable.shape_bg_home_tab_cycling;
            deviceSportIconRes=R.mipmap.icon_home_tab_device_sport;
            deviceSportBgRes=R.drawable.shape_bg_home_tab_device_sport;


            // ContextCompat.getColor returns resolved ARGB ints, not resource ids, which is what
            // setTextColor expects later.
            bpTvColorRes = ContextCompat.getColor(getContext(), R.color.color_home_tab_bp_value_text);
            boTvColorRes = ContextCompat.getColor(getContext(), R.color.color_home_tab_bo_value_text);
            temperatureTvColorRes = ContextCompat.getColor(getContext(), R.color.color_home_tab_temperature_value_text);
            heartTvColorRes = ContextCompat.getColor(getContext(), R.color.color_home_tab_hr_value_text);
            stepTvColorRes = ContextCompat.getColor(getContext(), R.color.color_home_tab_sport_value_text);
            sleepTvColorRes = ContextCompat.getColor(getContext(), R.color.color_home_tab_sleep_value_text);
            ropeSkippingTvColorRes = ContextCompat.getColor(getContext(), R.color.color_home_tab_rope_skipping_value_text);
            situpTvColorRes = ContextCompat.getColor(getContext(), R.color.color_home_tab_situp_value_text);
            runTvColorRes = ContextCompat.getColor(getContext(), R.color.color_home_tab_run_value_text);
            cyclingTvColorRes = ContextCompat.getColor(getContext(), R.color.color_home_tab_cycling_value_text);
            deviceSportTvColorRes= ContextCompat.getColor(getContext(), R.color.black);
        }else if(type==SkinType.SKIN_LIST_DARK){
            // These two views are fetched only here, so the dark item layout must contain them;
            // the light layout is never asked for them.
            tvSuggestion=helper.getView(R.id.item_home_tab_suggestion_tv);
            imgContent=helper.getView(R.id.item_home_tab_img);
            // Shown up front because tab 11 hides them on a holder that may be reused for another
            // tab.
            imgContent.setVisibility(View.VISIBLE);
            tvSuggestion.setVisibility(View.VISIBLE);
            //更新图标等
            bpIconRes = R.mipmap.icon_home_tab_bp_dark;
            boIconRes = R.mipmap.icon_home_tab_bo_dark;
            temperatureIconRes = R.mipmap.icon_home_tab_temperature_dark;
            heartIconRes = R.mipmap.icon_home_tab_hr_dark;
            stepIconRes = R.mipmap.icon_home_tab_sport_dark;
            sleepIconRes = R.mipmap.icon_home_tab_sleep_dark;
            ropeSkippingIconRes = R.mipmap.icon_home_tab_rope_skipping_dark;
            situpIconRes = R.mipmap.icon_home_tab_situp_dark;
            runIconRes = R.mipmap.icon_home_tab_run_dark;
            cyclingIconRes = R.mipmap.icon_home_tab_cycling_dark;
            deviceSportIconRes=R.mipmap.icon_home_tab_device_sport;
            // Set to 0 again explicitly so the rlTab background calls in the switch are skipped
            // for the dark skin.
            heartBgRes = 0;
            cyclingBgRes = 0;
            bpBgRes = 0;
            sleepBgRes = 0;
            stepBgRes = 0;
            temperatureBgRes=0;
            boBgRes=0;
            ropeSkippingBgRes = 0;
            situpBgRes = 0;
            runBgRes = 0;

            // Applied with setBackgroundResource on tvValue, giving each value its own image
            // behind the white text.
            bpTvBgRes = R.mipmap.bg_home_tab_bp_value;
            boTvBgRes = R.mipmap.bg_home_tab_bo_value;
            temperatureTvBgRes = R.mipmap.bg_home_tab_temperature_value;
            heartTvBgRes = R.mipmap.bg_home_tab_hr_value;
            cyclingTvBgRes = R.mipmap.bg_home_tab_cycling_value;
            stepTvBgRes = R.mipmap.bg_home_tab_sport_value;
            sleepTvBgRes = R.mipmap.bg_home_tab_sleep_value;
            ropeSkippingTvBgRes = R.mipmap.bg_home_tab_rope_skipping_value;
            situpTvBgRes = R.mipmap.bg_home_tab_situp_value;
            runTvBgRes = R.mipmap.bg_home_tab_run_value;
            // Color.WHITE is a colour value, used directly by setTextColor in case 11.
            deviceSportTvColorRes= Color.WHITE;

            bpTvColorRes =Color.WHITE;
            boTvColorRes = Color.WHITE;
            temperatureTvColorRes = Color.WHITE;
            heartTvColorRes = Color.WHITE;
            stepTvColorRes = Color.WHITE;
            sleepTvColorRes = Color.WHITE;
            ropeSkippingTvColorRes = Color.WHITE;
            situpTvColorRes = Color.WHITE;
            runTvColorRes = Color.WHITE;
            cyclingTvColorRes = Color.WHITE;
        }

        // Each case follows the same order: card background, content image, suggestion text, icon,
        // value background, title, value colour, then the reading or its placeholder.
        switch (item){
            case 3:
                // Guarded because 0 means the skin supplies no card background.
                if(bpBgRes!=0)
                    rlTab.setBackgroundResource(bpBgRes);
                if(imgContent!=null) {
                    imgContent.setVisibility(View.VISIBLE);
                    imgContent.setImageResource(R.mipmap.img_home_tab_bp);
                }
                if(tvSuggestion!=null)
                    tvSuggestion.setText(R.string.home_tab_bp_suggestion);
                // Unlike the backgrounds, the icon is set without a zero check, so each skin
                // branch must give it an id.
                img.setImageResource(bpIconRes);
                if(bpTvBgRes!=0)
                    tvValue.setBackgroundResource(bpTvBgRes);
                tv.setText(R.string.home_tab_blood);
                tvValue.setTextColor(bpTvColorRes);
                // Null until refreshData has loaded a stored reading, and null again if storage
                // holds none.
                if(lastBpBean!=null) {
                    // Drops everything up to and including the first "-", so a "yyyy-MM-dd" string
                    // shows as "MM-dd". With no "-", indexOf returns -1 and the whole string is
                    // kept.
                    tvTime.setText(lastBpBean.getDateStr().substring(lastBpBean.getDateStr().indexOf("-")+1));
                    // Shows the two pressure values joined by "/", e.g. 120 and 80 give "120/80"
                    // followed by the mmHg unit text.
                    tvValue.setText(lastBpBean.getBpH() + "/" + lastBpBean.getBpL() + getContext().getString(R.string.unit_mmhg));
                }else{
                    tvTime.setText("--");
                    tvValue.setText("--" + "/--"+ getContext().getString(R.string.unit_mmhg));
                }
                break;
            // Oxygen tab: the value is the stored number with "%" appended, e.g. 98 shows "98%".
            case 5:
                if(boBgRes!=0)
                    rlTab.setBackgroundResource(boBgRes);
                if(imgContent!=null) {
                    imgContent.setVisibility(View.VISIBLE);
                    imgContent.setImageResource(R.mipmap.img_home_tab_bo);
                }
                if(tvSuggestion!=null)
                    tvSuggestion.setText(R.string.home_tab_bo_suggestion);
                img.setImageResource(boIconRes);
                if(boTvBgRes!=0)
                    tvValue.setBackgroundResource(boTvBgRes);
                tv.setText(R.string.ox_text);
                tvValue.setTextColor(boTvColorRes);
                if(lastBoBean!=null) {
                    tvTime.setText(lastBoBean.getDateStr().substring(lastBoBean.getDateStr().indexOf("-")+1));
                    tvValue.setText(lastBoBean.getBo() + "%");
                }else{
                    tvTime.setText("--");
                    tvValue.setText("--%");
                }
                break;
            // Heart rate tab: shows the stored count followed by the unit_hr text.
            case 0:
                if(heartBgRes!=0)
                    rlTab.setBackgroundResource(heartBgRes);
                if(imgContent!=null) {
                    imgContent.setVisibility(View.VISIBLE);
                    imgContent.setImageResource(R.mipmap.img_home_tab_hr);
                }
                if(tvSuggestion!=null)
                    tvSuggestion.setText(R.string.home_tab_hr_suggestion);
                img.setImageResource(heartIconRes);
                if(heartTvBgRes!=0)
                    tvValue.setBackgroundResource(heartTvBgRes);
                tv.setText(R.string.home_tab_hr);
                tvValue.setTextColor(heartTvColorRes);
                if(heartRateBean!=null) {
                    tvTime.setText(heartRateBean.getDateStr().substring(heartRateBean.getDateStr().indexOf("-")+1));
                    tvValue.setText(heartRateBean.getCount() + getContext().getString(R.string.unit_hr));
                }else{
                    tvTime.setText("--");
                    tvValue.setText("--" + getContext().getString(R.string.unit_hr));
                }
                break;
            // Temperature tab: the stored count is shown as is with "℃", and no unit conversion is
            // applied.
            case 4:
                if(temperatureBgRes!=0)
                    rlTab.setBackgroundResource(temperatureBgRes);
                if(imgContent!=null) {
                    imgContent.setVisibility(View.VISIBLE);
                    imgContent.setImageResource(R.mipmap.img_home_tab_temperature);
                }
                if(tvSuggestion!=null)
                    tvSuggestion.setText(R.string.home_tab_temperature_suggestion);
                img.setImageResource(temperatureIconRes);
                if(temperatureTvBgRes!=0)
                    tvValue.setBackgroundResource(temperatureTvBgRes);
                tv.setText(R.string.text_temperature);
                tvValue.setTextColor(temperatureTvColorRes);
                if(lastTemperatureBean!=null) {
                    tvTime.setText(lastTemperatureBean.getDateStr().substring(lastTemperatureBean.getDateStr().indexOf("-")+1));
                    tvValue.setText(lastTemperatureBean.getCount() + "℃");
                }else{
                    tvTime.setText("--");
                    tvValue.setText("--" + "℃");
                }
                break;
            // Distance tab backed by SportDataBean, which is read from the separate SportSpUtils
            // store.
            case 2:
                if(stepBgRes!=0)
                    rlTab.setBackgroundResource(stepBgRes);
                if(imgContent!=null) {
                    imgContent.setVisibility(View.VISIBLE);
                    imgContent.setImageResource(R.mipmap.img_home_tab_sport);
                }
                if(tvSuggestion!=null)
                    tvSuggestion.setText(R.string.home_tab_sport_suggestion);
                img.setImageResource(stepIconRes);
                if(stepTvBgRes!=0)
                    tvValue.setBackgroundResource(stepTvBgRes);
                tv.setText(R.string.home_tab_two_text);
                tvValue.setTextColor(stepTvColorRes);
                // This bean exposes getDate rather than getDateStr, but the same cut at the first
                // "-" applies.
                if(sportDataBean!=null) {
                    tvTime.setText(sportDataBean.getDate().substring(sportDataBean.getDate().indexOf("-") + 1));
                    // getDistance is divided by 1000 and formatted with fnum, e.g. 8000 gives
                    // "8.00" plus the km text.
                    if(isMetric){
                        tvValue.setText(fnum.format(sportDataBean.getDistance()/1000d)+getContext().getString(R.string.text_km));
                    }else{
                        // Imperial: the kilometre figure is multiplied by 0.621, e.g. 8000 gives 8
                        // × 0.621 = 4.968, formatted "4.97".
                        tvValue.setText(fnum.format(sportDataBean.getDistance()/1000d*0.621)+getContext().getString(R.string.step_distance_unit_mile));
                    }
                }else{
                    tvTime.setText("--");
                    // The placeholder still follows isMetric, so the unit text matches what a real
                    // reading would show.
                    tvValue.setText("--" + (isMetric?getContext() .getString(R.string.text_km):getContext().getString(R.string.step_distance_unit_mile)));
                }
                break;
            // Sleep tab: a stored bean whose sleep time is 0 is treated like no data.
            case 1:
                if(sleepBgRes!=0)
                    rlTab.setBackgroundResource(sleepBgRes);
                if(imgContent!=null) {
                    imgContent.setVisibility(View.VISIBLE);
                    imgContent.setImageResource(R.mipmap.img_home_tab_sleep);
                }
                if(tvSuggestion!=null)
                    tvSuggestion.setText(R.string.home_tab_sleep_suggestion);
                img.setImageResource(sleepIconRes);
                if(sleepTvBgRes!=0)
                    tvValue.setBackgroundResource(sleepTvBgRes);
                tv.setText(R.string.home_tab_sleep);
                tvValue.setTextColor(sleepTvColorRes);
                if(sleepLastBean!=null&&sleepLastBean.getSleepTime()!=0) {
                    tvTime.setText(sleepLastBean.getDateStr().substring(sleepLastBean.getDateStr().indexOf("-")+1));
                    // Splits the total into hours and minutes with integer division, e.g. 452
                    // gives 452 / 60 = 7 and 452 % 60 = 32, shown as "7h32m".
                    tvValue.setText(sleepLastBean.getSleepTime() / 60 + "h" + (sleepLastBean.getSleepTime() % 60) + "m");
                }else{
                    tvTime.setText("--");
                    // For sleep the placeholder value is "0h0m" rather than "--", while the date
                    // still shows "--".
                    tvValue.setText("0h" + "0m");
                }
                break;
            // Rope skipping tab: cases 6 to 9 set no suggestion string up front; the suggestion
            // view instead shows a start–end time span built from the entity.
            case 6:
                if(ropeSkippingBgRes!=0)
                    rlTab.setBackgroundResource(ropeSkippingBgRes);
                if(imgContent!=null) {
                    imgContent.setVisibility(View.VISIBLE);
                    imgContent.setImageResource(R.mipmap.img_home_tab_rope_skipping);
                }
                img.setImageResource(ropeSkippingIconRes);
                if(ropeSkippingTvBgRes!=0)
                    tvValue.setBackgroundResource(ropeSkippingTvBgRes);
                tv.setText(R.string.text_rope_skipping);
                tvValue.setTextColor(ropeSkippingTvColorRes);
                // modeData1 is shown as a count with the unit_times text.
                if(ropeSkippingEntity!=null) {
                    tvTime.setText(ropeSkippingEntity.getDateStr().substring(ropeSkippingEntity.getDateStr().indexOf("-")+1));
                    tvValue.setText(ropeSkippingEntity.getModeData1() + getContext().getString(R.string.unit_times));
                    // Start and end are split into hours and zero-padded minutes, e.g. 30600 gives
                    // 30600 / 3600 = 8 and 30600 / 60 % 60 = 30, shown as "8:30". The two times
                    // are joined with "—".
                    if(tvSuggestion!=null)
                        tvSuggestion.setText(getContext().getString(R.string.summary_duration)+": "+ropeSkippingEntity.getStartTime()/3600+":"+StringUtils.formatStr("%02d", ropeSkippingEntity.getStartTime()/60%60)+"—"+ropeSkippingEntity.getEndTime()/3600+":"+StringUtils.formatStr("%02d", ropeSkippingEntity.getEndTime()/60%60));
                }else{
                    tvTime.setText("--");
                    tvValue.setText("--" + getContext().getString(R.string.unit_times));
                    if(tvSuggestion!=null)
                        tvSuggestion.setText(getContext().getString(R.string.summary_duration)+": "+"--");
                }
                break;
            // Sit-up tab: built the same way as rope skipping, from situpEntity.
            case 7:
                if(situpBgRes!=0)
                    rlTab.setBackgroundResource(situpBgRes);
                if(imgContent!=null) {
                    imgContent.setVisibility(View.VISIBLE);
                    imgContent.setImageResource(R.mipmap.img_home_tab_situp);
                }
                img.setImageResource(situpIconRes);
                if(situpTvBgRes!=0)
                    tvValue.setBackgroundResource(situpTvBgRes);
                tv.setText(R.string.text_situp);
                tvValue.setTextColor(situpTvColorRes);
                if(situpEntity!=null) {
                    tvTime.setText(situpEntity.getDateStr().substring(situpEntity.getDateStr().indexOf("-")+1));
                    tvValue.setText(situpEntity.getModeData1() + getContext().getString(R.string.unit_times));
                    if(tvSuggestion!=null)
                        tvSuggestion.setText(getContext().getString(R.string.summary_duration)+": "+situpEntity.getStartTime()/3600+":"+StringUtils.formatStr("%02d", situpEntity.getStartTime()/60%60)+"—"+situpEntity.getEndTime()/3600+":"+StringUtils.formatStr("%02d", situpEntity.getEndTime()/60%60));
                }else{
                    tvTime.setText("--");
                    tvValue.setText("--" + getContext().getString(R.string.unit_times));
                    if(tvSuggestion!=null)
                        tvSuggestion.setText(getContext().getString(R.string.summary_duration)+": "+"--");
                }
                break;
            // Run tab: the value comes from modeData2, not modeData1.
            case 8:
                if(runBgRes!=0)
                    rlTab.setBackgroundResource(runBgRes);
                if(imgContent!=null) {
                    imgContent.setVisibility(View.VISIBLE);
                    imgContent.setImageResource(R.mipmap.img_home_tab_run);
                }
                img.setImageResource(runIconRes);
                if(runTvBgRes!=0)
                    tvValue.setBackgroundResource(runTvBgRes);
                tv.setText(R.string.text_run);
                tvValue.setTextColor(runTvColorRes);
                // The date and the time span follow the same pattern as the rope skipping tab.
                if(runEntity!=null) {
                    tvTime.setText(runEntity.getDateStr().substring(runEntity.getDateStr().indexOf("-")+1));
                    // The value is divided by 1000 and formatted "0.00", e.g. 5230 gives "5.23",
                    // and converted to miles when isMetric is false.
                    if(isMetric){
                        tvValue.setText(Utils.getDecimalFormat("0.00").format((float)runEntity.getModeData2()/1000f)+ getContext().getString(R.string.text_km));
                    }else{
                        tvValue.setText(Utils.getDecimalFormat("0.00").format((float)runEntity.getModeData2()/1000f*0.621)+ getContext().getString(R.string.step_distance_unit_mile));
                    }
                    if(tvSuggestion!=null)
                        tvSuggestion.setText(getContext().getString(R.string.summary_duration)+": "+runEntity.getStartTime()/3600+":"+StringUtils.formatStr("%02d", runEntity.getStartTime()/60%60)+"—"+runEntity.getEndTime()/3600+":"+StringUtils.formatStr("%02d", runEntity.getEndTime()/60%60));
                }else{
                    tvTime.setText("--");
                    // The placeholder uses the km text whatever isMetric is set to.
                    tvValue.setText("--" + getContext().getString(R.string.text_km));
                    if(tvSuggestion!=null)
                        tvSuggestion.setText(getContext().getString(R.string.summary_duration)+": "+"--");
                }
                break;
            // Cycling tab: built the same way as the run tab, from cyclingEntity.
            case 9:
                if(cyclingBgRes!=0)
                    rlTab.setBackgroundResource(cyclingBgRes);
                if(imgContent!=null) {
                    imgContent.setVisibility(View.VISIBLE);
                    imgContent.setImageResource(R.mipmap.img_home_tab_cycling);
                }
                img.setImageResource(cyclingIconRes);
                if(cyclingTvBgRes!=0)
                    tvValue.setBackgroundResource(cyclingTvBgRes);
                tv.setText(R.string.text_cycling);
                tvValue.setTextColor(cyclingTvColorRes);
                if(cyclingEntity!=null) {
                    tvTime.setText(cyclingEntity.getDateStr().substring(cyclingEntity.getDateStr().indexOf("-")+1));
                    // Same formatting as the run tab, using modeData2.
                    if(isMetric){
                        tvValue.setText(Utils.getDecimalFormat("0.00").format((float)cyclingEntity.getModeData2()/1000f) + getContext().getString(R.string.text_km));
                    }else{
                        tvValue.setText(Utils.getDecimalFormat("0.00").format((float)cyclingEntity.getModeData2()/1000f*0.621) + getContext().getString(R.string.step_distance_unit_mile));
                    }
                    if(tvSuggestion!=null)
                        tvSuggestion.setText(getContext().getString(R.string.summary_duration)+": "+cyclingEntity.getStartTime()/3600+":"+StringUtils.formatStr("%02d", cyclingEntity.getStartTime()/60%60)+"—"+cyclingEntity.getEndTime()/3600+":"+StringUtils.formatStr("%02d", cyclingEntity.getEndTime()/60%60));
                }else{
                    tvTime.setText("--");
                    tvValue.setText("--" + getContext().getString(R.string.text_km));
                    if(tvSuggestion!=null)
                        tvSuggestion.setText(getContext().getString(R.string.summary_duration)+": "+"--");
                }
                break;
            // Device sport entry: a card with a title and a background image, and no reading.
            case 11:
                if(deviceSportBgRes!=0)
                    rlTab.setBackgroundResource(deviceSportBgRes);
                img.setImageResource(deviceSportIconRes);
                // The title string depends only on whether the system language code equals "en".
                if(PhoneDeviceUtil.getSystemLanguage().equals("en")){
                    tv.setText(R.string.sport_report_text);
                }else {
                    tv.setText(R.string.record_text);
                }
                // Colours the title (tv), because tvValue is hidden just below for this card.
                tv.setTextColor(deviceSportTvColorRes);
                // Only the light skin writes tvTime here; under the dark skin tvTime keeps
                // whatever text the reused holder last had.
                if(type == SkinType.SKIN_LIST_LIGHT){
                    tvTime.setText(getContext().getText(R.string.text_view));
                }
                // These views are hidden here and shown again at the start of the next bind. The
                // reset at the top of convert and the dark-branch reset exist for this case.
                tvValue.setVisibility(View.GONE);
                if(imgContent!=null) {
                    imgContent.setVisibility(View.GONE);
                }
                if(tvSuggestion!=null)
                    tvSuggestion.setVisibility(View.GONE);
                // imgBg is the one view this card shows that the other cases keep hidden.
                imgBg.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Lets callers read the skin fixed at construction; there is no setter, so a different skin
     * needs a new adapter.
     */
    public SkinType getType() {
        return type;
    }
    /**
     * Used only by the distance tab (case 2); the run and cycling tabs build their own "0.00"
     * format through Utils.
     */
    private DecimalFormat fnum = new DecimalFormat("0.00");

    /**
     * Cached latest readings, one per tab. Only queryData assigns them, and convert only reads
     * them.
     */
    private SportDataBean sportDataBean;
    private DayHrEntity heartRateBean;
    private DaySleepEntity sleepLastBean;
    private SportModeEntity runEntity;
    private SportModeEntity ropeSkippingEntity;
    private SportModeEntity situpEntity;
    private SportModeEntity cyclingEntity;
    /**
     * Blood pressure comes from a device bean type, while most of the other tabs use day entities
     * from the database packages.
     */
    private DevBloodBean lastBpBean;
    private DayBoEntity lastBoBean;
    private DayTempEntity lastTemperatureBean;
    /**
     * Read by the distance, run and cycling tabs to choose km or miles, and by the distance
     * placeholder for its unit text.
     */
    private boolean isMetric=true;//true公制,false英制
    /**
     * Full refresh: rereads the unit preference, then every stored reading, then redraws. Both
     * must be loaded before notifyDataSetChanged so the rebinding sees current values.
     */
    public void refreshData(){
        isMetric= (int)SpUtils.getData("key_device_unit",1)==1;
        // Replaces every cached field. A key with nothing stored leaves its field null, and that
        // tab then shows its placeholder.
        queryData();
        // Redraws the whole list, since any tab's reading may have changed.
        notifyDataSetChanged();
    }
    /**
     * Each tab reads its own preference key, so tabs can be empty independently; the four sport
     * modes share the SportModeEntity type but use separate keys.
     */
    private void queryData() {
        heartRateBean= SpUtils.getShareData("key_last_heart_rate", DayHrEntity.class);
        sleepLastBean = SpUtils.getShareData("key_last_sleep_data", DaySleepEntity.class);

        // Read through SportSpUtils rather than SpUtils, so this value lives in that utility's own
        // store.
        sportDataBean= SportSpUtils.getShareData("share_name_last_sport_data", SportDataBean.class);
        lastBpBean= SpUtils.getShareData("key_last_blood_pressure",DevBloodBean.class);
        // Unlike the other keys, this one is named for today's reading rather than the last one.
        lastBoBean= SpUtils.getShareData("key_blood_oxygen_today",DayBoEntity.class);
        lastTemperatureBean = SpUtils.getShareData("key_last_temperature_data",DayTempEntity.class);

        runEntity=SpUtils.getShareData("key_last_run_data", SportModeEntity.class);
        ropeSkippingEntity=SpUtils.getShareData("key_last_rope_skipping_data", SportModeEntity.class);
        situpEntity=SpUtils.getShareData("key_last_situp_data", SportModeEntity.class);
        cyclingEntity=SpUtils.getShareData("key_last_cycling_data", SportModeEntity.class);
    }

    /**
     * Reports the flag currently used for drawing, which may come from the preference or from
     * setMetric.
     */
    public boolean isMetric() {
        return isMetric;
    }

    /**
     * Changes units without reloading readings. It does not write the preference, so the next
     * refreshData resets the flag from the stored value.
     */
    public void setMetric(boolean metric) {
        // Set before the redraw so the rebinding cards format distances with the new unit.
        isMetric = metric;
        notifyDataSetChanged();
    }
}
