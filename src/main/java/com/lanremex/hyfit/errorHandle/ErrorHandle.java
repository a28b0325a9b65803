package com.lanremex.hyfit.errorHandle;

import android.app.Application;
import android.util.Log;

import com.ys.module.log.LogUtils;

/**
 * What ErrorCaught does with an uncaught exception: logs it with its stack trace and then hands
 * it to the handler that was installed before (the system's, which ends the process). Without
 * one the process is ended here.
 */
public class ErrorHandle {
    private final Application application;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public ErrorHandle(Application application, Thread.UncaughtExceptionHandler previousHandler) {
        this.application = application;
        this.previousHandler = previousHandler;
    }

    public void excute(Thread thread, Throwable throwable) {
        LogUtils.e("uncaught exception in " + application.getPackageName() + " thread " + thread.getName() + ": " + Log.getStackTraceString(throwable));
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
