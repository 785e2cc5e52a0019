/*
 * data is an unpaged list of records, each with unit, createtime, content and fileaddress strings.
 */
package com.app.jnga.http.entity;

import java.util.ArrayList;

/**
 * 我的占道施工审批申报
 */
public class Jeeves extends HttpBaseReplyBean {
    public ArrayList<Data> data;

    public static class Data {
        public String unit;
        public String createtime;
        public String content;
        public String fileaddress;
    }
}
