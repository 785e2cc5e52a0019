/*
 * Binds each ActGuideItem into one shared grid cell layout, whatever the view type, putting
 * operate_name into the text view and loading img_url into the image view. The launcher icon is
 * passed to the image loader as the fallback drawable.
 */
package com.app.jnga.amodule.businesshandle.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.entity.ActGuideItem;
import com.pelvolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class ActGuideAdapter extends BaseRecyclerAdapter<ActGuideItem> {
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_grid;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, ActGuideItem data) {
        ImageView imageView = getView(holder, R.id.image_view);
        TextView textView = getView(holder, R.id.txt_view);

        textView.setText(data.operate_name);
        ImageLoaderUtils.displayImage(holder.itemView.getContext(), data.img_url, imageView, R.drawable.ic_launcher);
    }
}
