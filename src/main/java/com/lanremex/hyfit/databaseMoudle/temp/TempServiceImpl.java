/*
 * Reads and deletes DayTempEntity temperature rows through the inherited liteOrm handle, and turns
 * them into chart data. List, lookup and delete calls go through LiteOrm query builders. Per-day
 * and per-month statistics come from raw SQLite aggregate queries on the table name derived from
 * the entity class. getPointData drives the chart: it walks back over days or months, asks
 * getMaxAvgMin or totalData for each period, and keeps only the average as that point's value,
 * labelled with the period's date.
 */
package com.lanremex.hyfit.databaseMoudle.temp;

import android.database.Cursor;

import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.lanremex.hyfit.viewModule.history.HistoryDataBean;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TempServiceImpl extends BaseService<DayTempEntity> {


    private TempServiceImpl() {
    }

    /**
     * The single shared instance; the private constructor keeps other code from making more.
     */
    private static final TempServiceImpl INSTANCE = new TempServiceImpl();

    public static TempServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The raw SQL below uses this name, so it has to match the table the ORM created for
     * DayTempEntity. The name is the fully qualified class name with dots turned into underscores,
     * giving com_lanremex_hyfit_databaseMoudle_temp_DayTempEntity.
     */
    private final String tabName = DayTempEntity.class.getName().replaceAll("\\.", "_");

    @Override
    public List<DayTempEntity> listAllData() {
        // Newest dateStr first; rows that share a dateStr come back in whatever order the database
        // returns them.
        return liteOrm.query(QueryBuilder.create(DayTempEntity.class).appendOrderDescBy("dateStr"));
    }

    public List<DayTempEntity> listTempListByDesc(String date) {
        // date() on both sides compares by calendar day only, so an argument with a time part
        // still matches; results run from the latest time down.
        return liteOrm.query(QueryBuilder.create(DayTempEntity.class).where("date(dateStr)=date(?)", date).appendOrderDescBy("time"));
    }

    @Override
    public DayTempEntity findLast() {
        // Sorting by dateStr and then time, both descending, puts the most recent reading at index
        // 0; an empty table gives null.
        List<DayTempEntity> bloodOxygenDataList = liteOrm.query(QueryBuilder.create(DayTempEntity.class).appendOrderDescBy("dateStr").appendOrderDescBy("time"));
        if (bloodOxygenDataList != null && bloodOxygenDataList.size() > 0) {
            DayTempEntity bloodOxygenDataBean = bloodOxygenDataList.get(0);
            return bloodOxygenDataBean;
        }
        return null;
    }

    /**
     * Same filter as listTempListByDesc, but returns only the latest reading of that day, or null
     * when the day has none.
     */
    public DayTempEntity findLast(String date) {
        List<DayTempEntity> bloodOxygenDataList = liteOrm.query(QueryBuilder.create(DayTempEntity.class).where("date(dateStr)=date(?)", date).appendOrderDescBy("time"));
        if (bloodOxygenDataList != null && bloodOxygenDataList.size() > 0) {
            DayTempEntity bloodOxygenDataBean = bloodOxygenDataList.get(0);
            return bloodOxygenDataBean;
        }
        return null;
    }


    @Override
    public DayTempEntity findFirst(String date) {
        return null;
    }

    /**
     * Removes every row whose dataId equals the argument; no match deletes nothing.
     */
    public void delete(String dataId) {
        liteOrm.delete(WhereBuilder.create(DayTempEntity.class).where("dataId=?", dataId));
    }

    @Override
    public DayTempEntity findToday() {
        return null;
    }

    @Override
    public void deleteAll() {
        liteOrm.deleteAll(DayTempEntity.class);
    }


    /**
     * Returns min, avg and max of count over one day's readings. ifnull turns the NULL aggregates
     * of an empty day into 0, so such a day yields 0 for all three instead of a parse failure. If
     * liteOrm or its database is unavailable, or the query throws, the new bean is returned as it
     * was built. Example: readings 36.5 and 37.0 give min 36.5, avg 36.75, max 37.0.
     */
    public MaxAvgMinTempBean getMaxAvgMin(String date) {
        MaxAvgMinTempBean maxAvgMin = new MaxAvgMinTempBean();
        if (liteOrm != null && liteOrm.getReadableDatabase() != null) {
            // The string begins after the select keyword, which is prepended in the rawQuery call;
            // the ? is bound to the date argument.
            String sql = " ifnull(min(count),0) as min , ifnull(avg(count),0) as avg, ifnull(max(count),0) as max  from " + tabName +
                    " where  date(dateStr) =date(?)";
            try {
                Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql, new String[]{date});
                if (cursor != null) {
                    // An aggregate query without GROUP BY yields exactly one row, so one
                    // moveToNext reads it; each value comes back as text and is parsed with
                    // Float.valueOf.
                    if (cursor.moveToNext()) {
                        String max = cursor.getString(cursor.getColumnIndex("max"));
                        maxAvgMin.setMax(Float.valueOf(max));

                        String avg = cursor.getString(cursor.getColumnIndex("avg"));
                        maxAvgMin.setAvg(Float.valueOf(avg));

                        String min = cursor.getString(cursor.getColumnIndex("min"));
                        maxAvgMin.setMin(Float.valueOf(min));
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return maxAvgMin;
    }


    /**
     * Builds chart points from oldest to newest, each labelled with its day or month and valued
     * with that period's average count as text. Type 1 gives 7 daily points, type 2 gives 31, and
     * any other value gives 12 monthly points; a period with no readings gets an average of 0.
     */
    public List<HistoryDataBean> getPointData(int type) {
        List<HistoryDataBean> pointBeanList = new ArrayList<>();

        // type 1: last 7 days, type 2: last 31 days, otherwise: last 12 months
        if (type == 1 || type == 2) {
            // Offsets count from today: -6..0 covers today and the six days before, and -30..0
            // covers thirty-one days.
            int limitDay = -6;
            if (type == 2) {
                limitDay = -30;
            }
            for (int i = limitDay; i <= 0; i++) {
                Date date = DateUtils.getTheDayAfterDate(new Date(), i);
                String XDate = DateUtils.MM_DD_DATA.format(date);
                // One database query per day, so type 2 runs 31 queries.
                MaxAvgMinTempBean maxAvgMinBean = getMaxAvgMin(DateUtils.YYYY_MM_DD_DATA.format(date));

                if (maxAvgMinBean == null) {
                    HistoryDataBean pointBean = new HistoryDataBean(XDate, "0");
                    pointBeanList.add(pointBean);
                } else {
                    HistoryDataBean pointBean = new HistoryDataBean(XDate, String.valueOf(maxAvgMinBean.getAvg()));
                    pointBeanList.add(pointBean);
                }

            }
        } else {
            for (int i = -11; i <= 0; i++) {
                // Steps back one month at a time, -11 through 0, covering the current month and
                // the eleven before it.
                Date date = DateUtils.getTheMonthAfterDate(new Date(), i);
                String XDate = DateUtils.YYYY_MM_DATA.format(date);
                // A full day date is passed, though totalData compares only its year and month.
                MaxAvgMinTempBean maxAvgMinBean = totalData(DateUtils.YYYY_MM_DD_DATA.format(date));
                HistoryDataBean pointBean = new HistoryDataBean(XDate, String.valueOf(maxAvgMinBean.getAvg()));
                pointBeanList.add(pointBean);
            }
        }
        return pointBeanList;
    }


    /**
     * Like getMaxAvgMin, but over every reading in the calendar month of the given date, matched
     * by comparing strftime('%Y-%m') of the stored dateStr with that of the argument. Returns the
     * new bean early when the database is unavailable.
     */
    private MaxAvgMinTempBean totalData(String date) {
        MaxAvgMinTempBean maxAvgMin = new MaxAvgMinTempBean();
        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
            return maxAvgMin;
        }


        String sql = "select ifnull(max(count),0) as max, ifnull(min(count),0) as min, ifnull(avg(count),0) as avg  from " +
                tabName + " where strftime('%Y-%m',dateStr) = strftime('%Y-%m',?)";

        try {
            // Columns are looked up by alias, so their order, which differs from getMaxAvgMin,
            // does not matter.
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{date});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String max = cursor.getString(cursor.getColumnIndex("max"));
                    maxAvgMin.setMax(Float.valueOf(max));

                    String avg = cursor.getString(cursor.getColumnIndex("avg"));
                    maxAvgMin.setAvg(Float.valueOf(avg));

                    String min = cursor.getString(cursor.getColumnIndex("min"));
                    maxAvgMin.setMin(Float.valueOf(min));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return maxAvgMin;
    }


}
