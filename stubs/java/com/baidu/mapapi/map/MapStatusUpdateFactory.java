// Stand-in for the Baidu Map SDK, written for this app: makes MapStatusUpdates.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图状态更新工厂
 */
public final class MapStatusUpdateFactory {

    /** 以某点为中心，并设置缩放级别 */
    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(new MapStatus(latLng, zoom));
    }
}
