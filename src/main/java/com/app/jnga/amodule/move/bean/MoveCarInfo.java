/*
 * Paged reply: data carries count as a string. list holds one MoveBean per record, with id, cphm,
 * createTime and address strings, beside the inherited reply fields.
 */
package com.app.jnga.amodule.move.bean;

import com.app.jnga.http.entity.HttpBaseReplyBean;

import java.util.ArrayList;

/**
 * 我的移车记录(分页)
 */
public class MoveCarInfo extends HttpBaseReplyBean {
    public Data data;

    public static class Data {
        public String              count;
        public ArrayList<MoveBean> list;
    }

    public static class MoveBean {
        public String id;
        public String cphm;
        public String createTime;
        public String address;
    }
}
