package com.selviro.blue.utils;

import com.lanremex.hyfit.MyApp;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The BLE module's trace file: each line is appended, with its time, to ble_log.txt in the app's
 * files folder.
 */
public class FileWriteUtils {

    public static synchronized void initWrite(String msg) {
        File file = new File(MyApp.getApplication().getFilesDir(), "ble_log.txt");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            LogUtils.e("ble log: " + e);
        }
    }
}
