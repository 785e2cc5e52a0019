/*
 * Shows short toasts through the application context, moving to the main thread when called from
 * another thread.
 */
package com.pelvolin.frame.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pelvolin.frame.app.BaseApp;

/**
 * Toast工具类，可在任意线程调用
 */
public class ToastUtil {

    public static void toastShort(final String msg) {
        // Null messages, and calls made before BaseApp.onCreate, are ignored.
        if (msg == null || BaseApp.APP_CONTEXT == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApp.APP_CONTEXT, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Re-posts the same call to the main looper, where the first branch then shows the
            // toast.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    toastShort(msg);
                }
            });
        }
    }
}
