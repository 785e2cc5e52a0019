/*
 * Grid entry holding only a label and image URL, with no id.
 */
package com.app.jnga.entity;

/**
 * 网格入口(MainGridAdapter 使用)
 */
public class MainPageItem {
    public String operate_name;
    public String img_url;
}
