// Stand-in for the Baidu Map SDK, written for this app: the map controller; keeps the overlays it is given
// and the current map status (nothing is rendered, so the map type has no effect).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图控制器
 */
public class BaiduMap {

    private final List<Overlay> overlays  = new ArrayList<>();
    private       MapStatus     mapStatus = new MapStatus(null, 12);

    BaiduMap() {
    }

    public void setMapType(int mapType) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /** 范围内的标注 */
    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> list = new ArrayList<>();
        for (Overlay o : overlays) {
            if (o instanceof Marker && bounds.contains(((Marker) o).getPosition())) {
                list.add((Marker) o);
            }
        }
        return list;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
