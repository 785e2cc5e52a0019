/*
 * Flat reply: token, user_id and the other fields sit directly beside the inherited ones, with no
 * nested data.
 */
package com.app.jnga.http.entity;

/**
 * 手机号登录
 */
public class Login extends HttpBaseReplyBean {
    public String token;
    public String user_id;
    public String phone;
    public String verify_code;
    public String code_id;
    public String fname;
}
