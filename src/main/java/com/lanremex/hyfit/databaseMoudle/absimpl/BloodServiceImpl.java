/*
 * Reads blood-pressure readings (DevBloodBean) through the liteOrm that BaseService.initDatabase
 * opens, so that call must come first. Today's readings come from one query, todayData, earliest
 * first: findToday takes its last row and todayMinAvgMaxBlood folds all of them into one summary.
 * findLast and findFirst return null.
 */
package com.lanremex.hyfit.databaseMoudle.absimpl;

import com.lanremex.hyfit.ble.bean.DevBloodBean;
import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.lanremex.hyfit.databaseMoudle.util.DateUtils;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.Date;
import java.util.List;

/**
 * Process-wide singleton over the blood-pressure readings, as the older blood screens read them.
 */
public class BloodServiceImpl extends BaseService<DevBloodBean> {

    private static final BloodServiceImpl INSTANCE = new BloodServiceImpl();

    private BloodServiceImpl() {
    }

    public static BloodServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public List<DevBloodBean> listAllData() {
        return liteOrm.query(QueryBuilder.create(DevBloodBean.class).appendOrderDescBy("dateTimeStr"));
    }

    /**
     * Same result as listAllData, under a capitalized name.
     */
    public List<DevBloodBean> ListAllData() {
        return listAllData();
    }

    @Override
    public DevBloodBean findLast() {
        return null;
    }

    @Override
    public DevBloodBean findFirst(String date) {
        return null;
    }

    /**
     * Today's latest reading, or null when there is none today.
     */
    @Override
    public DevBloodBean findToday() {
        List<DevBloodBean> list = todayData();
        // todayData sorts ascending, so the last element is the latest reading.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * Today's lowest, average and highest readings as { minHigh, minLow, avgHigh, avgLow,
     * maxHigh, maxLow }; each is "0" when there is no reading today.
     */
    public String[] todayMinAvgMaxBlood() {
        List<DevBloodBean> list = todayData();
        int minH = 0, minL = 0, maxH = 0, maxL = 0, sumH = 0, sumL = 0;
        for (int i = 0; i < list.size(); i++) {
            DevBloodBean bean = list.get(i);
            // The first reading seeds both minimums; a start of 0 would otherwise stay the
            // minimum. The maximums start at 0 and need no seed.
            if (i == 0 || bean.getBpH() < minH) minH = bean.getBpH();
            if (i == 0 || bean.getBpL() < minL) minL = bean.getBpL();
            if (bean.getBpH() > maxH) maxH = bean.getBpH();
            if (bean.getBpL() > maxL) maxL = bean.getBpL();
            sumH += bean.getBpH();
            sumL += bean.getBpL();
        }
        // Example: two readings of 120 and 125 give sumH 245, 245 / 2 = 122.5, and Math.round
        // makes it 123.
        int avgH = list.isEmpty() ? 0 : Math.round((float) sumH / list.size());
        int avgL = list.isEmpty() ? 0 : Math.round((float) sumL / list.size());
        return new String[]{"" + minH, "" + minL, "" + avgH, "" + avgL, "" + maxH, "" + maxL};
    }

    private List<DevBloodBean> todayData() {
        // SQLite's date() keeps only the calendar day on both sides, so a reading taken at any
        // time today matches.
        return liteOrm.query(QueryBuilder.create(DevBloodBean.class)
                .where("date(dateTimeStr)=date(?)", DateUtils.yyyyMMddSmp.format(new Date())).appendOrderAscBy("dateTimeStr"));
    }

    @Override
    public void deleteAll() {
        liteOrm.deleteAll(DevBloodBean.class);
    }
}
