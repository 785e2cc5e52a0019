/*
 * Unpaged reply; each Data record holds the name, address and tel strings of one place.
 */
package com.app.jnga.http.entity;

import java.util.ArrayList;

/**
 * 办事地点的地址和电话
 */
public class PlaceDetails extends HttpBaseReplyBean {
    public ArrayList<Data> data;

    public static class Data {
        public String name;
        public String address;
        public String tel;
    }
}
