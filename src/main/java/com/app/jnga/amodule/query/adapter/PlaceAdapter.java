/*
 * Binds a list of plain strings to rows inflated from item_place, each string becoming the key
 * text of one key-value view.
 */
package com.app.jnga.amodule.query.adapter;

import com.app.jnga.R;
import com.zcolin.gui.ZKeyValueView;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class PlaceAdapter extends BaseRecyclerAdapter<String> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_place;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, String data) {
        ZKeyValueView zkyPlace = getView(holder, R.id.zky_place);
        // Only the key text is set here; the value side of the view is never touched by this
        // adapter.
        zkyPlace.setKeyText(data);
    }

}
