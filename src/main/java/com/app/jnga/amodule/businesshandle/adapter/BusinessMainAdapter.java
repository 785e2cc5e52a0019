/*
 * Renders AppBusinessItem lists in two forms: items whose type is TYPE_1 get a title-only layout,
 * and every other item gets an image-and-name grid cell. getItemViewType decides the form for each
 * position, and getItemLayoutId, getGridItemSpanCount and setUpData all branch on that same
 * result, so the three must stay in step when a form is added or changed.
 */
package com.app.jnga.amodule.businesshandle.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.businesshandle.bean.AppBusinessItem;
import com.pelvolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class BusinessMainAdapter extends BaseRecyclerAdapter<AppBusinessItem> {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;


    @Override
    public int getItemLayoutId(int viewType) {
        return viewType == TYPE_1 ? R.layout.item_square_main : R.layout.item_square_grid;
    }


    @Override
    public int getGridItemSpanCount(int position, int viewType) {
        // TYPE_1 rows report 0 and grid cells report 1; how these counts are laid out is decided
        // by BaseRecyclerAdapter.
        return viewType == TYPE_1 ? 0 : 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Any type value other than 1 collapses to TYPE_2, so an item with type 0 or 3 is drawn as
        // an image cell.
        return getItem(position).type == TYPE_1 ? TYPE_1 : TYPE_2;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, AppBusinessItem data) {
        if (viewType == TYPE_2) {
            ImageView imageView = getView(holder, R.id.image_url);
            TextView textView = getView(holder, R.id.txt_name);
            ImageLoaderUtils.displayImage(holder.itemView.getContext(), data.img_url, imageView);
            textView.setText(data.name);

        } else {
            TextView textView = getView(holder, R.id.txt_tit);
            textView.setText(data.name);
        }
    }
}
