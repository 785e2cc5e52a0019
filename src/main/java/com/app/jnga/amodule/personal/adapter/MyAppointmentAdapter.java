/*
 * Shows a MyAppointment.Data entry in item_my_appointment as four labelled lines.
 */
package com.app.jnga.amodule.personal.adapter;

import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.MyAppointment;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class MyAppointmentAdapter extends BaseRecyclerAdapter<MyAppointment.Data> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_my_appointment;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, MyAppointment.Data data) {
        TextView txt_name = getView(holder, R.id.txt_name);
        TextView txt_start_time = getView(holder, R.id.txt_start_time);
        TextView txt_end_time = getView(holder, R.id.txt_end_time);
        TextView txt_title = getView(holder, R.id.txt_title);
        // The view names do not follow the content: txt_name carries the business, txt_start_time
        // the date, txt_end_time the time period and txt_title the handling state, each after a
        // fixed label.
        txt_name.setText("预约业务:  "+data.fbusioness);
        txt_start_time.setText("预约日期:  "+data.fdate);
        txt_end_time.setText("预约时间段:  "+data.fperiod);
        txt_title.setText("办理情况:  "+data.fstate);
    }
}
