/*
 * Base activity that can make the status bar translucent, adds itself to a shared set of open
 * activities on creation and removes itself on destruction. finishAllActivities() snapshots and
 * clears that set, then finishes each activity still running. Permission results are passed on to
 * PermissionHelper so its pending callback receives them.
 */
package com.pelvolin.frame.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.pelvolin.frame.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Activity基类：mActivity、泛型getView、沉浸式状态栏、权限回调转发、记录打开的Activity
 */
public class BaseFrameActivity extends AppCompatActivity {

    /** 当前打开（未销毁）的Activity，供AppUtil.quitSystem()使用 */
    private static final Set<Activity> OPEN_ACTIVITIES =
            Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    protected BaseFrameActivity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is added before super.onCreate, ahead of any content view a subclass
        // sets.
        if (isImmerse()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        // The set is backed by a WeakHashMap, so an activity that never reaches onDestroy is still
        // dropped once it is garbage-collected. Every access locks the set because WeakHashMap is
        // not synchronized.
        synchronized (OPEN_ACTIVITIES) {
            OPEN_ACTIVITIES.add(this);
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (OPEN_ACTIVITIES) {
            OPEN_ACTIVITIES.remove(this);
        }
        super.onDestroy();
    }

    /**
     * 是否使用沉浸式（半透明）状态栏，子类可覆盖
     */
    protected boolean isImmerse() {
        return true;
    }

    /**
     * Unchecked cast: asking for the wrong view type fails with ClassCastException at the call
     * site, and a missing id returns null.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the framework's own handling so PermissionHelper can deliver its pending
        // callback.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 关闭所有打开的Activity（AppUtil.quitSystem()调用）
     */
    public static void finishAllActivities() {
        ArrayList<Activity> list;
        synchronized (OPEN_ACTIVITIES) {
            // Copied and cleared under the lock, so the loop below iterates a private list rather
            // than the shared set.
            list = new ArrayList<>(OPEN_ACTIVITIES);
            OPEN_ACTIVITIES.clear();
        }
        for (Activity activity : list) {
            // Activities already finishing are skipped.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
