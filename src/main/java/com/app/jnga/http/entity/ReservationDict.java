/*
 * data is an unpaged list of label and value string pairs.
 */
package com.app.jnga.http.entity;

import java.util.ArrayList;

/**
 * 字典(业务类型、号牌种类等)
 */
public class ReservationDict extends HttpBaseReplyBean {
    public ArrayList<Data> data;

    public static class Data {
        public String label;
        public String value;
    }
}
