/*
 * Shows Traffic.Data entries in item_traffic rows with title, creation time and content.
 */
package com.app.jnga.amodule.query.adapter;

import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.Traffic;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class TrafficAdapter extends BaseRecyclerAdapter<Traffic.Data> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_traffic;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, Traffic.Data data) {
        TextView txt_name = getView(holder, R.id.txt_name);
        TextView txt_time = getView(holder, R.id.txt_time);
        TextView txt_content = getView(holder, R.id.txt_content);
        // The view called txt_name receives the title field, and createTime is shown exactly as
        // received, with no date formatting.
        txt_name.setText(data.title);
        txt_time.setText(data.createTime);
        txt_content.setText(data.content);

    }
}
