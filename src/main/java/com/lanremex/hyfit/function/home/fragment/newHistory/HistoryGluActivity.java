/*
 * Stores glucose readings typed in by the user and shows them through the period history of
 * BaseHistoryActivity. It fills that class's hooks: queryAll supplies every stored reading and
 * dayOf its dateStr. columnValues gives one chart value per period, and showPeriod fills the four
 * summary slots and the day list from a period's readings, grouped by day. A new reading goes from
 * showAddDialog to addRecord, which saves it, keeps a copy in preferences and then calls reload().
 */
package com.lanremex.hyfit.function.home.fragment.newHistory;

import android.text.InputType;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.databaseMoudle.glu.GlucoseEntity;
import com.lanremex.hyfit.databaseMoudle.glu.GlucoseServiceImpl;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.HistoryDayAdapter;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.lanremex.hyfit.utils.UserUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.ys.module.toast.ToastTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;

/**
 * Blood-glucose records: the user adds a reading (mmol/L, taken now) with the title's button; it
 * is stored, becomes the last glucose record of the home card and joins the history. The history
 * by day, week or month shows each period's average as a column and, for the selected period, the
 * average, highest and lowest reading, their number and the readings by day.
 */
public class HistoryGluActivity extends BaseHistoryActivity<GlucoseEntity> {

    private final GlucoseServiceImpl glucoseService = GlucoseServiceImpl.getInstance();
    private final HistoryDayAdapter dayAdapter = new HistoryDayAdapter();
    /**
     * Full timestamp: showPeriod cuts its first 11 characters to keep HH:mm:ss, and addRecord
     * builds the record id from it.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_glu;
    }

    @Override
    protected void init() {
        // A single colour, matching the single value that columnValues gives for each column.
        columnChartView.setColors(getResources().getColor(R.color.color_home_tab_glu_value_text));
        recordRecycler.setAdapter(dayAdapter);
        tb_title.setRightBtnText(R.string.glu_add_record);
        tb_title.setRightCallback(view -> showAddDialog());
        super.init();
    }

    @Override
    protected int titleRes() {
        return R.string.glu_record_text;
    }

    @Override
    protected List<GlucoseEntity> queryAll() {
        return glucoseService.listAllData();
    }

    @Override
    protected String dayOf(GlucoseEntity record) {
        return record.getDateStr();
    }

    @Override
    protected List<Float> columnValues(NavigableMap<String, List<GlucoseEntity>> periodData) {
        List<Float> values = new ArrayList<>();
        // One value per column: the mean of every reading in the period, which is 0 for a period
        // without readings.
        values.add(averageGlu(glus(periodData)));
        return values;
    }

    /**
     * Flattens the period's days into one list of readings, in the map's iteration order.
     */
    private static List<Float> glus(NavigableMap<String, List<GlucoseEntity>> periodData) {
        List<Float> glus = new ArrayList<>();
        for (List<GlucoseEntity> day : periodData.values()) {
            for (GlucoseEntity entity : day) {
                glus.add(entity.getGlu());
            }
        }
        return glus;
    }

    private static float averageGlu(List<Float> glus) {
        float sum = 0;
        for (float glu : glus) {
            sum += glu;
        }
        // The empty check avoids 0 / 0, which would give NaN.
        return glus.isEmpty() ? 0 : sum / glus.size();
    }

    private String format(float glu) {
        // One decimal followed by the unit string, so 5.64 becomes 5.6 before the unit.
        return StringUtils.formatStr("%.1f", glu) + getString(R.string.unit_glu);
    }

    @Override
    protected void showPeriod(int dataType, String start, String end, NavigableMap<String, List<GlucoseEntity>> periodData) {
        List<Float> glus = glus(periodData);
        // Collections.max and min throw on an empty list, so a period without readings shows
        // dashes instead, while the count below still reads 0.
        if (glus.isEmpty()) {
            setSummary(0, "--", getString(R.string.history_average));
            setSummary(1, "--", getString(R.string.history_highest));
            setSummary(2, "--", getString(R.string.history_lowest));
        } else {
            setSummary(0, format(averageGlu(glus)), getString(R.string.history_average));
            setSummary(1, format(Collections.max(glus)), getString(R.string.history_highest));
            setSummary(2, format(Collections.min(glus)), getString(R.string.history_lowest));
        }
        setSummary(3, String.valueOf(glus.size()), getString(R.string.history_readings));

        List<HistoryDayAdapter.DayItem> items = new ArrayList<>();
        // Days come in descending key order, which for yyyy-MM-dd keys puts the latest first; each
        // row pairs the time after the 11-character date prefix with the formatted value.
        for (Map.Entry<String, List<GlucoseEntity>> day : periodData.descendingMap().entrySet()) {
            List<String[]> rows = new ArrayList<>();
            for (GlucoseEntity entity : day.getValue()) {
                rows.add(new String[]{entity.getTime().substring(11), format(entity.getGlu())});
            }
            items.add(new HistoryDayAdapter.DayItem(day.getKey(), rows));
        }
        dayAdapter.setData(items);
    }

    private void showAddDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle(R.string.glu_add_record)
                .setPlaceholder(R.string.unit_glu)
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .addAction(R.string.text_cancel, (dialog, index) -> dialog.dismiss())
                .addAction(0, R.string.text_confirm, QMUIDialogAction.ACTION_PROP_POSITIVE, (dialog, index) -> {
                    float glu;
                    try {
                        // Trims the text and turns a decimal comma into a point, so 5,6 is read as
                        // 5.6; text that does not parse counts as 0.
                        glu = Float.parseFloat(builder.getEditText().getText().toString().trim().replace(',', '.'));
                    } catch (NumberFormatException e) {
                        glu = 0;
                    }
                    // Zero, negative or unreadable input shows a toast and returns before dismiss,
                    // so the dialog stays open for another try.
                    if (glu <= 0) {
                        ToastTool.showNormalShort(this, R.string.glu_input_error);
                        return;
                    }
                    dialog.dismiss();
                    addRecord(glu);
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private void addRecord(float glu) {
        Date now = new Date();
        GlucoseEntity entity = new GlucoseEntity();
        // The day key and the timestamp come from the same Date, so a reading always falls on the
        // day of its own timestamp.
        entity.setDateStr(dayFormat.format(now));
        entity.setTime(timeFormat.format(now));
        entity.setGlu(glu);
        entity.setUserId(UserUtils.getUserId());
        // The id joins the timestamp, which has second resolution, with the user id.
        entity.setDataId(entity.getTime() + "_" + entity.getUserId());
        glucoseService.saveOrUpdate(entity);
        // The preference copy is written after the database save, and reload() then runs with the
        // new reading already stored.
        SpUtils.saveJsonData("key_last_glu_data", entity);
        reload();
    }
}
