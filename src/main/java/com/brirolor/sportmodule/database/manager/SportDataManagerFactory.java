package com.brirolor.sportmodule.database.manager;

import android.content.Context;

import com.lanremex.hyfit.MyApp;
import com.litesuits.orm.LiteOrm;

/**
 * Hands out the sport database's manager, opened on first use with the application's context
 * (again when the application has changed, as between test runs).
 */
public class SportDataManagerFactory {

    private static final String DB_NAME = "sport.db";
    private static final SportDataManagerFactory ourInstance = new SportDataManagerFactory();

    private SportDataManager sportDataManager;
    private Context dbContext;

    public static SportDataManagerFactory getInstance() {
        return ourInstance;
    }

    private SportDataManagerFactory() {
    }

    public synchronized SportDataManager getSportDataManager() {
        Context appContext = MyApp.getApplication();
        if (sportDataManager == null || dbContext != appContext) {
            sportDataManager = new SportDataManager(LiteOrm.newSingleInstance(appContext, DB_NAME));
            dbContext = appContext;
        }
        return sportDataManager;
    }
}
