/*
 * Flat reply: token and user_id sit beside the inherited fields.
 */
package com.app.jnga.http.entity;

/**
 * 注册/找回密码
 */
public class Register extends HttpBaseReplyBean {
    public String token;
    public String user_id;
}
