package com.lanremex.hyfit;

/**
 * The application every Robolectric test runs (robolectric.properties): MyApp, with the local
 * server started and "hyfit.server" pointing at it before MyApp starts, so no test reaches the
 * hosts the code names.
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        ServerTestSupport.server();
        super.onCreate();
    }
}
