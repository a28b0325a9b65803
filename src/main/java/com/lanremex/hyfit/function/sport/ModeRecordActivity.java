/*
 * Reads one mode's records from the sport module's database and totals them twice: per month,
 * keyed like ModeRecordAdapter's month headers, and overall, for the list header. The header views
 * are found in bindView, so init, which writes them, relies on bindView having run. The unit
 * choice comes from the adapter, so the header and the rows use the same system.
 */
package com.lanremex.hyfit.function.sport;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.function.sport.adapter.ModeRecordAdapter;
import com.lanremex.hyfit.function.sport.bean.SportMonthDataBean;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The GPS sports of one mode (int extra "sportMode", the Sport tab's page), latest first, under a
 * header with their total distance and count; ModeRecordAdapter heads each month with its own.
 */
public class ModeRecordActivity extends BaseActivity {

    /**
     * Indexed by the sportMode extra. Values outside 0 to 3 fall back to entry 0 for the title
     * only, while the query still uses the raw mode.
     */
    private static final int[] MODE_TITLES = {R.string.label_fragment_sport_walking_title_tv, R.string.sport_run,
            R.string.text_cycling, R.string.label_fragment_sport_indoor_title_tv};

    private TitleBar tb_title;
    private ListView listView;
    private TextView totalDistanceTv;
    private TextView totalTimesTv;
    private TextView unitTv;
    /**
     * Two fixed decimals: 1500 m gives "1.50" km.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mode_record;
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        listView = findViewById(R.id.mode_record_list_view);
        View header = getLayoutInflater().inflate(R.layout.header_mode_record_list, listView, false);
        totalDistanceTv = header.findViewById(R.id.header_mode_record_total_distance_tv);
        totalTimesTv = header.findViewById(R.id.header_mode_record_total_times_tv);
        unitTv = header.findViewById(R.id.title_unit_tv);
        // Passing false keeps the totals header from being selectable like a record row.
        listView.addHeaderView(header, null, false);
    }

    @Override
    protected void init() {
        int sportMode = getIntent().getIntExtra("sportMode", 0);
        // sportMode 7 is out of range and shows title 0; sportMode 2 shows title 2.
        tb_title.setTitle(MODE_TITLES[sportMode >= 0 && sportMode < MODE_TITLES.length ? sportMode : 0]);
        List<SportDataBean> records = SportDataManagerFactory.getInstance().getSportDataManager().queryBySportMode(sportMode);
        Map<String, SportMonthDataBean> monthMap = new HashMap<>();
        double totalDistance = 0;
        for (SportDataBean record : records) {
            // The same month key as the adapter's: the date less its day.
            String month = record.getDate().substring(0, record.getDate().length() - 3);
            SportMonthDataBean monthData = monthMap.get(month);
            if (monthData == null) {
                monthData = new SportMonthDataBean();
                monthMap.put(month, monthData);
            }
            // The first record of a month creates a zeroed bean, so counts and distances start
            // from 0.
            monthData.setTimes(monthData.getTimes() + 1);
            monthData.setDistance(monthData.getDistance() + record.getDistance());
            totalDistance += record.getDistance();
        }
        ModeRecordAdapter adapter = new ModeRecordAdapter(this);
        boolean isMetric = adapter.isMetric();
        // Distances are summed in metres. A total of 8000 gives "8.00" km, or 8 × 0.621 = 4.968,
        // shown as "4.97" miles.
        totalDistanceTv.setText(decimalFormat.format(isMetric ? totalDistance / 1000.0 : totalDistance / 1000.0 * 0.621));
        unitTv.setText(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile);
        totalTimesTv.setText(records.size() + " " + getString(R.string.text_exercise_times));
        listView.setAdapter(adapter);
        // The adapter gets the records and the month map together; its month keys must be built
        // the same way as the ones above.
        adapter.updateData(records, monthMap);
    }
}
