/*
 * Feeds a flat list of MainListItem rows to a grid, treating type 1 rows as section titles and
 * every other row as an icon cell. getItemViewType collapses any type but 1 into TYPE_2. That view
 * type then picks the layout, the span value and which views setUpData fills.
 */
package com.app.jnga.amodule.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.main.bean.MainListItem;
import com.pelvolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class MainItemAdapter extends BaseRecyclerAdapter<MainListItem> {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    @Override
    public int getItemLayoutId(int type) {
        return (type == TYPE_1) ? R.layout.item_square_main : R.layout.item_square_grid;
    }

    @Override
    public int getGridItemSpanCount(int postion, int itemViewType) {
        // Title rows return 0 and cell rows 1, keyed on the view type rather than on the item
        // itself.
        return (itemViewType == TYPE_1) ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type value other than 1, including 0 or an unknown code, is shown as a cell.
        return (getItem(position).type == TYPE_1) ? TYPE_1 : TYPE_2;
    }

    @Override
    public void setUpData(CommonHolder holder, int postion, int itemViewType, MainListItem data) {
        if (itemViewType == TYPE_2) {
            ImageView imageUrl = getView(holder, R.id.image_url);
            TextView txtName = getView(holder, R.id.txt_name);
            ImageLoaderUtils.displayImage(holder.itemView.getContext(), data.img_url, imageUrl);
            txtName.setText(data.name);
        } else {
            TextView txtTitel = getView(holder, R.id.txt_tit);
            txtTitel.setText(data.name);
        }
    }
}
