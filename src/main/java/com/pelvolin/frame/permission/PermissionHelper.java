/*
 * Requests runtime permissions and holds one pending callback in static fields until the result
 * comes back. requestPermission calls onGranted at once when nothing is missing; otherwise it asks
 * only for the missing permissions. BaseFrameActivity forwards the result to
 * onRequestPermissionsResult, which clears the pending state and reports either the first denial
 * or success. A new request made before the previous result arrives replaces the pending callback.
 */
package com.pelvolin.frame.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请；结果由BaseFrameActivity.onRequestPermissionsResult转交
 */
public class PermissionHelper {

    /**
     * Fixed request code that marks results as belonging to this helper; results with other codes
     * are ignored.
     */
    private static final int REQUEST_CODE = 0x7A01;
    private static PermissionsResultAction pendingAction;
    private static String[] pendingPermissions;

    public static void requestPermission(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are collected and requested.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        pendingAction = action;
        pendingPermissions = missing.toArray(new String[missing.size()]);
        ActivityCompat.requestPermissions(activity, pendingPermissions, REQUEST_CODE);
    }

    /**
     * 由BaseFrameActivity调用，分发权限申请结果
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingAction == null) {
            return;
        }
        PermissionsResultAction action = pendingAction;
        String[] requested = pendingPermissions;
        // Cleared before calling back, so the callback can start a new request.
        pendingAction = null;
        pendingPermissions = null;
        if (permissions == null || grantResults == null || permissions.length == 0) {
            // An empty result, which Android returns when the request is interrupted, is reported
            // as a denial of the first requested permission.
            action.onDenied(requested[0]);  // 申请被中断
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // A missing grant entry counts as denied, and the first denial ends the check.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                action.onDenied(permissions[i]);
                return;
            }
        }
        action.onGranted();
    }
}
