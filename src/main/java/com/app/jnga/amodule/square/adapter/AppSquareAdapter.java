/*
 * Binds AppSquareItem rows to a recycler list that mixes full-width title rows and single-cell
 * icon tiles. getItemViewType reduces each item's type to one of two view types. That view type
 * then picks the layout, the grid span and which views setUpData fills, so all four overrides must
 * agree on the same two constants.
 */
package com.app.jnga.amodule.square.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.entity.AppSquareItem;
import com.pelvolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class AppSquareAdapter extends BaseRecyclerAdapter<AppSquareItem> {
    /**
     * Marks a title row; any other type value, including an unset field's default 0, falls back to
     * TYPE_2.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    @Override
    public int getItemLayoutId(int viewType) {
        // Chosen from viewType alone, so every view type that is not TYPE_1 gets the grid layout.
        return viewType == TYPE_1 ? R.layout.item_square_main : R.layout.item_square_grid;
    }

    @Override
    public int getGridItemSpanCount(int position, int viewType) {
        // title rows span the whole line, grid items take a single cell
        return viewType == TYPE_1 ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Reduces the item's type to the two known view types, e.g. a type of 5 becomes TYPE_2.
        return (getItem(position).type == TYPE_1 ? TYPE_1 : TYPE_2);
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int itemViewType, AppSquareItem item) {
        // Tiles load the image through the row's context and set the name; title rows only set the
        // name, into a different text view id.
        if (itemViewType == TYPE_2) {
            ImageView img_icon = getView(holder, R.id.image_url);
            TextView txt_title = getView(holder, R.id.txt_name);

            ImageLoaderUtils.displayImage(holder.itemView.getContext(), item.img_url, img_icon);
            txt_title.setText(item.name);
        } else {
            TextView txt_title = getView(holder, R.id.txt_tit);
            txt_title.setText(item.name);
        }

    }
}
