/*
 * Wrapper whose only field, datas, lists QueryItem entries.
 */
package com.app.jnga.http.entity;

import com.app.jnga.entity.QueryItem;

import java.util.ArrayList;

/**
 * 综合查询演示数据(assets/demo_data/query_item.txt)
 */
public class QueryReply {
    public ArrayList<QueryItem> datas;
}
