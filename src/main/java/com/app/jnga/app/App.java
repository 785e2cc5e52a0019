/*
 * At process start, after the base setup, it initializes the map SDK with the application context.
 * It then creates the LocationService held in the public locationService field.
 */
package com.app.jnga.app;

import com.app.jnga.utils.LocationService;
import com.baidu.mapapi.SDKInitializer;
import com.pelvolin.frame.app.BaseApp;

/**
 * Application：初始化地图SDK和定位服务
 */
public class App extends BaseApp {

    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(getApplicationContext());
        locationService = new LocationService(getApplicationContext());
    }
}
