/*
 * Extends HttpBaseReply; data is an unpaged list of rows with id, faPersonN, ftime, ftimeR and
 * ftitle strings.
 */
package com.app.jnga.http.entity;

import java.util.ArrayList;

/**
 * 户政: 我的咨询
 */
public class ResidenceConsultation extends HttpBaseReply {
    public ArrayList<Data> data;

    public static class Data {
        public String id;
        public String faPersonN;
        public String ftime;
        public String ftimeR;
        public String ftitle;
    }
}
