// Stand-in for the Baidu Map SDK, written for this app: makes marker icons from drawable resources.
package com.baidu.mapapi.map;

/**
 * 图标工厂
 */
public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
