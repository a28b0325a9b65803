package com.lanremex.hyfit.databaseMoudle.bp;

import com.lanremex.hyfit.ble.bean.DevBloodBean;
import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.lanremex.hyfit.viewModule.history.HistoryDataBean;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide singleton for blood-pressure readings (the watch's DevBloodBean records).
 */
public class BpServiceImpl extends BaseService<DevBloodBean> {

    private static final BpServiceImpl INSTANCE = new BpServiceImpl();

    private BpServiceImpl() {
    }

    public static BpServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Every reading, latest first.
     */
    @Override
    public List<DevBloodBean> listAllData() {
        return liteOrm.query(QueryBuilder.create(DevBloodBean.class).appendOrderDescBy("dateTimeStr"));
    }

    /**
     * The readings of one day ("yyyy-MM-dd"), earliest first.
     */
    public List<DevBloodBean> listBpListByAsc(String date) {
        return liteOrm.query(QueryBuilder.create(DevBloodBean.class).where("date(dateStr)=date(?)", date).appendOrderAscBy("dateTimeStr"));
    }

    /**
     * The average systolic (value) and diastolic (minValue) pressure per point, oldest first: type 1 gives the last 7 days and type 2 the last 31 days, each
     * ending today; any other type the last 12 months ending this month. A period without readings
     * gives 0.
     */
    public List<HistoryDataBean> getWeekMonthAndYearData(int type) {
        List<HistoryDataBean> points = new ArrayList<>();
        boolean byDay = type == 1 || type == 2;
        for (int i = type == 1 ? -6 : type == 2 ? -30 : -11; i <= 0; i++) {
            Date date = byDay ? DateUtils.getTheDayAfterDate(new Date(), i) : DateUtils.getTheMonthAfterDate(new Date(), i);
            List<DevBloodBean> readings = liteOrm.query(QueryBuilder.create(DevBloodBean.class).where(byDay
                    ? "date(dateStr)=date(?)" : "strftime('%Y-%m',dateStr)=strftime('%Y-%m',?)", DateUtils.YYYY_MM_DD_DATA.format(date)));
            int high = 0, low = 0;
            for (DevBloodBean reading : readings) {
                high += reading.getBpH();
                low += reading.getBpL();
            }
            int count = Math.max(readings.size(), 1);
            String label = (byDay ? DateUtils.MM_DD_DATA : DateUtils.YYYY_MM_DATA).format(date);
            points.add(new HistoryDataBean(label, String.valueOf(high / count), String.valueOf(low / count)));
        }
        return points;
    }

    @Override
    public DevBloodBean findLast() {
        return null;
    }

    /**
     * The latest reading of the given day, or null when that day has none.
     */
    public DevBloodBean findLast(String date) {
        List<DevBloodBean> list = liteOrm.query(QueryBuilder.create(DevBloodBean.class).where("date(dateStr)=date(?)", date).appendOrderDescBy("dateTimeStr"));
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public DevBloodBean findFirst(String date) {
        return null;
    }

    @Override
    public DevBloodBean findToday() {
        return null;
    }

    public void deleteDayData(String date) {
        liteOrm.delete(WhereBuilder.create(DevBloodBean.class).where("date(dateStr)=date(?)", date));
    }

    @Override
    public void deleteAll() {
        liteOrm.deleteAll(DevBloodBean.class);
    }
}
