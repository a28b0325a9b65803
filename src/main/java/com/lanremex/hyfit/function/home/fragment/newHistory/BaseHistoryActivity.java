package com.lanremex.hyfit.function.home.fragment.newHistory;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.ColumnData;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.databaseMoudle.absimpl.StepDataShowAdapter;
import com.lanremex.hyfit.databaseMoudle.util.DateUtils;
import com.lanremex.hyfit.databaseMoudle.util.TimeUtil;
import com.lanremex.hyfit.view.ColumnChartView;
import com.lanremex.hyfit.view.calendarList.CalendarYearAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * The frame of the history screens: day, week and month tabs over a column chart whose columns are
 * the periods from the earliest stored day to today (at least ten back, latest at the right, weeks
 * from Monday to Sunday). Selecting a column shows that period's summary and records. The stored
 * records are read once into days ("yyyy-MM-dd", in order); a screen gives the value of a column
 * and fills the summary and list for a period. Tapping the period text opens a year calendar that
 * marks the days with data and jumps to the day tapped. The int extra "dayIndex" (days from
 * today, 0 or negative) picks the day shown first.
 *
 * @param <T> the screen's record type
 */
public abstract class BaseHistoryActivity<T> extends BaseActivity implements ColumnChartView.OnSelectCallback {

    public static final int TYPE_DAY = 1;
    public static final int TYPE_WEEK = 2;
    public static final int TYPE_MONTH = 3;

    protected final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat dayLabelFormat = new SimpleDateFormat("MM/dd", Locale.US);
    private final SimpleDateFormat weekLabelFormat = new SimpleDateFormat("M/d", Locale.US);
    private final SimpleDateFormat monthLabelFormat = new SimpleDateFormat("yyyy-MM", Locale.US);

    protected TitleBar tb_title;
    protected RadioGroup dateTypeRg;
    protected ColumnChartView columnChartView;
    protected TextView selectDateTv;
    protected TextView noDataTv;
    protected RecyclerView recordRecycler;
    private final LinearLayout[] summaryLl = new LinearLayout[4];
    private final TextView[] summaryValueTv = new TextView[4];
    private final TextView[] summaryLabelTv = new TextView[4];

    /** The stored records by day, earliest day first. */
    protected final NavigableMap<String, List<T>> dayData = new TreeMap<>();
    private int dataType = TYPE_DAY;
    private String selectStart;
    private String selectEnd;
    private Dialog calendarDialog;

    /**
     * The screen's title.
     */
    protected abstract int titleRes();

    /**
     * Every stored record of the screen.
     */
    protected abstract List<T> queryAll();

    /**
     * The day ("yyyy-MM-dd") a record belongs to.
     */
    protected abstract String dayOf(T record);

    /**
     * The stacked values of the column of a period, from the records of its days.
     */
    protected abstract List<Float> columnValues(NavigableMap<String, List<T>> periodData);

