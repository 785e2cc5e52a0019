/*
 * Single-record reply: data holds title, createDate and content, as a MainNotice row without id.
 */
package com.app.jnga.http.entity;

/**
 * 通知公告详情
 */
public class NoticeDetailed extends HttpBaseReplyBean {
    public Data data;

    public static class Data {
        public String title;
        public String createDate;
        public String content;
    }
}
