/*
 * Gives the app one shared entry point to the stored glucose readings. All queries and deletes go
 * through the liteOrm handle inherited from BaseService.
 */
package com.lanremex.hyfit.databaseMoudle.glu;

import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * Process-wide singleton for blood-glucose records.
 */
public class GlucoseServiceImpl extends BaseService<GlucoseEntity> {

    /**
     * Built eagerly when the class loads, and the private constructor below keeps it the only
     * instance.
     */
    private static final GlucoseServiceImpl INSTANCE = new GlucoseServiceImpl();

    private GlucoseServiceImpl() {
    }

    public static GlucoseServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Every record, latest first.
     */
    @Override
    public List<GlucoseEntity> listAllData() {
        // Sorting this text column gives chronological order because the "yyyy-MM-dd HH:mm:ss"
        // form is fixed-width and zero-padded.
        return liteOrm.query(QueryBuilder.create(GlucoseEntity.class).appendOrderDescBy("time"));
    }

    @Override
    public GlucoseEntity findLast() {
        return null;
    }

    @Override
    public GlucoseEntity findFirst(String date) {
        return null;
    }

    @Override
    public GlucoseEntity findToday() {
        return null;
    }

    @Override
    public void deleteAll() {
        // Removes every glucose row, whatever its userId.
        liteOrm.deleteAll(GlucoseEntity.class);
    }
}
