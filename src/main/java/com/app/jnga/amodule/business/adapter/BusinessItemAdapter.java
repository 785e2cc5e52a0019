/*
 * Binds one Business record to each row of the item_business layout, filling the title plus the
 * name, type and time.
 */
package com.app.jnga.amodule.business.adapter;

import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.business.bean.Business;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class BusinessItemAdapter extends BaseRecyclerAdapter<Business> {

    @Override
    public int getItemLayoutId(int viewType) {
        // Every row uses this one layout regardless of viewType.
        return R.layout.item_business;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, Business data) {
        TextView txtTitel = getView(holder, R.id.txt_title);
        TextView txtName = getView(holder, R.id.txt_name);
        TextView txtType = getView(holder, R.id.txt_type);
        TextView txtTime = getView(holder, R.id.txt_time);
        // The title is shown unchanged; name, type and time each follow a fixed label string.
        txtTitel.setText(data.titel);
        txtName.setText("申请人:" + data.name);
        txtType.setText("业务类型:" + data.type);
        txtTime.setText("申请时间" + data.time);
    }


}
