package com.lanremex.hyfit.utils;

import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.sharedpreferences.SpUtils;

public class UserUtils {

    public static String getUserId(){
        return GetDeviceId.getDeviceId(MyApp.getApplication());
    }

    /**
     * The daily step aim the user set (5000 until one is set).
     */
    public static String getAim(){
        return (String) SpUtils.getData("key_step_aim", "5000");
    }
}
