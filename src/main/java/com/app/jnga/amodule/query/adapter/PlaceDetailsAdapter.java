/*
 * Fills each item_place_details row with the name, telephone and address of one PlaceDetails.Data
 * record, one text view per field.
 */
package com.app.jnga.amodule.query.adapter;

import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.PlaceDetails;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class PlaceDetailsAdapter extends BaseRecyclerAdapter<PlaceDetails.Data> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_place_details;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, PlaceDetails.Data data) {
        TextView txt_address = getView(holder, R.id.txt_address);
        TextView txt_tel = getView(holder, R.id.txt_tel);
        TextView txt_name = getView(holder, R.id.txt_name);
        // Every field is set on each bind, because recycled rows would otherwise keep text from an
        // earlier record.
        txt_address.setText(data.address);
        txt_tel.setText(data.tel);
        txt_name.setText(data.name);

    }
}
