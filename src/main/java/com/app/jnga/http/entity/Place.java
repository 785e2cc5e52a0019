/*
 * data is a bare list of strings, with no ids attached.
 */
package com.app.jnga.http.entity;

import java.util.ArrayList;

/**
 * 办事地点: 分类或区县名称
 */
public class Place extends HttpBaseReplyBean {
    public ArrayList<String> data;
}
