/*
 * One public field, img_url, read directly; null unless assigned.
 */
package com.app.jnga.entity;

/**
 * 轮播图
 */
public class BannerItem {
    public String img_url;
}
