// Stand-in for the Baidu Map SDK, written for this app: a marker icon (only the drawable resource id is kept).
package com.baidu.mapapi.map;

/**
 * 图标描述
 */
public final class BitmapDescriptor {

    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
