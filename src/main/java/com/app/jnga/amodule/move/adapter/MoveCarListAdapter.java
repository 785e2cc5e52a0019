/*
 * Recycler adapter that fills one list row per move-car record. The base adapter inflates the row
 * layout, then the binding method copies the record's plate, creation time and address into that
 * row's text views.
 */
package com.app.jnga.amodule.move.adapter;

import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.move.bean.MoveCarInfo;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class MoveCarListAdapter extends BaseRecyclerAdapter<MoveCarInfo.MoveBean> {

    @Override public int getItemLayoutId(int viewType) {
        return R.layout.move_info_items;
    }

    @Override public void setUpData(CommonHolder holder, int position, int viewType, MoveCarInfo.MoveBean data) {
        TextView txtName = getView(holder, R.id.car_number_tv);
        TextView time_tv=getView(holder, R.id.time_tv);
        TextView addr_tv=getView(holder, R.id.addr_tv);
        // A fixed prefix character is put before the stored plate number.
        txtName.setText("车牌号："+"鲁"+data.cphm);
        time_tv.setText(data.createTime);
        addr_tv.setText(data.address);
    }
}
