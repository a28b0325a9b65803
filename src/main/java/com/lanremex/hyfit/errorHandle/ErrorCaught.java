/*
 * Installs itself as the process-wide default uncaught-exception handler and passes every uncaught
 * throwable to an ErrorHandle, which also receives the handler that was installed before.
 */
package com.lanremex.hyfit.errorHandle;

import android.app.Application;

public class ErrorCaught implements Thread.UncaughtExceptionHandler {


    private ErrorHandle errHandle;
    public ErrorCaught(Application application) {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        errHandle = new ErrorHandle(application, handler);
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        errHandle.excute(t, e);
    }

}
