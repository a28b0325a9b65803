/*
 * Stores and reads blood-oxygen readings (DayBoEntity) in the shared database that
 * BaseService.initDatabase opens. Listing returns every row ordered by time. Deletion removes one
 * day or everything, and the three find methods return null.
 */
package com.lanremex.hyfit.databaseMoudle.bo;

import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.List;

/**
 * Process-wide singleton for blood-oxygen readings.
 */
public class BoServiceImpl extends BaseService<DayBoEntity> {

    private static final BoServiceImpl INSTANCE = new BoServiceImpl();

    private BoServiceImpl() {
    }

    public static BoServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Every record, latest first.
     */
    @Override
    public List<DayBoEntity> listAllData() {
        // Times in the form "yyyy-MM-dd HH:mm:ss" sort as text in time order, so descending order
        // puts the latest first.
        return liteOrm.query(QueryBuilder.create(DayBoEntity.class).appendOrderDescBy("time"));
    }

    @Override
    public DayBoEntity findLast() {
        return null;
    }

    @Override
    public DayBoEntity findFirst(String date) {
        return null;
    }

    @Override
    public DayBoEntity findToday() {
        return null;
    }

    public void deleteDayData(String date) {
        // Only the calendar dates are compared. date should be "yyyy-MM-dd"; SQLite's date() gives
        // NULL for text it cannot read, and then no row matches.
        liteOrm.delete(WhereBuilder.create(DayBoEntity.class).where("date(dateStr)=date(?)", date));
    }

    @Override
    public void deleteAll() {
        liteOrm.deleteAll(DayBoEntity.class);
    }
}
