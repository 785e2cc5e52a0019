/*
 * Fills item_notice_list rows from MainNotice.List entries, putting each notice's title and
 * creation date unchanged into two text views, with no labels or formatting added.
 */
package com.app.jnga.amodule.personal.adapter;

import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.MainNotice;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class NoticeListAdapter extends BaseRecyclerAdapter<MainNotice.List> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_notice_list;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, MainNotice.List data) {
        TextView txt_name = getView(holder, R.id.txt_name);
        TextView txt_time = getView(holder, R.id.txt_time);
        txt_name.setText(data.title);
        txt_time.setText(data.createDate);
    }
}
