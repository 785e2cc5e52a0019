// Stand-in for the Baidu Location SDK, written for this app: the listener a LocationClient reports fixes to.
package com.baidu.location;

/**
 * 定位结果监听
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
