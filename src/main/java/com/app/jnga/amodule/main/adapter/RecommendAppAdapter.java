/*
 * Binds RecommendAppItem rows into the shared item_grid cell layout, the same one MainGridAdapter
 * uses. Each cell is labelled with app_name, and img_url is loaded into its image through
 * ImageLoaderUtils with the holder view's context.
 */
package com.app.jnga.amodule.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.entity.RecommendAppItem;
import com.pelvolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class RecommendAppAdapter extends BaseRecyclerAdapter<RecommendAppItem> {
    @Override
    public int getItemLayoutId(int type) {
        return R.layout.item_grid;
    }

    @Override
    public void setUpData(CommonHolder holder, int postion, int itemViewType, RecommendAppItem data) {
        ImageView imageView = getView(holder, R.id.image_view);
        TextView textView = getView(holder, R.id.txt_view);
        textView.setText(data.app_name);
        ImageLoaderUtils.displayImage(holder.itemView.getContext(), data.img_url, imageView);
    }
}
