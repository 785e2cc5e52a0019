package com.app.jnga.http.entity;

/**
 * 交管业务认证, data 为业务页面地址
 */
public class BusinessWeb extends HttpBaseReplyBean {
    public String data;
}
