package com.lanremex.hyfit.databaseMoudle.hr;

import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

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
