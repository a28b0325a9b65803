package com.lanremex.hyfit.utils;

import com.lanremex.hyfit.MyApp;

public class UserUtils {

    public static String getUserId(){
        return GetDeviceId.getDeviceId(MyApp.getApplication());
    }
}
