/*
 * Paged reply: data.count arrives as a string, and data.list holds one List row per item, with six
 * strings.
 */
package com.app.jnga.http.entity;

import java.util.ArrayList;

/**
 * 失物招领(分页)
 */
public class Lose extends HttpBaseReplyBean {
    public Data data;

    public static class Data {
        public String          count;
        public ArrayList<List> list;
    }

    public static class List {
        public String loser;
        public String lostItemName;
        public String lostItemAdress;
        public String lostItemDetails;
        public String lostTime;
        public String policeCall;
    }
}
