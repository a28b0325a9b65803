package com.lanremex.hyfit.databaseMoudle.bp;

import com.lanremex.hyfit.ble.bean.DevBloodBean;
import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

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
