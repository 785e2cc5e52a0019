// Stand-in for the Baidu Map SDK, written for this app: builder of a Marker (only the position and the
// icon are kept; z-index and animation have no effect without rendering).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 标注选项
 */
public final class MarkerOptions extends OverlayOptions {

    /** 标注出现时的动画 */
    public enum MarkerAnimateType {
        none, drop, grow
    }

    private LatLng           position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (position == null || icon == null) {
            throw new IllegalArgumentException("a marker needs a position and an icon");
        }
        return new Marker(position);
    }
}
