/*
 * Wraps one LocationClient created from the application context. Listeners register and unregister
 * directly on that client. start and stop act only when isStarted says a change is needed, and
 * setLocationOption stops a running client before swapping options. defaultOption is applied at
 * construction, while customOption reaches the client only if a caller passes it to
 * setLocationOption.
 */
package com.app.jnga.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务，封装 LocationClient，全局一个（App.locationService）
 */
public class LocationService {
    private LocationClient       client;
    private LocationClientOption defaultOption = new LocationClientOption();
    private LocationClientOption customOption  = new LocationClientOption();

    public LocationService(Context context) {
        // Using the application context keeps the client from holding the Context that was passed
        // in.
        client = new LocationClient(context.getApplicationContext());
        client.setLocOption(defaultOption);
    }

    public boolean registerListener(BDLocationListener listener) {
        // A null listener is refused with false instead of being handed to the client.
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * 设置定位参数，正在定位时先停止
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        // After stopping, the new option is used only once start() is called again; if the client
        // was not running, stop() does nothing.
        stop();
        client.setLocOption(option);
        return true;
    }

    /**
     * 默认参数：GPS和网络定位
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Returns the same instance on every call.
        return defaultOption;
    }

    /**
     * 自定义参数（可修改后再设置）
     */
    public LocationClientOption getOption() {
        return customOption;
    }

    public void start() {
        // Guarding on isStarted turns a second start() into a no-op.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
