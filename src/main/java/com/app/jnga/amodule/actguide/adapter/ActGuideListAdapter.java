/*
 * Shows business-guide entries as a text-only list. Every row uses one layout whatever its view
 * type, and setUpData writes only the entry's name, so the image URL goes unused here.
 */
package com.app.jnga.amodule.actguide.adapter;

import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.Business;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

/**
 * 办事指南外部点击Adapter
 */

public class ActGuideListAdapter extends BaseRecyclerAdapter<Business.Data> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_guide_click;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, Business.Data data) {
        TextView txtView = getView(holder,R.id.txt_guide_click);
        txtView.setText(data.name);

    }
}
