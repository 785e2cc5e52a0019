/*
 * Reads the device identifier from TelephonyManager; both methods return the same getDeviceId
 * value, which Android provides only to callers holding the phone-state permission.
 */
package com.app.jnga.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * =========================================================
 * 描    述： 设备信息
 * =========================================================
 */
public class ZUtil {

    public static String getTelephony(Context context) {
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        return TelephonyMgr.getDeviceId();
    }

    //IMEI码
    public static String getDeviceId(Context context) {
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return TelephonyMgr.getDeviceId();
    }
}
