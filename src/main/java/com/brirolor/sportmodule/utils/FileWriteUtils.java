package com.brirolor.sportmodule.utils;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the sport module.
 */
public class FileWriteUtils {

    /**
     * Makes the folder dirPath (with its parents) and the empty file fileName in it when they are
     * missing, and returns that file.
     */
    public static File makeFilePath(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
