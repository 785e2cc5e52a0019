/*
 * Plain record with an id, display name and image URL.
 */
package com.app.jnga.entity;

/**
 * 推荐应用
 */
public class RecommendAppItem {
    public String id;
    public String app_name;
    public String img_url;
}
