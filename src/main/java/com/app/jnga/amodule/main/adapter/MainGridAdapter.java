/*
 * Binds MainPageItem rows into the single item_grid layout. Each cell gets the item's operate_name
 * as its label, and img_url is loaded into the image view through ImageLoaderUtils using the
 * holder view's own context.
 */
package com.app.jnga.amodule.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.entity.MainPageItem;
import com.pelvolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class MainGridAdapter extends BaseRecyclerAdapter<MainPageItem> {
    @Override
    public int getItemLayoutId(int type) {
        return R.layout.item_grid;
    }

    @Override
    public void setUpData(CommonHolder holder, int postion, int itemViewType, MainPageItem data) {
        ImageView imageView = getView(holder, R.id.image_view);
        TextView textView = getView(holder, R.id.txt_view);
        textView.setText(data.operate_name);
        ImageLoaderUtils.displayImage(holder.itemView.getContext(), data.img_url, imageView);
    }
}
