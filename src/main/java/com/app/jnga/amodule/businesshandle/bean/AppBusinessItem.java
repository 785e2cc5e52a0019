/*
 * Plain row record, read through public fields with no checks.
 */
package com.app.jnga.amodule.businesshandle.bean;

/**
 * 业务办理列表的一行, type 1 为分组标题, 2 为入口
 */
public class AppBusinessItem {
    public int    type;
    public String id;
    public String name;
    public String img_url;
}
