/*
 * String storage in private preference files named per call, all opened through
 * BaseApp.APP_CONTEXT, so it must not be used before the application's onCreate.
 */
package com.pelvolin.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvolin.frame.app.BaseApp;

/**
 * SharedPreferences工具类，按(文件名, key)存取
 */
public class SPUtil {

    public static String getString(String spName, String key, String defValue) {
        return sp(spName).getString(key, defValue);
    }

    public static void putString(String spName, String key, String value) {
        // apply() writes to disk asynchronously, while the new value is visible to reads at once.
        sp(spName).edit().putString(key, value).apply();
    }

    public static void remove(String spName, String key) {
        sp(spName).edit().remove(key).apply();
    }

    private static SharedPreferences sp(String spName) {
        return BaseApp.APP_CONTEXT.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
