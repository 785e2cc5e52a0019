/*
 * Two-level model: datas holds groups, each with type_id, type_name and its own items list. Each
 * Item carries the id, name and image URL of one entry.
 */
package com.app.jnga.amodule.businesshandle.bean;

import java.util.ArrayList;

/**
 * 业务办理演示数据(assets/demo_data/app_business.txt, traffic_control.txt)
 */
public class AppBusinessReply {
    public ArrayList<Data> datas;

    public static class Item {
        public String id;
        public String name;
        public String img_url;
    }

    public static class Data {
        public String          type_id;
        public String          type_name;
        public ArrayList<Item> items;
    }
}
