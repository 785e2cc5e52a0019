// Stand-in for the Baidu Map SDK, written for this app: an overlay kept by a BaiduMap (nothing is drawn).
package com.baidu.mapapi.map;

/**
 * 覆盖物
 */
public abstract class Overlay {
}
