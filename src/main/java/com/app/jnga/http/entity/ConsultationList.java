/*
 * Paged reply: data.count is a string, and each List row holds id, title, issueDate and image
 * strings.
 */
package com.app.jnga.http.entity;

import java.util.ArrayList;

/**
 * 警务资讯列表(分页)
 */
public class ConsultationList extends HttpBaseReplyBean {
    public Data data;

    public static class Data {
        public String          count;
        public ArrayList<List> list;
    }

    public static class List {
        public String id;
        public String title;
        public String issueDate;
        public String image;
    }
}
