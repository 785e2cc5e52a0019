// Stand-in for the Baidu Location SDK, written for this app: one position fix (WGS-84 from Android's
// LocationManager, no BD-09 conversion) and its result type.
package com.baidu.location;

/**
 * 定位结果
 */
public class BDLocation {

    /** GPS定位结果 */
    public static final int TypeGpsLocation     = 61;
    /** 网络定位结果 */
    public static final int TypeNetWorkLocation = 161;
    /** 定位服务端错误（此处也用于没有定位权限） */
    public static final int TypeServerError     = 167;

    private final double latitude;
    private final double longitude;
    private final int    locType;

    BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }
}
