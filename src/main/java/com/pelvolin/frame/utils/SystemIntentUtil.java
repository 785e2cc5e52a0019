/*
 * Opens the dialer prefilled with a number, showing a toast instead of throwing when no app
 * handles the dial intent.
 */
package com.pelvolin.frame.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用系统功能的Intent
 */
public class SystemIntentUtil {

    /**
     * 打开拨号界面（ACTION_DIAL，不需要权限）
     */
    public static void call(Activity activity, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShort("无法打开拨号界面");
        }
    }
}
