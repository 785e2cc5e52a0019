// Stand-in for the Baidu Location SDK, written for this app: the options of a LocationClient (whether
// the GPS provider is used besides the network provider).
package com.baidu.location;

/**
 * 定位参数
 */
public class LocationClientOption {

    private boolean openGps = true;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }
}
