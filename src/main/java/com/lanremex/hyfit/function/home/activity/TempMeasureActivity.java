/*
 * Shows body temperature readings and asks the watch for new ones. The start button toggles
 * isMeasure: turning it on blanks the result, starts the animation and writes
 * SportIssuedUtil.todayHistory to the watch, while turning it off only stops the animation and
 * sends nothing. Readings come back through TempDataHelper's callback, registered in onResume and
 * removed in onDestroy. onMeasureResult moves to the UI thread, ends the measurement, reads
 * today's list again from TempServiceImpl and shows the reading. Values are held in Celsius and
 * converted only for display.
 */
package com.lanremex.hyfit.function.home.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.SportIssuedUtil;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databaseMoudle.temp.DayTempEntity;
import com.lanremex.hyfit.databaseMoudle.temp.TempDataHelper;
import com.lanremex.hyfit.databaseMoudle.temp.TempServiceImpl;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.TempItemAdapter;
import com.lanremex.hyfit.utils.StringUtils;
import com.ys.module.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * Body temperature. The watch measures it by itself; start asks the watch for today's readings
 * (the same request as the home screen's refresh), which are stored as they arrive, and the
 * latest one is shown in degrees Celsius or Fahrenheit as the watch is set. Today's readings are
 * listed below, latest first.
 */
public class TempMeasureActivity extends BaseActivity implements TempDataHelper.TempDataCallback {

    private final TempServiceImpl tempService = TempServiceImpl.getInstance();
    private TitleBar tb_title;
    private ImageView animImg;
    private TextView resultTv;
    private Button startBtn;
    private RecyclerView recordRecycler;
    private TempItemAdapter tempItemAdapter;
    private Animation measureAnim;
    /**
     * True from a start tap until either a stop tap or the next reading from the watch.
     */
    private boolean isMeasure = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_temp;
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        animImg = findViewById(R.id.temp_measure_anim_img);
        resultTv = findViewById(R.id.temp_measure_result_tv);
        startBtn = findViewById(R.id.temp_measure_start_btn);
        recordRecycler = findViewById(R.id.temp_measure_record_recycler);
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.text_temperature);
        tb_title.setTitleBg(R.color.home_function_temp_view_color);
        view.setBackgroundResource(R.color.home_function_temp_view_color);
        measureAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure);
        tempItemAdapter = new TempItemAdapter(this);
        recordRecycler.setLayoutManager(new LinearLayoutManager(this));
        recordRecycler.setAdapter(tempItemAdapter);
        // The stored readings are shown before the button is wired, so the screen is filled even
        // when no watch is connected.
        updateTodayData();
        startBtn.setOnClickListener(v -> {
            // When isConnect returns false, the tap is ignored and the button keeps its state.
            if (!isConnect()) {
                return;
            }
            isMeasure = !isMeasure;
            setButtonBg(isMeasure);
            if (isMeasure) {
                // Only the start tap writes to the watch. A reading that arrives after a stop tap
                // still reaches onMeasureResult and is shown.
                NotifyWriteUtils.getInstance().write(SportIssuedUtil.todayHistory());
            }
        });
    }

    @Override
    public int initColor() {
        return R.color.home_function_temp_view_color;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While registered, TempDataHelper calls onMeasureResult for each reading that arrives.
        TempDataHelper.getInstance().registerCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TempDataHelper.getInstance().unRegisterCallback(this);
    }

    /**
     * In the start state the result is blanked to "--" before the animation runs. The stop state
     * restores only the icon and leaves resultTv alone, so a stopped measurement keeps "--" until
     * a reading arrives or updateTodayData runs.
     */
    private void setButtonBg(boolean isMeasure) {
        if (isMeasure) {
            resultTv.setText("--");
            animImg.startAnimation(measureAnim);
            startBtn.setText(R.string.text_stop);
        } else {
            startBtn.setText(R.string.text_start);
            animImg.clearAnimation();
            animImg.setImageResource(R.mipmap.icon_measure_temp);
        }
    }

    /**
     * A reading from the watch ends the measurement; it is already stored.
     */
    @Override
    public void onMeasureResult(DayTempEntity measureResult) {
        // Guards against a callback that arrives before bindView has set the views.
        if (resultTv == null) {
            return;
        }
        // The callback may come on a non-UI thread, and views may only be touched on the UI
        // thread; measureResult is captured for the lambda.
        runOnUiThread(() -> {
            isMeasure = false;
            setButtonBg(false);
            updateTodayData();
            // This is set after updateTodayData, so the reading that just arrived replaces
            // whatever that method showed as the latest.
            resultTv.setText(format(measureResult.getCount()));
        });
    }

    /**
     * Degrees Celsius as the watch's unit shows them: Celsius (unit 0) or Fahrenheit (C * 1.8 + 32).
     */
    private String format(double celsius) {
        // Any unit other than 0 gives Fahrenheit. For example, 36.6 with unit 1 becomes 36.6 * 1.8
        // + 32 = 97.88, shown as "97.9" followed by the Fahrenheit sign.
        if (BleDataUtils.temperatureUnit == 0) {
            return StringUtils.formatStr("%.1f", celsius) + "\u2103";
        }
        return StringUtils.formatStr("%.1f", celsius * 1.8 + 32) + "\u2109";
    }

    private void updateTodayData() {
        String today = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        List<DayTempEntity> list = tempService.listTempListByDesc(today);
        // The first entry, in the order listTempListByDesc returns, becomes the big number; a day
        // with no readings shows "--" and an empty list.
        resultTv.setText(list.isEmpty() ? "--" : format(list.get(0).getCount()));
        tempItemAdapter.setList(list);
    }
}
