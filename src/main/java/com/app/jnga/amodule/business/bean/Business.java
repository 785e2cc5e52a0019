/*
 * Plain holder of four display strings; nothing here assigns them.
 */
package com.app.jnga.amodule.business.bean;

/**
 * 我的业务(演示数据)
 */
public class Business {
    public String name;
    public String time;
    public String titel;
    public String type;
}
