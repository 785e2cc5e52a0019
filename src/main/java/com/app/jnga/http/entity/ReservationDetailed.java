/*
 * Ids chain the three lists: a Depart belongs to the Comp whose id equals its parent_id, and a
 * DepartTime belongs to the Depart whose id equals its depart_id. For a Comp with id "3", its
 * stations are the Depart rows whose parent_id is "3".
 */
package com.app.jnga.http.entity;

import java.util.ArrayList;

/**
 * 网上预约页面数据: 分局、派出所(parent_id 为分局 id)和时间段(depart_id 为派出所 id)
 */
public class ReservationDetailed extends HttpBaseReplyBean {
    public Data data;

    public static class Data {
        public String                business_id;
        public ArrayList<Comp>       compList;
        public ArrayList<Depart>     departList;
        public ArrayList<DepartTime> departtimeList;
    }

    public static class Comp {
        public String id;
        public String name;
    }

    public static class Depart {
        public String id;
        public String name;
        public String parent_id;
    }

    public static class DepartTime {
        public String id;
        public String depart_id;
        public String start_time;
        public String end_time;
        /**
         * Arrives as a string, like every other field here.
         */
        public String ahead_schedule_days;
    }
}
