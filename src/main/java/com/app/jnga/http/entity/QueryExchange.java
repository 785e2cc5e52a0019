/*
 * Single-record reply: data carries auditOption and verificationCode strings.
 */
package com.app.jnga.http.entity;

/**
 * 有奖举报查询
 */
public class QueryExchange extends HttpBaseReplyBean {
    public Data data;

    public static class Data {
        public String auditOption;
        public String verificationCode;
    }
}
