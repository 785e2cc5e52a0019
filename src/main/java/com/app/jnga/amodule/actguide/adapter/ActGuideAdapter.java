/*
 * Binds each business-guide entry to a grid cell: the base recycler adapter asks for the row
 * layout, then passes each holder and its Business.Data item to setUpData. That method fills in
 * the entry's name and loads its image URL.
 */
package com.app.jnga.amodule.actguide.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.Business;
import com.pelvolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

/**
 * 办事指南适配器
 */

public class ActGuideAdapter extends BaseRecyclerAdapter<Business.Data> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_grid;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, Business.Data data) {
        ImageView img = getView(holder,R.id.image_view);
        TextView txtView = getView(holder,R.id.txt_view);
        txtView.setText(data.name);
        ImageLoaderUtils.displayImage(holder.itemView.getContext(), data.imgUrl, img);
    }
}
