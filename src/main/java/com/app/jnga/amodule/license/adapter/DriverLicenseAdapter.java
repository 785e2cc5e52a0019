/*
 * Binds each Driveld.Data record to one item_driver row of a recycler list by copying four of its
 * fields into four TextViews.
 */
package com.app.jnga.amodule.license.adapter;

import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.Driveld;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class DriverLicenseAdapter extends BaseRecyclerAdapter<Driveld.Data> {
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_driver;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, final Driveld.Data data) {
        TextView txtId = getView(holder, R.id.txt_id);
        TextView txtData = getView(holder, R.id.txt_data);
        TextView txtNumber = getView(holder, R.id.txt_number);
        TextView costNumber = getView(holder, R.id.cost_number);
        // Each field is set as it stands with no formatting, in the order wfdz, wfxw, wfjfs, fkje,
        // matching txt_id, txt_data, txt_number and cost_number.
        txtId.setText(data.wfdz);
        txtData.setText(data.wfxw);
        txtNumber.setText(data.wfjfs);
        costNumber.setText(data.fkje);
    }


}
