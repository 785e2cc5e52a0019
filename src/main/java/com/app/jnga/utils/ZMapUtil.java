/*
 * Checks whether an app is installed by asking the package manager for its package info.
 */
package com.app.jnga.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 地图应用工具
 */
public class ZMapUtil {

    /**
     * 是否安装了某个应用（如百度地图 com.baidu.BaiduMap）
     */
    public static boolean isAvilible(Context context, String packageName) {
        // A missing package surfaces only as NameNotFoundException, which is mapped to false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
