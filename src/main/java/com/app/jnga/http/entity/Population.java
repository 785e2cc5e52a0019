/*
 * Paged reply: data.count is a string, and every List field is a string too, including height and
 * lostTime.
 */
package com.app.jnga.http.entity;

import java.util.ArrayList;

/**
 * 走失人口(分页), pic 为以 "/" 开头的图片路径
 */
public class Population extends HttpBaseReplyBean {
    public Data data;

    public static class Data {
        public String          count;
        public ArrayList<List> list;
    }

    public static class List {
        public String strayMan;
        public String sex;
        public String height;
        public String characteristic;
        public String dress;
        public String personalEffects;
        public String lostPlace;
        public String lostTime;
        public String policeCall;
        /**
         * A relative path rather than a complete URL.
         */
        public String pic;
    }
}
