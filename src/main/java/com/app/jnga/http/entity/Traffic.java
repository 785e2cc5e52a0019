/*
 * Paged reply whose page type is named Page and whose row type is Data, unlike the Data/List
 * naming of MainNotice and similar replies.
 */
package com.app.jnga.http.entity;

import java.util.ArrayList;

/**
 * 高速路况信息
 */
public class Traffic extends HttpBaseReplyBean {
    public Page data;

    public static class Page {
        public ArrayList<Data> list;
        public String          count;
    }

    public static class Data {
        public String title;
        public String createTime;
        public String content;
    }
}
