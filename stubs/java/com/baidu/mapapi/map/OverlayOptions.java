// Stand-in for the Baidu Map SDK, written for this app: the description of an overlay to add to a BaiduMap.
package com.baidu.mapapi.map;

/**
 * 覆盖物选项
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
