package com.lanremex.hyfit.databaseMoudle.step;

import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.lanremex.hyfit.databaseMoudle.util.DateUtils;
import com.lanremex.hyfit.function.home.fragment.ThirtyDayDataBean;
import com.lanremex.hyfit.utils.UserUtils;
import com.lanremex.hyfit.viewModule.history.HistoryDataBean;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Process-wide singleton for step data: the watch's step records (DayMinuteStepEntity) and the
 * day totals worked out from them (DayStepEntity).
 */
public class StepServiceImpl extends BaseService<DayStepEntity> {

    private static final StepServiceImpl INSTANCE = new StepServiceImpl();

    private StepServiceImpl() {
    }

    public static StepServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public List<DayStepEntity> listAllData() {
        return liteOrm.query(QueryBuilder.create(DayStepEntity.class).appendOrderDescBy("dateStr"));
    }

    /**
     * Stores a day's totals, replacing the stored totals of that day.
     */
    public void saveDayStep(DayStepEntity dayStepEntity) {
        liteOrm.save(dayStepEntity);
    }

    public void saveDayStep(List<DayStepEntity> dayStepEntityList) {
        liteOrm.save(dayStepEntityList);
    }

    /**
     * Stores step records; a record already stored for the same time replaces the old one.
     */
    public void saveDayMinuteStep(List<DayMinuteStepEntity> dayMinuteStepEntityList) {
        liteOrm.save(dayMinuteStepEntityList);
    }

    /**
     * The step records of one day ("yyyy-MM-dd"), earliest first.
     */
    public List<DayMinuteStepEntity> queryDayMinuteDataListAsc(String date) {
        return liteOrm.query(QueryBuilder.create(DayMinuteStepEntity.class).where("date(time)=date(?)", date).appendOrderAscBy("time"));
    }

    /**
     * The day's totals summed from its stored step records, with the current step goal as aim.
     * Never null: a day without records gives "0" for steps, distance, calorie and duration.
     */
    public DayStepEntity totalDataByMinuteData(String date) {
        return totalOf(date, queryDayMinuteDataListAsc(date));
    }

    /**
     * The user's totals of the day summed from the user's stored step records, as above.
     */
    public DayStepEntity totalDataByMinuteData(String userId, String date) {
        return totalOf(date, liteOrm.query(QueryBuilder.create(DayMinuteStepEntity.class)
                .where("userId=? and date(time)=date(?)", userId, date)));
    }

    static DayStepEntity totalOf(String date, Collection<DayMinuteStepEntity> records) {
        int steps = 0, distance = 0, calorie = 0, duration = 0;
        for (DayMinuteStepEntity record : records) {
            steps += record.getSteps();
            distance += record.getDistance();
            calorie += record.getCalorie();
            duration += record.getDuration();
        }
        DayStepEntity total = new DayStepEntity();
        total.setDateStr(date);
        total.setSteps(String.valueOf(steps));
        total.setDistance(String.valueOf(distance));
        total.setCalorie(String.valueOf(calorie));
        total.setDuration(String.valueOf(duration));
        total.setAim(UserUtils.getAim());
        return total;
    }

    /**
     * Every stored day total of the user, latest day first.
     */
    public List<DayStepEntity> listUserAllDayData(String userId) {
        return liteOrm.query(QueryBuilder.create(DayStepEntity.class).where("userId=?", userId).appendOrderDescBy("dateStr"));
    }

