/*
 * Paged reply: data.count is a string, and each List row carries id, title, createDate and the
 * full content.
 */
package com.app.jnga.http.entity;

import java.util.ArrayList;

/**
 * 通知公告列表(分页)
 */
public class MainNotice extends HttpBaseReplyBean {
    public Data data;

    public static class Data {
        public String          count;
        public ArrayList<List> list;
    }

    public static class List {
        public String id;
        public String title;
        public String createDate;
        public String content;
    }
}
