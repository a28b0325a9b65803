/*
 * Gives shared-instance access to WorkoutEntity rows through the inherited liteOrm handle. It
 * lists all rows, one day's rows or an inclusive date range, and deletes one day or the whole
 * table.
 */
package com.lanremex.hyfit.databaseMoudle.workout;

import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.List;

public class WorkoutServiceImpl extends BaseService<WorkoutEntity> {

    private static final WorkoutServiceImpl INSTANCE = new WorkoutServiceImpl();

    public static WorkoutServiceImpl getInstance() {
        return INSTANCE;
    }

    private final String tabName = WorkoutEntity.class.getName().replaceAll("\\.", "_");

    @Override
    public List<WorkoutEntity> listAllData() {
        return liteOrm.query(QueryBuilder.create(WorkoutEntity.class).appendOrderDescBy("dateStr"));
    }

    public List<WorkoutEntity> listWorkListByDesc(String date) {
        // SQLite date() on both sides compares by calendar day only; results run from the latest
        // startTime down.
        return liteOrm.query(QueryBuilder.create(WorkoutEntity.class).where("date(dateStr)=date(?)", date).appendOrderDescBy("startTime"));
    }

    public List<WorkoutEntity> WorkListBetweenDesc(String minDate, String maxDate) {
        // BETWEEN is inclusive, so workouts on both minDate and maxDate are returned; if minDate
        // is after maxDate nothing matches.
        return liteOrm.query(QueryBuilder.create(WorkoutEntity.class).where("date(dateStr) between date(?) and date(?)", minDate, maxDate).appendOrderDescBy("startTime"));
    }


    @Override
    public void deleteAll() {
        liteOrm.deleteAll(WorkoutEntity.class);
    }

    @Override
    public WorkoutEntity findFirst(String date) {
        return null;
    }

    @Override
    public WorkoutEntity findLast() {
        return null;
    }

    @Override
    public WorkoutEntity findToday() {
        return null;
    }


    public void deleteDayData(String date) {
        // Deletes every workout whose dateStr falls on the given calendar day, leaving other days
        // untouched.
        liteOrm.delete(WhereBuilder.create(WorkoutEntity.class).where("date(dateStr) =date(?) ", date));
    }

}
