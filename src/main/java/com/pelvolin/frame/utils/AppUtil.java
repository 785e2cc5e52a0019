/*
 * Exits the app by finishing every activity tracked by BaseFrameActivity and then killing the
 * current process.
 */
package com.pelvolin.frame.utils;

import android.os.Process;

import com.pelvolin.frame.app.BaseFrameActivity;

/**
 * 应用工具类
 */
public class AppUtil {

    /**
     * 退出程序：关闭所有打开的Activity，然后结束进程
     */
    public static void quitSystem() {
        BaseFrameActivity.finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
