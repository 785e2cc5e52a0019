/*
 * Renders QueryItem entries as item_synthetical rows, each a key-value view with the operation
 * name as its label and the item's image URL as its icon.
 */
package com.app.jnga.amodule.query.adapter;

import com.app.jnga.R;
import com.app.jnga.entity.QueryItem;
import com.zcolin.gui.ZKeyValueView;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class QueryAdapter extends BaseRecyclerAdapter<QueryItem> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_synthetical;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, QueryItem data) {
        ZKeyValueView value=getView(holder,R.id.zky_value);
        value.setKeyText(data.operate_name);
        // setKeyImage receives the URL string itself, so fetching the image is left to the
        // key-value view.
        value.setKeyImage(data.img_url);

    }

}
