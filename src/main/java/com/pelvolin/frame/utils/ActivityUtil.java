/*
 * Thin wrappers that start an activity by class, optionally with one string extra.
 */
package com.pelvolin.frame.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity跳转工具类
 */
public class ActivityUtil {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * 跳转并携带一个String参数，目标页用getStringExtra(key)读取
     */
    public static void startActivity(Activity activity, Class<?> cls, String key, String value) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }
}
