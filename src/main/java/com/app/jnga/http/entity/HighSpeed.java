package com.app.jnga.http.entity;

/**
 * 高速公路占道施工审批申报
 */
public class HighSpeed extends HttpBaseReplyBean {
}
