/*
 * Inflates every row from my_business_list_items regardless of viewType. setUpData and the
 * overridden onBindViewHolder both leave the views untouched, so rows show the layout as inflated.
 */
package com.app.jnga.amodule.business.adapter;

import android.support.v7.widget.RecyclerView;

import com.app.jnga.R;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class TextBusinessAdapter extends BaseRecyclerAdapter{

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.my_business_list_items;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, Object data) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    }
}
