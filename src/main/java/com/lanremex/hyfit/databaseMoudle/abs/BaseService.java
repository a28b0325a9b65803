package com.lanremex.hyfit.databaseMoudle.abs;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

import java.util.List;

/**
 * Base of the table services. All services share one database, opened by initDatabase, which the
 * application calls once in onCreate before any service is used.
 */
public abstract class BaseService<T> {
    private static final String DB_NAME = "hyfit.db";
    private static Context dbContext;

    protected static LiteOrm liteOrm;

    /**
     * Opens the app's database. A second call with the same application keeps the open one.
     */
    public static synchronized void initDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        if (liteOrm == null || dbContext != appContext) {
            liteOrm = LiteOrm.newSingleInstance(appContext, DB_NAME);
            dbContext = appContext;
        }
    }

    public abstract List<T> listAllData();

    public abstract T findLast();

    public abstract T findFirst(String date);

    public abstract T findToday();

    public abstract void deleteAll();

    /**
     * Stores the entity; a stored row with the same dataId is replaced.
     */
    public void saveOrUpdate(T t) {
        liteOrm.save(t);
    }

    public void saveOrUpdate(List<T> list) {
        liteOrm.save(list);
    }
}
