/*
 * Recycler adapter that draws each ReservationItem with the item_reservation layout, putting its
 * name and image URL into the row's ZKeyValueView as key text and key image.
 */
package com.app.jnga.amodule.reservation.adapter;

import com.app.jnga.R;
import com.app.jnga.entity.ReservationItem;
import com.zcolin.gui.ZKeyValueView;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class ReservationAdapter extends BaseRecyclerAdapter<ReservationItem> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_reservation;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, ReservationItem data) {
        ZKeyValueView kvInfo = getView(holder, R.id.zky_value);
        kvInfo.setKeyText(data.name);
        kvInfo.setKeyImage(data.img_url);
    }
}