    /**
     * Fills the summary and the list with the records of a period (dataType 1 day, 2 week,
     * 3 month). periodData is empty when the period has no records.
     */
    protected abstract void showPeriod(int dataType, String start, String end, NavigableMap<String, List<T>> periodData);

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        dateTypeRg = findViewById(R.id.history_date_type_rg);
        columnChartView = findViewById(R.id.history_column_chart);
        selectDateTv = findViewById(R.id.history_select_date_tv);
        noDataTv = findViewById(R.id.history_no_data_tv);
        recordRecycler = findViewById(R.id.history_record_recycler);
        int[] ll = {R.id.history_summary_1_ll, R.id.history_summary_2_ll, R.id.history_summary_3_ll, R.id.history_summary_4_ll};
        int[] value = {R.id.history_summary_1_value_tv, R.id.history_summary_2_value_tv, R.id.history_summary_3_value_tv, R.id.history_summary_4_value_tv};
        int[] label = {R.id.history_summary_1_label_tv, R.id.history_summary_2_label_tv, R.id.history_summary_3_label_tv, R.id.history_summary_4_label_tv};
        for (int i = 0; i < 4; i++) {
            summaryLl[i] = findViewById(ll[i]);
            summaryValueTv[i] = findViewById(value[i]);
            summaryLabelTv[i] = findViewById(label[i]);
        }
    }

    @Override
    protected void init() {
        tb_title.setTitle(titleRes());
        recordRecycler.setLayoutManager(new LinearLayoutManager(this));
        recordRecycler.setNestedScrollingEnabled(false);
        columnChartView.setOnSelectCallback(this);
        dateTypeRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.history_date_type_week) {
                showColumns(TYPE_WEEK);
            } else if (checkedId == R.id.history_date_type_month) {
                showColumns(TYPE_MONTH);
            } else {
                showColumns(TYPE_DAY);
            }
        });
        selectDateTv.setOnClickListener(v -> showCalendar());
        reload();
        int dayIndex = getIntent().getIntExtra("dayIndex", 0);
        if (dayIndex != 0) {
            selectDay(dayFormat.format(DateUtils.getTheDayAfterDate(new Date(), dayIndex)));
        }
    }

    /**
     * Reads the records again and redraws the chart of the current tab.
     */
    protected void reload() {
        dayData.clear();
        List<T> all = queryAll();
        if (all != null) {
            for (T record : all) {
                String day = dayOf(record);
                if (day == null || day.length() < 10) {
                    continue;
                }
                List<T> list = dayData.get(day.substring(0, 10));
                if (list == null) {
                    list = new ArrayList<>();
                    dayData.put(day.substring(0, 10), list);
                }
                list.add(record);
            }
        }
        showColumns(dataType);
    }

    /**
     * Shows the columns of a tab and selects the period that holds the day selected before (today
     * when the period before held it); at first the latest period.
     */
    protected void showColumns(int dataType) {
        String selected = selectStart;
        String today = dayFormat.format(new Date());
        if (selected != null && today.compareTo(selectStart) >= 0 && today.compareTo(selectEnd) <= 0) {
            selected = today;
        }
        this.dataType = dataType;
        setColumns(dataType);
        if (selected != null) {
            columnChartView.selectDate(selected);
        }
    }

    /**
     * Puts the periods of a tab into the chart, which selects the latest.
     */
    protected void setColumns(int dataType) {
        columnChartView.setData(dataType, buildColumns(dataType));
    }

    /**
     * Switches to the day tab with the given day selected.
     */
    protected void selectDay(String date) {
        if (dateTypeRg.getCheckedRadioButtonId() != R.id.history_date_type_day) {
            dateTypeRg.check(R.id.history_date_type_day);
        }
        columnChartView.selectDate(date);
    }

    /**
     * The periods of a tab, latest first: from today back to the earliest stored day, at least ten
     * periods back.
     */
    protected List<ColumnData> buildColumns(int dataType) {
        String first = dayData.isEmpty() ? dayFormat.format(new Date()) : dayData.firstKey();
        int spaceDay;
        try {
            spaceDay = Math.max(0, TimeUtil.getDaySpace(dayFormat.parse(first), new Date()));
        } catch (ParseException e) {
            spaceDay = 0;
        }
        int count;
        if (dataType == TYPE_WEEK) {
            count = Math.max(10, spaceDay / 7 + 1);
        } else if (dataType == TYPE_MONTH) {
            count = Math.max(10, spaceDay / 30 + 1);
        } else {
            count = Math.max(10, spaceDay);
        }
        List<ColumnData> columns = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i <= count; i++) {
            calendar.setTime(new Date());
            ColumnData column;
            if (dataType == TYPE_WEEK) {
                long[] weekdays = StepDataShowAdapter.getWeekdays(-i);
                column = new ColumnData(weekLabelFormat.format(weekdays[0]) + "~" + weekLabelFormat.format(weekdays[6]));
                column.setStartDate(dayFormat.format(weekdays[0]));
                column.setEndDate(dayFormat.format(weekdays[6]));
            } else if (dataType == TYPE_MONTH) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH, -i);
                column = new ColumnData(monthLabelFormat.format(calendar.getTime()));
                column.setStartDate(dayFormat.format(calendar.getTime()));
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                column.setEndDate(dayFormat.format(calendar.getTime()));
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, -i);
                column = new ColumnData(dayLabelFormat.format(calendar.getTime()));
                column.setStartDate(dayFormat.format(calendar.getTime()));
                column.setEndDate(column.getStartDate());
            }
            column.setDataList(columnValues(dayData.subMap(column.getStartDate(), true, column.getEndDate(), true)));
            columns.add(column);
        }
        return columns;
    }

    @Override
    public void onSelect(int dataType, ColumnData columnData) {
        selectStart = columnData.getStartDate();
        selectEnd = columnData.getEndDate();
        if (dataType == TYPE_MONTH) {
            selectDateTv.setText(columnData.getShowDate());
        } else if (dataType == TYPE_WEEK) {
            selectDateTv.setText(selectStart + " ~ " + selectEnd);
        } else {
            selectDateTv.setText(selectStart);
        }
        NavigableMap<String, List<T>> periodData = dayData.subMap(selectStart, true, selectEnd, true);
        noDataTv.setVisibility(periodData.isEmpty() ? View.VISIBLE : View.GONE);
        showPeriod(dataType, selectStart, selectEnd, periodData);
    }

    /**
     * Sets a summary cell: its value and label. A null label hides the cell.
     */
    protected void setSummary(int index, String value, String label) {
        summaryLl[index].setVisibility(label == null ? View.GONE : View.VISIBLE);
        summaryValueTv[index].setText(value);
        summaryLabelTv[index].setText(label);
    }

    /**
     * The year calendar from the earliest stored year to this year; a tapped day is shown in the
     * day tab.
     */
    private void showCalendar() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        int firstYear = dayData.isEmpty() ? thisYear : Math.min(thisYear, Integer.parseInt(dayData.firstKey().substring(0, 4)));
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        calendarDialog = new Dialog(this);
        recyclerView.setAdapter(new CalendarYearAdapter(thisYear, firstYear, dayData.keySet(), selectStart, date -> {
            calendarDialog.dismiss();
            selectDay(date);
        }));
        calendarDialog.setContentView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        calendarDialog.show();
    }

    /**
     * Average of ints, or 0 for none.
     */
    protected static float average(List<Integer> values) {
        if (values.isEmpty()) {
            return 0;
        }
        float sum = 0;
        for (int value : values) {
            sum += value;
        }
        return sum / values.size();
    }
}
