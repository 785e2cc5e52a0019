/*
 * Extends HttpBaseReply. data is one record that keeps ftitle, ftime and ftimeR, adds fdName,
 * fdetail, frPersonN and frDetail, and has no id.
 */
package com.app.jnga.http.entity;

/**
 * 户政: 我的咨询详情
 */
public class ResidenceConsultationDetails extends HttpBaseReply {
    public Data data;

    public static class Data {
        public String fdName;
        public String ftitle;
        public String fdetail;
        public String ftime;
        public String frPersonN;
        public String frDetail;
        public String ftimeR;
    }
}
