package com.app.jnga.http.entity;

/**
 * 只看是否成功的通用返回
 */
public class HttpCommonReply extends HttpBaseReplyBean {
}
