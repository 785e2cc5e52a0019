/*
 * Pairs app_items with banners; BannerItem here is com.app.jnga.entity.BannerItem, not
 * MainPage.BannerItem.
 */
package com.app.jnga.http.entity;

import com.app.jnga.entity.BannerItem;
import com.app.jnga.entity.RecommendAppItem;

import java.util.ArrayList;

/**
 * 推荐应用演示数据(assets/demo_data/recommend_app.txt)
 */
public class RecommendAppReply {
    public ArrayList<RecommendAppItem> app_items;
    public ArrayList<BannerItem>       banners;
}
