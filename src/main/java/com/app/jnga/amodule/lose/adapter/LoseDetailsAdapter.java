/*
 * Binds each Lose.List record to one row of item_lose_details by filling six text views: the loser
 * field is shown bare, and the other five each get a fixed Chinese label ahead of the value.
 */
package com.app.jnga.amodule.lose.adapter;

import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.Lose;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class LoseDetailsAdapter extends BaseRecyclerAdapter<Lose.List> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_lose_details; //返回默认使用的item的布局
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, Lose.List data) {
        TextView txtPersonal=getView(holder, R.id.txt_personal);
        TextView txtName=getView(holder, R.id.txt_name);
        TextView txtAddress=getView(holder, R.id.txt_address);
        TextView txtInformation=getView(holder, R.id.txt_information);
        TextView txtTime=getView(holder, R.id.txt_time);
        TextView txtPhone=getView(holder, R.id.txt_phone);

        // Fields are concatenated as they are, so a null field appears after its label as the text
        // "null".
        txtPersonal.setText(data.loser);
        txtName.setText("遗失物品名称:" + data.lostItemName);
        txtAddress.setText("物品遗失地点:" + data.lostItemAdress);
        txtInformation.setText("遗失物品详情:" + data.lostItemDetails);
        txtTime.setText("遗失时间:" + data.lostTime);
        txtPhone.setText("警方电话:" + data.policeCall);

    }


}
