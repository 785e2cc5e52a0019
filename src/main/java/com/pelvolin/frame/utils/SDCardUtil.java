/*
 * Reads the external storage state and path, plus the system root directory path, from
 * Environment.
 */
package com.pelvolin.frame.utils;

import android.os.Environment;

/**
 * SD卡工具类
 */
public class SDCardUtil {

    public static boolean isSDCardEnable() {
        // True only for MEDIA_MOUNTED, so storage mounted read-only counts as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getRootDirectoryPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }
}
