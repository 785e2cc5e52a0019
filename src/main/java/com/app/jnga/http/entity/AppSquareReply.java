/*
 * Reply tree: a list of Data groups, each with a type id, type name and its own Item list.
 */
package com.app.jnga.http.entity;

import java.util.ArrayList;

public class AppSquareReply {
    public ArrayList<Data> datas;


    public static class Item {
        public String id;
        public String name;
        public String img_url;
    }


    public static class Data {
        public String type_id;
        public String type_name;
        public ArrayList<Item> items;
    }
}
