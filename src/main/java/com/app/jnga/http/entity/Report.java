package com.app.jnga.http.entity;

/**
 * 有奖举报提交, verifyCode 为查询兑奖用的验证码
 */
public class Report extends HttpBaseReplyBean {
    public String verifyCode;
}
