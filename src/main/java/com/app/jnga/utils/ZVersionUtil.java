/*
 * Reads this app's own version code and display label from the package manager.
 */
package com.app.jnga.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用名称、版本号工具
 */
public class ZVersionUtil {

    /**
     * 版本号（versionCode），取不到时为0
     */
    public static int getVersionCode(Context context) {
        // The checked NameNotFoundException is caught and turned into the documented 0.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 应用名称（application 的 label）
     */
    public static String getAppName(Context context) {
        // toString() turns the CharSequence label into a plain String.
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
