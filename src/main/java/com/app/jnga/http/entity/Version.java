/*
 * Single-record reply: data holds version, description and url strings.
 */
package com.app.jnga.http.entity;

/**
 * 版本更新配置
 */
public class Version extends HttpBaseReplyBean {
    public Data data;

    public static class Data {
        public String version;
        public String description;
        public String url;
    }
}
