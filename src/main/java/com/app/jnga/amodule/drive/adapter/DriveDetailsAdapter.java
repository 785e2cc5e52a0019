/*
 * Binds each Drive.Data row to the item_drive_details layout. It copies the fields wfdz, wfxw,
 * wfsj, wfjfs and fkje into five TextViews in that order. DriveDetailsActivity supplies the rows
 * through setDatas.
 */
package com.app.jnga.amodule.drive.adapter;

import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.Drive;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class DriveDetailsAdapter extends BaseRecyclerAdapter<Drive.Data> {
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_drive_details;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, Drive.Data data) {
        // The views are looked up through getView with the holder on every bind.
        TextView txtAddress, txtDrive, txtTime, txtPoints, txtFine;
        txtAddress = getView(holder, R.id.txt_address);
        txtDrive = getView(holder, R.id.txt_drive);
        txtTime = getView(holder, R.id.txt_time);
        txtPoints = getView(holder, R.id.txt_points);
        txtFine = getView(holder, R.id.txt_fine);

        txtAddress.setText(data.wfdz);
        txtDrive.setText(data.wfxw);
        txtTime.setText(data.wfsj);
        txtPoints.setText(data.wfjfs);
        txtFine.setText(data.fkje);

    }
}
