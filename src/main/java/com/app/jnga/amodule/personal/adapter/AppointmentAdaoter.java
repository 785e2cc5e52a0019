/*
 * Binds one local Appointment bean per row of the item_appointment layout, copying its name,
 * start, type and time strings into four text views, with a fixed label before the time.
 */
package com.app.jnga.amodule.personal.adapter;

import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.personal.bean.Appointment;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class AppointmentAdaoter extends BaseRecyclerAdapter<Appointment> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_appointment;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, Appointment data) {
        TextView txt_name = getView(holder, R.id.txt_name);
        TextView txt_start = getView(holder, R.id.txt_start);
        TextView txt_type = getView(holder, R.id.txt_type);
        TextView txt_time = getView(holder, R.id.txt_time);

        txt_name.setText(data.name);
        txt_start.setText(data.start);
        txt_type.setText(data.type);
        txt_time.setText("预约时间:"+data.time);
    }

}