    /**
     * The user's latest stored day total, or null when none is stored.
     */
    public DayStepEntity getLastStep(String userId) {
        List<DayStepEntity> list = listUserAllDayData(userId);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The user's steps on the days from start to end ("yyyy-MM-dd"), both included.
     */
    public float sumWeekStep(String userId, String startDate, String endDate) {
        return sumSteps(liteOrm.query(QueryBuilder.create(DayStepEntity.class)
                .where("userId=? and date(dateStr) between date(?) and date(?)", userId, startDate, endDate)));
    }

    /**
     * The user's total steps and total distance (metres) on the days from start to end, both
     * included, as whole numbers: { steps, distance }.
     */
    public String[] avgData(String userId, String startDate, String endDate) {
        int steps = 0, distance = 0;
        for (DayStepEntity day : liteOrm.query(QueryBuilder.create(DayStepEntity.class)
                .where("userId=? and date(dateStr) between date(?) and date(?)", userId, startDate, endDate))) {
            steps += day.getSteps() == null ? 0 : Integer.parseInt(day.getSteps());
            distance += day.getDistance() == null ? 0 : Integer.parseInt(day.getDistance());
        }
        return new String[]{String.valueOf(steps), String.valueOf(distance)};
    }

    /**
     * The user's steps in the calendar month of the given date.
     */
    public float sumMonthStep(String userId, Date date) {
        return sumSteps(liteOrm.query(QueryBuilder.create(DayStepEntity.class)
                .where("userId=? and strftime('%Y-%m',dateStr)=strftime('%Y-%m',?)", userId, DateUtils.yyyyMMddSmp.format(date))));
    }

    /**
     * Steps per point, oldest first: type 1 gives the last 7 days and type 2 the last 31 days,
     * each ending today (a day's total); any other type the last 12 months ending this month (a
     * month's sum). A period without stored totals gives 0.
     */
    public List<HistoryDataBean> getWeekMonthAndYearData(int type) {
        List<HistoryDataBean> points = new ArrayList<>();
        boolean byDay = type == 1 || type == 2;
        for (int i = type == 1 ? -6 : type == 2 ? -30 : -11; i <= 0; i++) {
            Date date = byDay ? DateUtils.getTheDayAfterDate(new Date(), i) : com.ys.module.utils.DateUtils.getTheMonthAfterDate(new Date(), i);
            float steps = sumSteps(liteOrm.query(QueryBuilder.create(DayStepEntity.class).where(byDay
                    ? "date(dateStr)=date(?)" : "strftime('%Y-%m',dateStr)=strftime('%Y-%m',?)", DateUtils.yyyyMMddSmp.format(date))));
            String label = (byDay ? com.ys.module.utils.DateUtils.MM_DD_DATA : com.ys.module.utils.DateUtils.YYYY_MM_DATA).format(date);
            points.add(new HistoryDataBean(label, String.valueOf((int) steps)));
        }
        return points;
    }

    /**
     * The user's steps, distance (metres) and calorie on each of the last 30 days ending today,
     * oldest first; a day without stored totals gives zeros.
     */
    public List<ThirtyDayDataBean> getMonthData(String userId) {
        List<ThirtyDayDataBean> list = new ArrayList<>();
        for (int i = -29; i <= 0; i++) {
            String date = DateUtils.yyyyMMddSmp.format(DateUtils.getTheDayAfterDate(new Date(), i));
            int steps = 0, distance = 0, calorie = 0;
            for (DayStepEntity day : liteOrm.query(QueryBuilder.create(DayStepEntity.class)
                    .where("userId=? and date(dateStr)=date(?)", userId, date))) {
                steps += day.getSteps() == null ? 0 : Integer.parseInt(day.getSteps());
                distance += day.getDistance() == null ? 0 : Integer.parseInt(day.getDistance());
                calorie += day.getCalorie() == null ? 0 : Integer.parseInt(day.getCalorie());
            }
            list.add(new ThirtyDayDataBean(date, steps, distance, calorie));
        }
        return list;
    }

    private static float sumSteps(List<DayStepEntity> days) {
        float sum = 0;
        for (DayStepEntity day : days) {
            if (day.getSteps() != null) {
                sum += Float.parseFloat(day.getSteps());
            }
        }
        return sum;
    }

    @Override
    public DayStepEntity findLast() {
        return null;
    }

    @Override
    public DayStepEntity findFirst(String date) {
        return null;
    }

    @Override
    public DayStepEntity findToday() {
        return null;
    }

    /**
     * Removes the day's totals and step records.
     */
    public void deleteDayData(String date) {
        liteOrm.delete(WhereBuilder.create(DayStepEntity.class).where("date(dateStr)=date(?)", date));
        liteOrm.delete(WhereBuilder.create(DayMinuteStepEntity.class).where("date(time)=date(?)", date));
    }

    @Override
    public void deleteAll() {
        liteOrm.deleteAll(DayStepEntity.class);
        liteOrm.deleteAll(DayMinuteStepEntity.class);
    }
}
