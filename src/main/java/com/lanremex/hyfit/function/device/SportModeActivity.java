/*
 * init reads the mode, sets the title and the list, registers for sync events and calls
 * showRecords. showRecords does the loading: it reads the unit setting and keeps the stored
 * records whose mode matches. It sums metres or counts, fills the header and hands the list to the
 * adapter. The adapter formats each row with the same isDistance and distance helpers, so rows
 * depend on `mode` and `isMetric` as showRecords last set them. Sync callbacks are posted back to
 * the UI thread.
 */
package com.lanremex.hyfit.function.device;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.databaseMoudle.sportmode.SportModeEntity;
import com.lanremex.hyfit.databaseMoudle.sportmode.SportModeServiceImpl;
import com.lanremex.hyfit.observerModule.DataSyncHelper;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The watch's records of one sport mode, chosen by the int extra "value" (0 run, 1 rope skipping,
 * 2 sit-ups, 3 cycling, the watch's mode numbers), latest first: when, how long, the count (rope
 * skipping, sit-ups) or the distance (run, cycling; km or miles by the unit setting), calories and
 * heart rate, with the number of records and their total on top. It reloads when the watch syncs
 * sport-mode records.
 */
public class SportModeActivity extends BaseActivity implements DataSyncHelper.DataSyncListener {

    private final SportModeServiceImpl sportModeService = SportModeServiceImpl.getInstance();
    /**
     * Two decimals; 1234 metres shows as "1.23".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    private TitleBar tb_title;
    private TextView countTv;
    private TextView totalTv;
    private TextView totalLabelTv;
    private TextView noDataTv;
    private RecyclerView recyclerView;
    private RecordAdapter recordAdapter;
    private int mode;
    private boolean isMetric;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_mode;
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        countTv = findViewById(R.id.sport_mode_count_tv);
        totalTv = findViewById(R.id.sport_mode_total_tv);
        totalLabelTv = findViewById(R.id.sport_mode_total_label_tv);
        noDataTv = findViewById(R.id.sport_mode_no_data_tv);
        recyclerView = findViewById(R.id.sport_mode_recycler);
    }

    @Override
    protected void init() {
        mode = getIntent().getIntExtra(START_ACTIVITY_EXTRA_VALUE_NAME, 0);
        int[] titles = {R.string.home_sport_run, R.string.text_rope_skipping, R.string.text_situp, R.string.home_sport_cycling};
        // Only the title falls back to run for an out-of-range mode; the filter in showRecords
        // still uses the mode as given.
        tb_title.setTitle(titles[mode >= 0 && mode < titles.length ? mode : 0]);
        recordAdapter = new RecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);
        DataSyncHelper.getInstance().registerListener(this);
        showRecords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops sync callbacks for this screen once it is gone.
        DataSyncHelper.getInstance().unRegisterListener(this);
    }

    /**
     * Sport-mode records synced (9) or data cleared (6).
     */
    @Override
    public void onDataSyncSuccess(int syncType) {
        if (syncType == 9 || syncType == 6) {
            // The callback may come off the UI thread, so the reload is posted to it.
            runOnUiThread(this::showRecords);
        }
    }

    /**
     * Run and cycling count distance, rope skipping and sit-ups count times.
     */
    private boolean isDistance() {
        return mode == 0 || mode == 3;
    }

    private String distance(int metres) {
        // Miles use 0.621 per km; 2000 metres gives 2 km, then 1.242, shown as "1.24".
        double km = metres / 1000.0;
        return decimalFormat.format(isMetric ? km : km * 0.621) + " "
                + getString(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile);
    }

    private void showRecords() {
        // A unit value of 1 means metric, and 1 is also the default when nothing is stored.
        isMetric = (int) SpUtils.getData("key_device_unit", 1) == 1;
        List<SportModeEntity> records = new ArrayList<>();
        long total = 0;
        for (SportModeEntity entity : sportModeService.listAllData()) {
            if (entity.getMode() == mode) {
                records.add(entity);
                // For distance modes modeData2 holds metres; for the others modeData1 holds the
                // count.
                total += isDistance() ? entity.getModeData2() : entity.getModeData1();
            }
        }
        countTv.setText(String.valueOf(records.size()));
        totalLabelTv.setText(isDistance() ? R.string.history_distance : R.string.sport_mode_total_times);
        // A count total shows as the number followed by the times unit, for example 150 jumps.
        totalTv.setText(isDistance() ? distance((int) total) : total + getString(R.string.unit_times));
        noDataTv.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        // Replaces the adapter's rows with this mode's records; an empty list leaves only the
        // no-data text.
        recordAdapter.setList(records);
    }

    private class RecordAdapter extends BaseQuickAdapter<SportModeEntity, BaseViewHolder> {

        RecordAdapter() {
            super(R.layout.item_sport_mode_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, SportModeEntity item) {
            helper.setText(R.id.sport_mode_item_time_tv, item.getDateStr() + " " + clock(item.getStartTime()) + " - " + clock(item.getEndTime()));
            helper.setText(R.id.sport_mode_item_value_tv, isDistance() ? distance(item.getModeData2()) : item.getModeData1() + getString(R.string.unit_times));
            // Duration is in seconds; 3725 shows as "01:02:05".
            helper.setText(R.id.sport_mode_item_duration_tv, StringUtils.formatStr("%02d:%02d:%02d", item.getDuration() / 3600, item.getDuration() / 60 % 60, item.getDuration() % 60));
            helper.setText(R.id.sport_mode_item_other_tv, item.getCalorie() + getString(R.string.unit_kcal) + " · " + item.getHeartRate() + getString(R.string.unit_hr));
        }

        private String clock(int second) {
            // Takes seconds into the day and drops the seconds, so 30600 gives "08:30".
            return StringUtils.formatStr("%02d:%02d", second / 3600, second / 60 % 60);
        }
    }
}
