/*
 * Wrapper whose only field, datas, lists ReservationItem entries.
 */
package com.app.jnga.http.entity;

import com.app.jnga.entity.ReservationItem;

import java.util.ArrayList;

/**
 * 网上预约演示数据(assets/demo_data/reservation_item.txt)
 */
public class ReservationReply {
    public ArrayList<ReservationItem> datas;
}
