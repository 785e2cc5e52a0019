/*
 * Wrapper whose only field, datas, lists ComplaintItem entries.
 */
package com.app.jnga.http.entity;

import com.app.jnga.entity.ComplaintItem;

import java.util.ArrayList;

/**
 * 民生诉求演示数据(assets/demo_data/complaint_item.txt)
 */
public class ComplaintReply {
    public ArrayList<ComplaintItem> datas;
}
