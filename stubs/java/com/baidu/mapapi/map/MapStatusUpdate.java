// Stand-in for the Baidu Map SDK, written for this app: a new map status to apply with
// BaiduMap.setMapStatus.
package com.baidu.mapapi.map;

/**
 * 地图状态更新
 */
public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
