package com.app.jnga.http.entity;

/**
 * 退出登录
 */
public class OutLogin extends HttpBaseReply {
}
