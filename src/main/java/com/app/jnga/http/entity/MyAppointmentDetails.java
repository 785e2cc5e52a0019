/*
 * Extends HttpBaseReply. data is one record repeating the MyAppointment row fields except id, and
 * adding fstation, ftimeR and fdetail.
 */
package com.app.jnga.http.entity;

/**
 * 户政: 我的预约详情
 */
public class MyAppointmentDetails extends HttpBaseReply {
    public Data data;

    public static class Data {
        public String fstation;
        public String fbusioness;
        public String fdate;
        public String fperiod;
        public String fstate;
        public String ftimeR;
        public String fdetail;
    }
}
