/*
 * Banners plus ActGuideItem entries, using the banners and operate_items field names that MainPage
 * also uses.
 */
package com.app.jnga.http.entity;

import com.app.jnga.entity.ActGuideItem;
import com.app.jnga.entity.BannerItem;

import java.util.ArrayList;

/**
 * 业务办理/办事指南演示数据(assets/demo_data/actguide_item.txt)
 */
public class ActGuideReply {
    public ArrayList<BannerItem>   banners;
    public ArrayList<ActGuideItem> operate_items;
}
