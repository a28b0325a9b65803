package com.lanremex.hyfit.databaseMoudle.hr;

import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.lanremex.hyfit.viewModule.history.HistoryDataBean;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide singleton for heart-rate readings.
 */
public class HrServiceImpl extends BaseService<DayHrEntity> {

    private static final HrServiceImpl INSTANCE = new HrServiceImpl();

    private HrServiceImpl() {
    }

    public static HrServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Every reading, latest first.
     */
    @Override
    public List<DayHrEntity> listAllData() {
        return liteOrm.query(QueryBuilder.create(DayHrEntity.class).appendOrderDescBy("time"));
    }

    public List<DayHrEntity> ListAllData() {
        return listAllData();
    }

    /**
     * The readings of one day ("yyyy-MM-dd"), earliest first.
     */
    public List<DayHrEntity> listHrListByAsc(String date) {
        return liteOrm.query(QueryBuilder.create(DayHrEntity.class).where("date(dateStr)=date(?)", date).appendOrderAscBy("time"));
    }

    /**
     * The highest (value) and lowest (minValue) heart rate per point, oldest first: type 1 gives the last 7 days and type 2 the last 31 days, each
     * ending today; any other type the last 12 months ending this month. A period without readings
     * gives 0.
     */
    public List<HistoryDataBean> getPointData(int type) {
        List<HistoryDataBean> points = new ArrayList<>();
        boolean byDay = type == 1 || type == 2;
        for (int i = type == 1 ? -6 : type == 2 ? -30 : -11; i <= 0; i++) {
            Date date = byDay ? DateUtils.getTheDayAfterDate(new Date(), i) : DateUtils.getTheMonthAfterDate(new Date(), i);
            int min = 0, max = 0;
            for (DayHrEntity reading : liteOrm.query(QueryBuilder.create(DayHrEntity.class).where(byDay
                    ? "date(dateStr)=date(?)" : "strftime('%Y-%m',dateStr)=strftime('%Y-%m',?)", DateUtils.YYYY_MM_DD_DATA.format(date)))) {
                if (reading.getCount() > 0) {
                    min = min == 0 ? reading.getCount() : Math.min(min, reading.getCount());
                    max = Math.max(max, reading.getCount());
                }
            }
            String label = (byDay ? DateUtils.MM_DD_DATA : DateUtils.YYYY_MM_DATA).format(date);
            points.add(new HistoryDataBean(label, String.valueOf(max), String.valueOf(min)));
        }
        return points;
    }

    @Override
    public DayHrEntity findLast() {
        return null;
    }

    /**
     * The latest reading of the given day, or null when that day has none.
     */
    public DayHrEntity findLast(String date) {
        List<DayHrEntity> list = liteOrm.query(QueryBuilder.create(DayHrEntity.class).where("date(dateStr)=date(?)", date).appendOrderDescBy("time"));
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public DayHrEntity findFirst(String date) {
        return null;
    }

    @Override
    public DayHrEntity findToday() {
        return null;
    }

    public void delete(String dataId) {
        liteOrm.delete(WhereBuilder.create(DayHrEntity.class).where("dataId=?", dataId));
    }

    public void deleteDayData(String date) {
        liteOrm.delete(WhereBuilder.create(DayHrEntity.class).where("date(dateStr)=date(?)", date));
    }

    @Override
    public void deleteAll() {
        liteOrm.deleteAll(DayHrEntity.class);
    }
}
