/*
 * Unlike most replies here it extends HttpBaseReply; data is an unpaged list of rows with id,
 * fbusioness, fdate, fperiod and fstate.
 */
package com.app.jnga.http.entity;

import java.util.ArrayList;

/**
 * 户政: 我的预约
 */
public class MyAppointment extends HttpBaseReply {
    public ArrayList<Data> data;

    public static class Data {
        public String id;
        public String fbusioness;
        public String fdate;
        public String fperiod;
        public String fstate;
    }
}
