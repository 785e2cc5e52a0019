/*
 * Paged reply of stations. latitude and longitude arrive as strings and need parsing before use as
 * numbers. Importing this class hides java.util.Map in that file.
 */
package com.app.jnga.http.entity;

import java.util.ArrayList;

/**
 * 警务地图: 派出所列表(分页)
 */
public class Map extends HttpBaseReplyBean {
    public Data data;

    public static class Data {
        public String          count;
        public ArrayList<List> list;
    }

    public static class List {
        public String name;
        public String address;
        public String tel;
        public String latitude;
        public String longitude;
    }
}
