// Stand-in for the Baidu Map SDK, written for this app: the camera of a BaiduMap (centre and zoom level).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图状态
 */
public final class MapStatus {

    /** 地图中心点 */
    public final LatLng target;
    /** 缩放级别 */
    public final float  zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
