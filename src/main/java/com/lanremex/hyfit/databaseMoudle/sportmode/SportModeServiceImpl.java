/*
 * Gives the app one shared entry point to the stored sport-mode sessions. Queries and deletes go
 * through the liteOrm handle inherited from BaseService.
 */
package com.lanremex.hyfit.databaseMoudle.sportmode;

import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * Process-wide singleton for the watch's sport-mode records.
 */
public class SportModeServiceImpl extends BaseService<SportModeEntity> {

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static final SportModeServiceImpl INSTANCE = new SportModeServiceImpl();

    private SportModeServiceImpl() {
    }

    public static SportModeServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Every record, latest first.
     */
    @Override
    public List<SportModeEntity> listAllData() {
        // Orders by the time text, which sorts by start because "yyyy-MM-dd HH:mm:ss" is
        // fixed-width and zero-padded.
        return liteOrm.query(QueryBuilder.create(SportModeEntity.class).appendOrderDescBy("time"));
    }

    @Override
    public SportModeEntity findLast() {
        return null;
    }

    @Override
    public SportModeEntity findFirst(String date) {
        return null;
    }

    @Override
    public SportModeEntity findToday() {
        return null;
    }

    @Override
    public void deleteAll() {
        // Removes every sport-mode row for all users.
        liteOrm.deleteAll(SportModeEntity.class);
    }
}
