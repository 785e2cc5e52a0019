/*
 * Plain record with id, name and image URL for one entry.
 */
package com.app.jnga.entity;

/**
 * 网上预约入口
 */
public class ReservationItem {
    public String id;
    public String name;
    public String img_url;
}
