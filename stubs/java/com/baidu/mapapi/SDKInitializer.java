// Stand-in for the Baidu Map SDK, written for this app: nothing to initialise (no map engine, no key), kept so
// the application can call it before any MapView is inflated.
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图SDK初始化
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
