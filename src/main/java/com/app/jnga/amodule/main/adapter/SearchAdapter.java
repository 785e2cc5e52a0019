/*
 * Shows search results as a list of ZKeyValueView rows from item_search. Only each Business.Data
 * entry's name is set, as the key text; no value text is set here.
 */
package com.app.jnga.amodule.main.adapter;

import com.app.jnga.R;
import com.app.jnga.http.entity.Business;
import com.zcolin.gui.ZKeyValueView;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class SearchAdapter extends BaseRecyclerAdapter<Business.Data> {

    @Override
    public int getItemLayoutId(int type) {
        return R.layout.item_search;
    }

    @Override
    public void setUpData(CommonHolder holder, int postion, int itemViewType, Business.Data data) {
        ZKeyValueView zkyView = getView(holder, R.id.zky_view);
        zkyView.setKeyText(data.name);
    }
}
