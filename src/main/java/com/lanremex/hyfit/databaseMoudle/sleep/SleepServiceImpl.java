package com.lanremex.hyfit.databaseMoudle.sleep;

import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.lanremex.hyfit.viewModule.history.HistoryDataBean;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide singleton for sleep, one DaySleepEntity per day.
 */
public class SleepServiceImpl extends BaseService<DaySleepEntity> {

    private static final SleepServiceImpl INSTANCE = new SleepServiceImpl();

    private SleepServiceImpl() {
    }

    public static SleepServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Every day's sleep, latest day first.
     */
    @Override
    public List<DaySleepEntity> listAllData() {
        return liteOrm.query(QueryBuilder.create(DaySleepEntity.class).appendOrderDescBy("dateStr"));
    }

    public void saveSleepData(List<DaySleepEntity> daySleepEntityList) {
        liteOrm.save(daySleepEntityList);
    }

    /**
     * The user's latest stored night, or null when none is stored.
     */
    public DaySleepEntity getLastSleep(String userId) {
        List<DaySleepEntity> list = liteOrm.query(QueryBuilder.create(DaySleepEntity.class).where("userId=?", userId).appendOrderDescBy("dateStr"));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The sleep filed under the given day ("yyyy-MM-dd"), or null when there is none.
     */
    public DaySleepEntity getDaySleepData(String date) {
        List<DaySleepEntity> list = liteOrm.query(QueryBuilder.create(DaySleepEntity.class).where("date(dateStr)=date(?)", date));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Average minutes per recorded night on the days from start to end ("yyyy-MM-dd"), both
     * included: { deep, light, sleep time, awake }, each "0" when no night is recorded.
     */
    public String[] avgData(String startDate, String endDate) {
        List<DaySleepEntity> list = liteOrm.query(QueryBuilder.create(DaySleepEntity.class)
                .where("date(dateStr) between date(?) and date(?)", startDate, endDate));
        int deep = 0, light = 0, sleepTime = 0, awake = 0;
        for (DaySleepEntity day : list) {
            deep += day.getDeep();
            light += day.getLight();
            sleepTime += day.getSleepTime();
            awake += day.getAwake();
        }
        int nights = Math.max(list.size(), 1);
        return new String[]{String.valueOf(deep / nights), String.valueOf(light / nights),
                String.valueOf(sleepTime / nights), String.valueOf(awake / nights)};
    }

    /**
     * Minutes asleep (the average of the period's recorded nights) per point, oldest first: type 1 gives the last 7 days and type 2 the last 31 days, each
     * ending today; any other type the last 12 months ending this month. A period without readings
     * gives 0.
     */
    public List<HistoryDataBean> getWeekMonthAndYearData(int type) {
        List<HistoryDataBean> points = new ArrayList<>();
        boolean byDay = type == 1 || type == 2;
        for (int i = type == 1 ? -6 : type == 2 ? -30 : -11; i <= 0; i++) {
            Date date = byDay ? DateUtils.getTheDayAfterDate(new Date(), i) : DateUtils.getTheMonthAfterDate(new Date(), i);
            List<DaySleepEntity> nights = liteOrm.query(QueryBuilder.create(DaySleepEntity.class).where(byDay
                    ? "date(dateStr)=date(?)" : "strftime('%Y-%m',dateStr)=strftime('%Y-%m',?)", DateUtils.YYYY_MM_DD_DATA.format(date)));
            int minutes = 0;
            for (DaySleepEntity night : nights) {
                minutes += night.getSleepTime();
            }
            String label = (byDay ? DateUtils.MM_DD_DATA : DateUtils.YYYY_MM_DATA).format(date);
            points.add(new HistoryDataBean(label, String.valueOf(nights.isEmpty() ? 0 : minutes / nights.size())));
        }
        return points;
    }

    @Override
    public DaySleepEntity findLast() {
        return null;
    }

    @Override
    public DaySleepEntity findFirst(String date) {
        return null;
    }

    @Override
    public DaySleepEntity findToday() {
        return null;
    }

    public void deleteDayData(String date) {
        liteOrm.delete(WhereBuilder.create(DaySleepEntity.class).where("date(dateStr)=date(?)", date));
    }

    @Override
    public void deleteAll() {
        liteOrm.deleteAll(DaySleepEntity.class);
    }
}
