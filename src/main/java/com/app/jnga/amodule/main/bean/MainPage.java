/*
 * Nested model of the home page. banners lists image URLs, and operate_items lists groups. Each
 * group's items holds the entries, each with its image, its start_login flag and its target.
 */
package com.app.jnga.amodule.main.bean;

import java.util.ArrayList;

/**
 * 首页演示数据(assets/demo_data/main_item.txt): 轮播图和分组的功能入口
 */
public class MainPage {
    public ArrayList<BannerItem>   banners;
    public ArrayList<MainPageItem> operate_items;

    public static class BannerItem {
        public String img_url;
    }

    /**
     * 一个分组: 标题和其中的入口
     */
    public static class MainPageItem {
        public String                   type_id;
        public String                   type_name;
        public ArrayList<MainPageItems> items;
    }

    /**
     * 一个入口, jump_address 为要打开的 Activity 的完整类名
     */
    public static class MainPageItems {
        public String  id;
        public String  name;
        public String  img_url;
        public boolean start_login;
        public String  jump_address;
    }
}
